/*
 * Drives the network calls of the legal-person verification screen: sending a code to a phone,
 * uploading a multipart file, requesting a face URL from the entered identity and company fields,
 * and submitting the final attestation. Each method shows the loading state, points the shared
 * appStores at the client its request needs, and subscribes a callback that treats status 1 as
 * success. On success the callback hides the loading state before it reports to the view. Any
 * other status is sent into that callback's own onFailure with the status as the code, so
 * transport errors and rejected replies reach the view the same way.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.jalriren.company.convenant.VerifyCpyLegalPersonCovenant;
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

public class VerifyCpyLegalPersonPresenter extends BasePresenter<VerifyCpyLegalPersonCovenant.MvpView, VerifyCpyLegalPersonCovenant.MvpStores>
        implements VerifyCpyLegalPersonCovenant.Presenter {

    public final void sendCode(String phone){
        mvpView.showLoading();
        // The company client is chosen here on each call, not once per presenter, because uploads
        // switches appStores to the signature client. Calling this before appStores.sendCode keeps
        // the request on the right client whatever ran before.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.sendCode(phone),new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // When mvpView is null, nothing is shown. Otherwise the loading state is hidden,
                // the message or a default is toasted, and the view gets onSendCode(false).
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "发送失败" : msg);
                    mvpView.onSendCode(false);
                }

            }

            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onSendCode(true);
                    mvpView.showToast(TextUtils.isEmpty(model.getMsg()) ? "发送成功" : model.getMsg());
                } else {
                    // A reply whose status is not 1, for example 0, comes here as code 0 with the
                    // server message, or the default failure text if that message is empty. It
                    // therefore ends in onSendCode(false), just like a network error.
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "发送失败" : model.getMsg());
                }
            }
        });

    }

    public final void uploads(MultipartBody.Part body){
        mvpView.showLoading();
        // Uploads go through the signature client, unlike the company client used by the other
        // methods here.
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.uploads(body),new ApiCallback<BaseModel<DownLoadSignEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // No toast is shown on failure. The code and message are wrapped in a new
                    // BaseModel so that the view decides how to report them.
                    mvpView.onUploadError(new BaseModel<>(code,msg));
                }

            }

            @Override
            public void onSuccess(BaseModel<DownLoadSignEntity>  model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onUploadSuccess(model.getData());
                } else {
                    // The server message goes through unchanged, even when it is empty, because
                    // onUploadError receives the raw code and message.
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }

    public final void verifyLegalPerson(String userId, String companyName, String idCode,
                                        String realName, String idCard) {
        mvpView.showLoading();
        Map<String, String> params = new HashMap<>();
        // A null or empty userId is sent as an empty string. The other fields are put into the map
        // as given.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        params.put("companyName", companyName);
        params.put("idCode", idCode);
        params.put("idCard", idCard);
        params.put("realName", realName);
        // appUserId is read from the auth info saved through SerializableSpTools and is not passed
        // in by the caller.
        params.put("appUserId", SerializableSpTools.getAuthInfo().getId());
        RequestBody body = CompanyHttpUtils.toRequestBody(params);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getFaceUrl(body), new ApiCallback<BaseModel<FaceUrlEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "获取地址失败" : msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<FaceUrlEntity> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    // The returned FaceUrlEntity is handed to the view as is. On failure the view
                    // gets only a toast and no callback.
                    mvpView.onFaceUrlSuccess(model.getData());
                } else {
                    onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "获取地址失败" : model.getMsg());
                }
            }
        });
    }

    public final void submitAttestation(String userId, String name, String idCard, String code,
                                        String jsonPerson, String jsonBusiness, String serialNo) {
        mvpView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // auth_Class and way are fixed at "2" and "1" on every call, so only the person, business,
        // code and serial-number fields change between submissions.
        params.put("auth_Class", "2");
        params.put("way", String.valueOf(1));
        params.put("name", name);
        params.put("idCard", idCard);
        params.put("code", code);
        params.put("jsonPerson", jsonPerson);
        params.put("jsonBusiness", jsonBusiness);
        params.put("serialNo", serialNo);
        RequestBody body = CompanyHttpUtils.toRequestBody(params);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.userPhoneAttestation(body), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "认证失败" : msg);
                    // onRealNameResult(false) is sent both for transport errors and for replies
                    // whose status is not 1, which are re-routed here.
                    mvpView.onRealNameResult(false);
                }
            }

            @Override
            public void onSuccess(BaseModel model) {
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
}
