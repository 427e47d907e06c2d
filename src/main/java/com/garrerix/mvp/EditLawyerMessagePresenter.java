/*
 * Presenter for the lawyer profile form: it fetches area data, validates and submits the lawyer
 * authentication form, and uploads files, reporting results to the view. Each request resets the
 * stores from AppClient's app Retrofit and registers an ApiCallback whose onSuccess sends replies
 * the server did not accept into onFailure. saveInfo runs all of its checks locally before any
 * network call, so a rejected form never reaches the server.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.LawyerMessageEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class EditLawyerMessagePresenter extends BasePresenter<EditLawyerMessageCovenant.MvpView, EditLawyerMessageCovenant.MvpStores> implements EditLawyerMessageCovenant.Presenter {

    public EditLawyerMessagePresenter(EditLawyerMessageCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    /**
     * No loading indicator is shown. The Object data is serialized back to a JSON string with Gson
     * for the view.
     */
    @Override
    public void getAreas(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model != null && model.getStatus() == 1 && model.getData() != null) {
                    Gson json = new Gson();
                    String jsonStr = json.toJson(model.getData());

                    mvpView.onGetAreasSuccess(jsonStr);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void saveInfo(boolean cb, LawyerMessageEntity data) {
        if(TextUtils.isEmpty(data.getAvatar())){
            if (mvpView != null) {
                mvpView.showToast("请选择头像");
            }
            return;
        }else if(TextUtils.isEmpty(data.getName())){
            if (mvpView != null) {
                mvpView.showToast("请输入名称");
            }
            return;
        }else if(TextUtils.isEmpty(data.getGender())){
            if (mvpView != null) {
                mvpView.showToast("请选择性别");
            }
            return;
        }
        else if(TextUtils.isEmpty(data.getProvince_id())){
            if (mvpView != null) {
                mvpView.showToast("请选择所在地");
            }
            return;
        }
        else if(TextUtils.isEmpty(data.getGood_at())){
            if (mvpView != null) {
                mvpView.showToast("请输入擅长领域");
            }
            return;
        }
        else if(TextUtils.isEmpty(data.getLaw_firm())){
            if (mvpView != null) {
                mvpView.showToast("请输入所在律所");
            }
            return;
        }
        else if(TextUtils.isEmpty(data.getPractice_number())){
            if (mvpView != null) {
                mvpView.showToast("请输入执业编号");
            }
            return;
        }
        // A valid practice number has at least 17 characters
        else if(!TextUtils.isEmpty(data.getPractice_number())&&data.getPractice_number().length()<17){
            if (mvpView != null) {
                mvpView.showToast("请输入正确的执业编号");
            }
            return;
        }
        else if(TextUtils.isEmpty(data.getPractice_date())){
            if (mvpView != null) {
                mvpView.showToast("请选择开始执业日期");
            }
            return;
        }
        else if(TextUtils.isEmpty(data.getLawyer_license())){
            if (mvpView != null) {
                mvpView.showToast("请选择律师执照");
            }
            return;
        }
        else if(TextUtils.isEmpty(data.getPerson_introduce())){
            if (mvpView != null) {
                mvpView.showToast("请输入个人介绍");
            }
            return;
        }
        else if(data.getPerson_introduce().length()<10){
            if (mvpView != null) {
                mvpView.showToast("个人介绍不能少于10个字");
            }
            return;
        }
        else if(!TextUtils.isEmpty(data.getCase_introduce())&&data.getCase_introduce().length()<10){
            if (mvpView != null) {
                mvpView.showToast("案例介绍不能少于10个字");
            }
            return;
        }
        else if(TextUtils.isEmpty(data.getCase_introduce())){
            if (mvpView != null) {
                mvpView.showToast("请输入案例介绍");
            }
            return;
        }else if(!cb){
            if (mvpView != null) {
                mvpView.showToast("请勾选《法保网入驻律师管理办法》");
            }
            return;
        }else {
            // The part map is built only after validation. Loading is shown here and hidden in
            // both callback paths.
            Map<String, RequestBody> params = HttpUtils.lawyerSaveInfo(data);
            mvpView.showLoading();
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.saveInfo(params), new ApiCallback<BaseModel<Object>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }

                @Override
                public void onSuccess(BaseModel<Object> model) {
                    if (model.getStatus() == 1) {
                        mvpView.hide();
                        mvpView.onSaveInfoSuccess(model);
                    } else {
                        onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                    }
                }
            });
        }
    }

    /**
     * Needs status 1 and at least one entry in the list. Only the first entry is passed on,
     * together with the server message.
     */
    @Override
    public void upload(RequestBody params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.upload(params), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> model) {
                if (model.getStatus() == 1 && model.getData() != null && !model.getData().isEmpty()) {
                    mvpView.hide();
                    mvpView.onUploadSuccess(model.getData().get(0), model.getMsg());
                } else {
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
