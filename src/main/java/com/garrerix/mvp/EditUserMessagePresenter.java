/*
 * Drives the edit-profile screen: it loads area data, validates and submits the profile, uploads
 * an avatar, and pushes avatar, name and gender to IMMessageManager. Each network method calls
 * resetAppStores with AppClient's Retrofit and subscribes through addSubscription. Any non-success
 * response is fed back into the callback's own onFailure, so the view sees one failure path.
 * saveInfo refuses an entity that has no avatar, so the avatar must already be set on the entity
 * before saving.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class EditUserMessagePresenter extends BasePresenter<EditUserMessageCovenant.MvpView, EditUserMessageCovenant.MvpStores> implements EditUserMessageCovenant.Presenter {

    public EditUserMessagePresenter(EditUserMessageCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getAreas(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        this.addSubscription(this.appStores.getAreas(params), new ApiCallback<BaseModel<Object>>(this.mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> result) {
                // A status other than 1, or missing data, is treated as a failure and shown
                // through showFailToast.
                if (result == null || result.getStatus() != 1 || result.getData() == null) {
                    onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                    return;
                }

                // The data arrives as a generic Object. It is serialised back to JSON with Gson
                // and handed to the view as a string for the view to parse.
                String model = new Gson().toJson(result.getData());

                mvpView.onGetAreasSuccess(model);

            }
        });
    }

    @Override
    public void saveInfo(String name, String gender, UserMessageEntity userMessageEntity) {
        // Checks run in a fixed order: name, gender, province, birth date, avatar. Only the first
        // missing item is toasted, and nothing is sent until all of them pass.
        if (TextUtils.isEmpty(name) || name.length() == 0) {
            if (this.mvpView != null) {
                this.mvpView.showToast("请输入名称");
            }
        } else if (TextUtils.isEmpty(gender)) {
            if (this.mvpView != null) {
                this.mvpView.showToast("请选择性别");
            }
        } else if (TextUtils.isEmpty(userMessageEntity.getProvince_id())) {
            if (this.mvpView != null) {
                this.mvpView.showToast("请选择所在地");
            }
        } else if (TextUtils.isEmpty(userMessageEntity.getBirth_date())) {
            if (this.mvpView != null) {
                this.mvpView.showToast("请选择出生日期");
            }
        } else if (TextUtils.isEmpty(userMessageEntity.getAvatar())) {
            if (this.mvpView != null) {
                this.mvpView.showToast("请选择头像");
            }
        } else {
            // The entity is given the submitted name. Padding example: province id 44 is sent as
            // 440000 and city id 4401 as 440100. A six-character id such as 440100 is sent
            // unchanged, and the district id is always sent as is.
            userMessageEntity.setName(name);
            // 省、市编码不足六位时补零
            Map<String, RequestBody> params = HttpUtils.userSaveInfo(name, String.valueOf(userMessageEntity.getGender()), String.valueOf(userMessageEntity.getProvince_id()).length() == 6 ?
                    String.valueOf(userMessageEntity.getProvince_id()) : (userMessageEntity.getProvince_id() + "0000"), String.valueOf(userMessageEntity.getCity_id()).length() == 6 ?
                    String.valueOf(userMessageEntity.getCity_id()) : (userMessageEntity.getCity_id() + "00"), String.valueOf(userMessageEntity.getDistrict_id()), userMessageEntity.getAvatar(), userMessageEntity.getBirth_date());

            // Loading is shown only after validation passes, so a rejected form never shows a
            // loading indicator.
            mvpView.showLoading();
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.saveInfo(params), new ApiCallback<BaseModel<Object>>(mvpView) {
                @Override
                public void onFailure(int status, String msg) {
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }

                @Override
                public void onSuccess(BaseModel<Object> result) {
                    if (result.getStatus() == 1) {
                        mvpView.hide();
                        mvpView.onSaveInfoSuccess(result);
                    } else {
                        // Any status other than 1 goes through the same hide-and-toast path as a
                        // network failure.
                        onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                    }
                }
            });
        }
    }

    @Override
    public void updateUserImgName(UserMessageEntity userMessageEntity) {
        // The success toast is shown before the messaging update runs, so it appears even if that
        // update later fails.
        if (mvpView != null) {
            mvpView.showToast("提交成功");
        }
        //更新一下个人信息
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // Marks the locally stored auth info as user class 1 and saves it back. No server request
        // is made for this step here.
        authInfo.setUser_class(1);
        SerializableSpTools.putAuthInfo(authInfo);
        // Gender is mapped for the messaging call: 0 becomes 1 and any other value becomes 2.
        IMMessageManager.getInstances().updateUserImgName(userMessageEntity.getAvatar(), userMessageEntity.getName(),userMessageEntity.getGender() != 0 ?2:1, new ImCallBack() {


            @Override
            public void onFail(int code, String msg) {
                // On failure only a toast is shown, and onUpdateUserImgNameSuc is not called.
                if (mvpView != null){
                    mvpView.showToast(msg);
                }
            }

            @Override
            public void onSuccess() {
                mvpView.onUpdateUserImgNameSuc();
            }
        });
    }


    @Override
    public void upload(RequestBody requestBody) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.upload(requestBody), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> result) {
                // Success requires status 1 and a non-empty list, and only the first entity is
                // passed to the view.
                if (result.getStatus() == 1 && result.getData() != null && !result.getData().isEmpty()) {
                    mvpView.hide();
                    //多个头像会返回多个url
                    mvpView.onUploadSuccess(result.getData().get(0),result.getMsg());
                } else {
                    // A status-1 response with an empty list also lands here and is shown as a
                    // failure toast.
                    onFailure(result.getCode(), String.valueOf(result.getMsg()));
                }
            }
        });
    }
}
