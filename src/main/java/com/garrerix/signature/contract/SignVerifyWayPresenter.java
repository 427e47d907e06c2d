/*
 * Password verification, contract signature-body and verification-body requests are sent to the
 * signature service, and their results are reported to the attached view. Each request first
 * checks SerializableSpTools.getAuthInfo(); when it is null, nothing is sent. Otherwise the method
 * binds appStores to the signature client, shows loading and builds multipart parameters with
 * SignatureHttpUtils. It then subscribes an ApiCallback whose failure path hides loading and
 * toasts the server message, or a fixed fallback when that message is empty. Success needs a
 * BaseModel status of 1.
 */
package com.garrerix.signature.contract;

import android.widget.Toast;

import com.alibaba.android.arouter.utils.TextUtils;
import com.garrerix.signature.SignatureHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class SignVerifyWayPresenter extends BasePresenter<SignVerifyWayCovenant.MvpView, SignVerifyWayCovenant.MvpStores> implements SignVerifyWayCovenant.Presenter {

    /**
     * attachView sets mvpView, which every callback below reads; most callbacks null-check it
     * before use.
     */
    public SignVerifyWayPresenter(SignVerifyWayCovenant.MvpView view) {
        attachView(view);
    }

    /**
     * 密码验签
     *
     * @param psd 密码
     */
    @Override
    public void onPsdVerify(String psd) {
        // Unlike the other two methods, this one binds the signature client before the auth check
        // rather than after building parameters.
        resetAppStores(SignatureClient.getSignatureHttp());
        if (SerializableSpTools.getAuthInfo() != null) {
            mvpView.showLoading();
            Map<String, RequestBody> params = SignatureHttpUtils.onVerifyPsd(psd);
            // Both non-1 statuses and a null body are routed back through onFailure with code
            // 1001, so every rejection ends in the same hide, false-result and toast steps.
            addSubscription(appStores.onPsdVerify(params), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (null != mvpView) {
                        mvpView.hide();
                        mvpView.onPsdVerifyResult(false);
                        // A null or empty msg falls back to the fixed password prompt; for
                        // example, status 0 with an empty msg shows that prompt.
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请输入正确的密码" : msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<SignatureVerifyResult> baseModel) {
                    String errMsg = "请输入正确的密码";
                    if (null != baseModel) {
                        // Only status 1 counts as verified; any other status passes on the server
                        // msg when it is non-empty, else the prompt.
                        if (baseModel.getStatus() == 1) {
                            mvpView.onPsdVerifyResult(true);
                        } else {
                            onFailure(1001, !TextUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : errMsg);
                        }
                    } else {
                        onFailure(1001, errMsg);
                    }
                }
            });
        } else {
            // Without auth info no request is made and only the loading indicator is hidden.
            mvpView.hide();
        }
    }


    /**
     * Fetches the signature body for a contract, sending contractId through getAppidRequestBody.
     * On status 1 the view gets the returned string with the captured contractId and
     * isAreSignature, passed back unchanged.
     */
    @Override
    public void onSignVerifyBody(String contractId, boolean isAreSignature) {
        if (SerializableSpTools.getAuthInfo() != null) {
            if (mvpView != null)
                mvpView.showLoading();
            Map<String, RequestBody> params = SignatureHttpUtils.getAppidRequestBody(contractId);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.getSignBody(params), new ApiCallback<BaseModel<String>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (null != mvpView) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), android.text.TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<String> mapBaseModel) {
                    if (null != mvpView) {
                        mvpView.hide();
                        // A non-1 status toasts directly instead of calling onFailure; loading has
                        // already been hidden above.
                        if (mapBaseModel.getStatus() == 1) {
                            mvpView.onSignVerifyBodyResult(mapBaseModel.getData(), contractId, isAreSignature);
                        } else
                            Toasty.normal(mvpView.getMContext(), android.text.TextUtils.isEmpty(mapBaseModel.getMsg()) ? "相关数据请求失败，请退出页面重试！" : mapBaseModel.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // The not-logged-in toast uses the presenter's getContext, not the view's context.
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            if (mvpView != null)
                mvpView.hide();
        }
    }


    /**
     * Builds its parameters with SignatureHttpUtils.onSignatureLogout and hands the returned
     * string to onVerifyBodyResult on status 1; other statuses go through onFailure with code -1.
     */
    @Override
    public void onVerifyBody() {
        if (SerializableSpTools.getAuthInfo() != null) {
            if (mvpView != null)
                mvpView.showLoading();
            Map<String, RequestBody> params = SignatureHttpUtils.onSignatureLogout();
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.onVerifyBody(params), new ApiCallback<BaseModel<String>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (null != mvpView) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<String> mapBaseModel) {
                    if (null != mvpView) {
                        mvpView.hide();
                        if (null != mapBaseModel && mapBaseModel.getStatus() == 1) {
                            mvpView.onVerifyBodyResult(mapBaseModel.getData());
                        } else
                            onFailure(-1, TextUtils.isEmpty(mapBaseModel.getMsg()) ? "请求失败，请稍后重试" : mapBaseModel.getMsg());
                    }
                }
            });
        } else {
            // Loading was never shown on this branch, so only the toast is needed.
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }
}
