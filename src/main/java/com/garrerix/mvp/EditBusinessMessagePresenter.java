/*
 * Presenter for editing a business profile: it checks a business license, loads area and industry
 * lists, validates and submits the profile, and uploads files, reporting each result to the
 * attached view. Every request method calls resetAppStores with AppClient's app Retrofit, then
 * passes the store call and an ApiCallback to addSubscription. Each callback's onSuccess sends
 * replies the server did not accept into its own onFailure, so both error paths reach the view the
 * same way. updateUserImgName follows a save and updates the stored auth info and the IM profile.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.BusinessMessageEntity;
import com.belratro.common.entity.BusinessTypeEntity;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.UserUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.PartMap;

public class EditBusinessMessagePresenter extends BasePresenter<EditBusinessMessageCovenant.MvpView, EditBusinessMessageCovenant.MvpStores> implements EditBusinessMessageCovenant.Presenter {

    /**
     * The view is attached at construction, so mvpView is available to every request method that
     * follows.
     */
    public EditBusinessMessagePresenter(EditBusinessMessageCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void businessLicense(@PartMap Map<String, RequestBody> params) {
        // Loading is shown here and hidden in both callback paths, so each outcome must call hide.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.businessLicense(params), new ApiCallback<BaseModel<BusinessLicenseEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onBusinessLicenseFailure(new BaseModel(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<BusinessLicenseEntity> model) {
                // Either condition is enough: status 1, or non-null data. A reply whose status is
                // not 1 but which carries data still goes to onBusinessLicenseSuccess. Only a
                // status other than 1 with null data is reported as a failure, and that failure
                // uses the model's code.
                if (model.getStatus() == 1 || model.getData() != null) {
                    mvpView.hide();
                    mvpView.onBusinessLicenseSuccess(model);
                } else {
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    /**
     * No loading indicator is shown, and failures only produce a fail toast. On success the data,
     * typed only as Object, is serialized back to a JSON string with Gson so the view can parse it
     * into its own types.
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
                    // The status, not the code, is passed as the error number here.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getIndustry(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // The reply is a BaseModel wrapped inside another BaseModel. Only the outer status decides
        // success, and the whole outer model goes to the view.
        addSubscription(appStores.getIndustry(params), new ApiCallback<BaseModel<BaseModel<List<BusinessTypeEntity>>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<BaseModel<List<BusinessTypeEntity>>> model) {
                if (model.getStatus() == 1) {
                    mvpView.onGetIndustrySuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });

    }

    /**
     * Checks the required fields in a fixed order and stops at the first one that is null or
     * empty, showing a prompt for that field. No request is made unless all seven are set. For
     * example, if avatar and name are filled but scale is empty, the scale prompt appears even
     * when later fields are also empty.
     */
    @Override
    public void saveInfo(BusinessMessageEntity data) {
        if (TextUtils.isEmpty(data.getAvatar())) {
            if (mvpView != null) {
                mvpView.showToast("请选择头像");
            }
            return;
        } else if (TextUtils.isEmpty(data.getName())) {
            if (mvpView != null) {
                mvpView.showToast("请输入企业名称");
            }
            return;
        } else if (TextUtils.isEmpty(data.getScale())) {
            if (mvpView != null) {
                mvpView.showToast("请选择规模");
            }
            return;
        } else if (TextUtils.isEmpty(data.getEstablish_time())) {
            if (mvpView != null) {
                mvpView.showToast("请选择时间");
            }
            return;
        } else if (TextUtils.isEmpty(data.getLicense())) {
            if (mvpView != null) {
                mvpView.showToast("请上传营业执照");
            }
            return;
        } else if (TextUtils.isEmpty(data.getProvince_id())) {
            if (mvpView != null) {
                mvpView.showToast("请选择所在地");
            }
            return;
        } else if (TextUtils.isEmpty(data.getIndustry_id())) {
            if (mvpView != null) {
                mvpView.showToast("请选择行业");
            }
            return;
        } else {
            // The entity is turned into multipart parts by HttpUtils only after every check has
            // passed.
            Map<String, RequestBody> params = HttpUtils.businessSaveInfo(data);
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
                    // Any status other than 1 becomes a failure, which hides loading and shows the
                    // server message.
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
     * Uploads a single prebuilt request body and reports only the first returned file entry. A
     * status of 1 with a null or empty list counts as failure. For example, if two entries come
     * back, only the first reaches onUploadSuccess, together with the server message.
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

    /**
     * Called with a saved profile. It shows the success toast at once and updates the stored auth
     * info before any IM call. The IM profile update runs only after imLogin succeeds.
     */
    @Override
    public void updateUserImgName(BusinessMessageEntity businessMessageEntity) {
        if (mvpView != null) {
            mvpView.showToast("提交成功");
        }
        UserMessageEntity userInfo = new UserMessageEntity();
        userInfo.setAvatar(businessMessageEntity.getAvatar());
        userInfo.setName(businessMessageEntity.getName());
        // Mark the stored account as a business user
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        authInfo.setUser_class(2);
        SerializableSpTools.putAuthInfo(authInfo);
        IMMessageManager.getInstances().imLogin(new ImCallBack() {
            @Override
            public void onSuccess() {
                // Pushes the same avatar and name to the IM profile. The view learns of success
                // through onUpdateUserImgNameSuc and of failure only as a toast.
                IMMessageManager.getInstances().updateUserImgName(businessMessageEntity.getAvatar(), businessMessageEntity.getName(), new ImCallBack() {
                    @Override
                    public void onSuccess() {
                        if (mvpView != null) {
                            mvpView.onUpdateUserImgNameSuc();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mvpView != null) {
                            mvpView.showToast(msg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed IM login logs the user out and shows its message through the IM
                // toolkit's toast helper rather than the view, so it appears even when mvpView is
                // null.
                UserUtils.logout();
                ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录");
            }
        });
    }
}
