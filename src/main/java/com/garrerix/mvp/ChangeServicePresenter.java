/*
 * Validates and submits a request to change a group's service subject, phone number or giver, and
 * also fetches area data and detail info, sends a verification code and uploads files for the same
 * screen. Every request follows one pattern: resetAppStores rebinds the store interface to the app
 * Retrofit client, then addSubscription runs the call and delivers the reply to an ApiCallback
 * bound to the attached view. In each onSuccess a status other than 1 is routed into that
 * callback's own onFailure, so transport errors and rejected replies reach the view through one
 * path. changeMore checks its required fields before any network work and stops at the first gap
 * with a short toast.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Presenter whose appStores is typed by ChangeServiceCovenant.MvpStores, so every endpoint called
 * below is declared there.
 */
public class ChangeServicePresenter extends BasePresenter<ChangeServiceCovenant.MvpView, ChangeServiceCovenant.MvpStores> implements ChangeServiceCovenant.Presenter {
    public ChangeServicePresenter(ChangeServiceCovenant.MvpView mvpView) {
        // The view must be attached here, before any request method runs, because every callback
        // below reads mvpView.
        attachView(mvpView);
    }

    /**
     * Flag arguments count as set only when they equal "1"; any other value skips the related
     * checks and fields. Validation and map building both key off the same two flags,
     * serviceSubjectStatus and giverStatus, so a field is required only when it will also be sent.
     */
    @Override
    public void changeMore(String serviceSubjectStatus, String newServiceSubject, String serviceClass, String subjectId, String newPhoneStatus, String newPhone,
                           String code, String primaryPhoneStatus, String giverStatus, String giverName, String giverId, String removeGroupPhone, String groupId, String fromArea,
                           String toArea, RadiusTextView tvAgree){
        if ("1".equals(serviceSubjectStatus)) {
            if (TextUtils.isEmpty(newServiceSubject)) {
                ToastUtils.showShort("请输入新服务主体名称");
                return;
            }
            // An empty subjectId blocks submission only when serviceClass is "1", "2" or "3", each
            // with its own prompt; for any other class value an empty subjectId passes and is sent
            // as it is.
            if (TextUtils.isEmpty(subjectId)) {
                if ("1".equals(serviceClass)) {
                    ToastUtils.showShort("请选择个人身份证");
                    return;
                } else if ("2".equals(serviceClass)) {
                    ToastUtils.showShort("请选择营业执照");
                    return;
                } else if ("3".equals(serviceClass)) {
                    ToastUtils.showShort("请选择其他证明");
                    return;
                }
            }
            // Only the destination area is required; fromArea is not checked but is still sent
            // below with its spaces removed.
            if (TextUtils.isEmpty(toArea)) {
                ToastUtils.showShort("地区不能为空");
                return;
            }
            // Phone checks apply only when both the subject flag and the new-phone flag are "1":
            // the number must be exactly 11 characters, so a 10-character entry fails, and the
            // code must have at least six characters.
            if ("1".equals(newPhoneStatus)) {
                if (TextUtils.isEmpty(newPhone)) {
                    ToastUtils.showShort("请输入新的手机号");
                    return;
                }
                if (newPhone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (code.length()<6) {
                    ToastUtils.showShort("验证码错误，请输入正确的验证码");
                    return;
                }
            }
        }
        // Giver checks run independently of the subject flag, so a submission can change only the
        // giver when serviceSubjectStatus is not "1".
        if ("1".equals(giverStatus)) {
            if (TextUtils.isEmpty(giverName)) {
                ToastUtils.showShort("请输入赠送人名称");
                return;
            }
            if (TextUtils.isEmpty(giverId)) {
                ToastUtils.showShort("请选择新赠送人身份凭证");
                return;
            }
        }

        // Plain string map; PartMapHttpUtils turns it into the multipart parts the store call
        // takes.
        HashMap<String, String> map = new HashMap<>();
        map.put("service_subject_status", serviceSubjectStatus.trim());
        // newServiceSubject and toArea were checked non-empty above; subjectId, serviceClass and
        // fromArea go in without their own check.
        if ("1".equals(serviceSubjectStatus)) {
            map.put("new_service_subject", newServiceSubject.trim());
            map.put("new_subject_id", subjectId);
            map.put("new_phone_status", newPhoneStatus);
            map.put("new_service_class", serviceClass);
            // Every space is removed, not just the ends trimmed, so "A B C" becomes "ABC".
            map.put("change_front_region", fromArea.replace(" ",""));
            map.put("change_after_region", toArea.replace(" ",""));
            if ("1".equals(newPhoneStatus)) {
                map.put("new_phone", newPhone.trim());
                map.put("code", code.trim());
                map.put("primary_phone_status", primaryPhoneStatus);
            }
        }
        map.put("giver_status", giverStatus);
        if ("1".equals(giverStatus)) {
            map.put("giver_name", giverName.trim());
            map.put("giver_id", giverId);

            // remove_group_phone is optional: it is sent only for a giver change and only when
            // non-empty.
            if (!TextUtils.isEmpty(removeGroupPhone)) {
                map.put("remove_group_phone", removeGroupPhone.trim());
            }
        }
        // group_id, the fixed type "2" and the appid from stored auth info are sent on every
        // submission whatever the flags.
        map.put("group_id", groupId);
        map.put("type", "2");
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        // Loading is shown only when a view is attached.
        if (mvpView!=null){
            mvpView.showLoading();
        }
        // The agree button is disabled only after every check has passed, so a form rejected above
        // leaves it usable.
        tvAgree.setEnabled(false);
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.changeMore(PartMapHttpUtils.generateRequestBody(map)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Failure hides the loading indicator, shows the server message or a retry prompt
                // when it is empty, and reports false to the view.
                mvpView.hide();
                ToastUtils.showShort(TextUtils.isEmpty(errorMsg) ? "请重试" : errorMsg);
                mvpView.onChangeMoreSuc(false);
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                mvpView.hide();
                // Status 1 means accepted; any other status reuses onFailure, and appending ""
                // makes the message a non-null string.
                if (response.getStatus() == 1) {
                    mvpView.onChangeMoreSuc(true);
                } else {
                    onFailure(response.getStatus(), response.getMsg()+"");
                }
            }
        });
    }

    @Override
    public void getAreas(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showFailToast(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                // Only a reply with status 1 and non-null data counts as success.
                if (response!=null&&response.getStatus() == 1&&response.getData()!=null) {
                    Gson gson = new Gson();
                    // The data arrives as an untyped Object, so Gson serializes it back to a JSON
                    // string and the view does its own parsing.
                    String result = gson.toJson(response.getData());
                    mvpView.onGetAreasSuccess(result);
                } else {
                    onFailure(response.getStatus(), response.getMsg() + "");
                }
            }
        });
    }

    @Override
    public void getDetailInfo(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getDetailInfo(map), new ApiCallback<BaseModel<UserMessageEntity>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showFailToast(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<UserMessageEntity> baseModel) {
                // Status 1 passes the whole model to the view; status 2 shows a fixed
                // parameter-error message in place of the server's; any other status shows the
                // server message.
                if (baseModel.getStatus() == 1) {
                    mvpView.onGetDetailInfoSuccess(baseModel);
                } else if (baseModel.getStatus()==2) {
                    onFailure(baseModel.getStatus(), "参数错误");
                } else {
                    onFailure(baseModel.getStatus(), baseModel.getMsg() + "");
                }
            }
        });
    }

    @Override
    public void sendCode(String phone) {
        // The code request carries the phone, the type "common" and the stored appid.
        Map<String,String> map=new HashMap<>();
        map.put("phone",phone);
        map.put("type","common");
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.sendCode(PartMapHttpUtils.generateRequestBody(map)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // sendCode shows no loading indicator, so failure only toasts the message or a
                // retry prompt.
                ToastUtils.showShort(TextUtils.isEmpty(errorMsg) ? "请重试" : errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                if (response.getStatus() == 1) {
                    mvpView.onSendCodeSuc();
                } else {
                    onFailure(response.getStatus(), response.getMsg()+"");
                }
            }
        });
    }

    @Override
    public void upload(RequestBody requestBody) {
        // Unlike sendCode, upload shows loading before the call and both callback paths hide it.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.upload(requestBody), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.hide();
                ToastUtils.showShort(TextUtils.isEmpty(errorMsg) ? "请重试" : errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> baseModel) {
                // Success needs status 1 and a non-empty list; only the first DownloadUrlEntity is
                // passed on, together with the server message.
                if (baseModel.getStatus() == 1&&baseModel.getData()!=null&&!baseModel.getData().isEmpty()) {
                    mvpView.hide();
                    mvpView.onUploadSuccess(baseModel.getData().get(0), baseModel.getMsg());
                } else {
                    // This onFailure ignores the error code and shows only the message.
                    onFailure(baseModel.getCode(), baseModel.getMsg()+"");
                }
            }
        });
    }
}
