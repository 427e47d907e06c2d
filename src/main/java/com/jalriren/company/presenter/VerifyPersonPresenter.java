/*
 * Drives the personal identity verification screens: it uploads a file, sends a phone code,
 * submits ID-card or phone attestation, requests a face-recognition URL and reports the face
 * result back. Every request follows one pattern: show loading, point the shared appStores at a
 * backend client through resetAppStores, then subscribe with an ApiCallback. A response counts as
 * success only when its status is 1. Any other status is handed to the same callback's onFailure,
 * so the view is hidden and told of the failure in one place. Because appStores is reassigned on
 * each call, resetAppStores must run before the store method is invoked.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.jalriren.company.convenant.VerifyPersonCovenant;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.FaceUrlEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the covenant's presenter for its MvpView and MvpStores, using the mvpView and
 * appStores fields it inherits from BasePresenter.
 */
public class VerifyPersonPresenter extends BasePresenter<VerifyPersonCovenant.MvpView, VerifyPersonCovenant.MvpStores>
        implements VerifyPersonCovenant.Presenter{

    public final void uploads (MultipartBody.Part file){
        mvpView.showLoading();
        // Uploads go to the signature backend, while every other method here resets the store to
        // the company client.
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.uploads(file), new ApiCallback(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // The view may have been detached while the request ran, so it is checked before
                // use.
                if (null != mvpView) {
                    mvpView.hide();
                    mvpView.onUpLoadFailure(new BaseModel(code,msg));
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Success here also requires non-null data, because onUploadSuccess receives it
                // directly; status 1 with null data is reported as a failure.
                BaseModel<DownLoadSignEntity> model = (BaseModel<DownLoadSignEntity>) data;
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.hide();
                    mvpView.onUploadSuccess(model.getData());
                } else {
                    // Delegating to onFailure reuses its hide-and-notify path, and the server
                    // status and message reach the view wrapped in a BaseModel.
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }

    /**
     * @description: 发送验证码
     */
    public final void sendCode(String phone){
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.sendCode(phone), new ApiCallback(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (null != mvpView) {
                    mvpView.hide();
                    // An empty or null message falls back to a fixed default text, so the toast
                    // never shows a blank message.
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "发送失败" : msg);
                    mvpView.onSendCode(false);
                }
            }

            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onSendCode(true);
                    mvpView.showToast(TextUtils.isEmpty(model.getMsg()) ? "发送成功" : model.getMsg());
                } else {
                    // The same fallback is applied before delegating, so onFailure's own check
                    // always finds a non-empty message on this path.
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "发送失败" : model.getMsg());
                }
            }
        });
    }

    /**
     * @description:个人身份申请（way 固定为 2）
     */
    public final void submitIdCardAttestation(String id,String name,String idCard,String code ,String jsonPerson,String appUserId){
        mvpView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId",id);
        // auth_Class is fixed to 1 and way to 2 for this ID-card flow, and appUserId comes from
        // the caller rather than from stored auth info.
        map.put("auth_Class","1");
        map.put("way",String.valueOf(2));
        map.put("name",name );
        map.put("idCard",idCard);
        map.put("code",code);
        map.put("jsonPerson",jsonPerson);
        map.put("appUserId", appUserId);
        // The flat string map becomes the request body through CompanyHttpUtils; parameters are
        // put into the map as given, without checks.
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.accountPersonRealName(requestBody), new ApiCallback(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (null != mvpView) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "认证失败" : msg);
                    mvpView.onRealNameResult(false);
                }
            }

            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(model.getMsg()) ? "认证成功" : model.getMsg());
                    mvpView.onRealNameResult(true);
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "认证失败" : model.getMsg());

                }
            }
        });
    }

    /**
     * @description:个人身份申请
     */
    public final void submitPhoneAttestation(int way,String id,String name,String idCard,String code ,String jsonPerson){
        mvpView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId",id);
        map.put("auth_Class","1");
        // Unlike the ID-card flow, way comes from the caller, so way 3 is sent as the string "3",
        // and no appUserId is added.
        map.put("way",way+"");
        map.put("name",name );
        map.put("idCard",idCard);
        map.put("code",code);
        map.put("jsonPerson",jsonPerson);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        resetAppStores(CompanyClient.getCompanyHttp());
        // Both attestation flows end in onRealNameResult with true or false, so the view handles
        // them through one callback.
        addSubscription(appStores.userPhoneAttestation(requestBody), new ApiCallback(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (null != mvpView) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "认证失败" : msg);
                    mvpView.onRealNameResult(false);
                }
            }

            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(model.getMsg()) ? "认证成功" : model.getMsg());
                    mvpView.onRealNameResult(true);
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "认证失败" : model.getMsg());

                }
            }
        });
    }

    /**
     * @description:人脸识别认证申请，获取人脸识别地址
     */
    public final void submitPersonVerify(String realName,String idCard,String userId){
        mvpView.showLoading();
        Map<String, String> map = new HashMap<>();
        // A null or empty userId is sent as an empty string, not as a null value.
        map.put("userId",TextUtils.isEmpty(userId)?"":userId);
        map.put("realName",realName);
        map.put("idCard",idCard);
        // appUserId is read from the stored auth info's id, whereas submitVerifyResult sends its
        // originId instead.
        map.put("appUserId", SerializableSpTools.getAuthInfo().getId());
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getFaceUrl(requestBody), new ApiCallback(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (null != mvpView) {
                    mvpView.hide();
                    // No failure callback reaches the view on this path; it is only hidden and
                    // shown the toast.
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "获取地址失败" : msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                BaseModel<FaceUrlEntity> model = (BaseModel<FaceUrlEntity>) data;
                // Only the status is checked, so onFaceUrlSuccess can be handed whatever data the
                // response carries, including null.
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onFaceUrlSuccess(model.getData());
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "获取地址失败" : model.getMsg());

                }
            }
        });
    }

    /**
     * @description:提交人脸识别结果
     * @param bizId          凭证
     * @param result        验证结果
     * @param msg            msg为验证的消息
     */
    public final void submitVerifyResult(String bizId,String result,String msg){
        mvpView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("appUserId",SerializableSpTools.getAuthInfo().getOriginId() );
        map.put("bizId",bizId);
        map.put("result",result);
        map.put("msg",msg);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.vivisectionCallback(requestBody), new ApiCallback(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (null != mvpView) {
                    mvpView.hide();
                    // The message is shown as received, with no default text, unlike the other
                    // methods in this presenter.
                    mvpView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                BaseModel model = (BaseModel) data;
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onCallbackSuccess();
                } else {
                    // The server status and message are passed on unchanged, so the toast shows
                    // exactly what the server returned.
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }
}
