/*
 * Presenter for an account-security screen that makes three calls to the signature HTTP service:
 * setting a signing password, checking an SMS code, and sending an SMS code. Each public method
 * first swaps appStores to the client from SignatureClient.getSignatureHttp(). It then continues
 * only when SerializableSpTools holds auth info; otherwise it just hides the view's loading state,
 * with no request and no message. A request shows loading, builds multipart parts through
 * SignatureHttpUtils and registers an ApiCallback with addSubscription. That callback's onSuccess
 * treats only status 1 as success and sends other outcomes into its own onFailure, which hides
 * loading and shows a toast.
 */
package com.garrerix.signature.contract;

import android.widget.Toast;

import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.ToastUtils;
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

/**
 * Declares no fields of its own: mvpView and appStores come from BasePresenter, and the view is
 * attached in the constructor so every later call can use mvpView.
 */
public class SignAccountSafePresenter extends BasePresenter<SignAccountSafeCovenant.MvpView, SignAccountSafeCovenant.MvpStores> implements SignAccountSafeCovenant.Presenter {
    public SignAccountSafePresenter(SignAccountSafeCovenant.MvpView view) {
        attachView(view);
    }
    @Override
    public void onSignPasswordSet(String code) {
        // appStores is replaced on every call, so each request uses the store built from the
        // current signature HTTP client, and the replacement happens even when the auth check
        // below fails.
        resetAppStores(SignatureClient.getSignatureHttp());
        // Without auth info no request is made: only hide() runs, and the user sees no message.
        if(SerializableSpTools.getAuthInfo()!=null){
            mvpView.showLoading();
            Map<String, RequestBody> params = SignatureHttpUtils.onSignPasswordSet(code);
            // This onFailure is reached both from the network layer and from onSuccess below; in
            // either case the default text is used only when message is null or empty.
            addSubscription(appStores.onSignPasswordSet(params), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {
                @Override
                public void onFailure(int paramInt, String message) {
                    if (mvpView != null){
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message)?"设置失败，请稍后重试":message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<SignatureVerifyResult> stringBaseModel) {
                    if(stringBaseModel != null){
                        // Status 1 is the only success value. Any other status reports false to
                        // the view, then passes the server's msg (or the default text when msg is
                        // empty) to onFailure, which hides loading and shows a toast.
                        if(stringBaseModel.getStatus()==1){
                            mvpView.onSignPasswordSetResult(true);
                        }else {
                            mvpView.onSignPasswordSetResult(false);
                            onFailure(1001,!TextUtils.isEmpty(stringBaseModel.getMsg())?stringBaseModel.getMsg():"设置失败，请稍后重试");
                        }
                    }else {
                        // A null body is treated as a failure, but unlike the status branch the
                        // view gets no onSignPasswordSetResult call.
                        onFailure(1001,"设置失败，请稍后重试");
                    }
                }
            });
        }else {
            mvpView.hide();
        }
    }

    @Override
    public void onVerifyCode(String code, String phone) {
        resetAppStores(SignatureClient.getSignatureHttp());
        if(SerializableSpTools.getAuthInfo()!=null){
            mvpView.showLoading();
            Map<String, RequestBody> params = SignatureHttpUtils.onVerifyCode(code, phone);
            addSubscription(appStores.verifyCode(params), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {
                @Override
                public void onFailure(int paramInt, String message) {
                    if (mvpView != null){
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message)?"请输入正确的验证码":message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<SignatureVerifyResult> stringBaseModel) {
                    if(stringBaseModel != null){
                        if(stringBaseModel.getStatus()==1){
                            mvpView.onVerifyCodeResult(true);
                        }else {
                            mvpView.onVerifyCodeResult(false);
                            // Unlike onSignPasswordSet, a rejected code always shows the fixed
                            // text and ignores the server's msg.
                            onFailure(1001,"请输入正确的验证码");
                        }
                    }else {
                        // A null body also reports false, so each response that reaches onSuccess
                        // gives the view exactly one onVerifyCodeResult call.
                        mvpView.onVerifyCodeResult(false);
                        onFailure(1001,"请输入正确的验证码");
                    }
                }
            });
        }else {
            mvpView.hide();
        }
    }

    @Override
    public void sendVerifyCode(String phone) {
        resetAppStores(SignatureClient.getSignatureHttp());
        if(SerializableSpTools.getAuthInfo()!=null){
            mvpView.showLoading();
            Map<String, RequestBody> params = SignatureHttpUtils.sendCode(phone,2);
            addSubscription(appStores.sendCode(params), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {
                @Override
                public void onFailure(int paramInt, String message) {
                    if (mvpView != null){
                        mvpView.hide();
                        // This onFailure also reports false. On a non-1 status or null body, the
                        // view therefore receives onSendCode(false) twice: once in onSuccess and
                        // once here.
                        mvpView.onSendCode(false);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message)?"发送失败，请稍后重试" : message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<SignatureVerifyResult> baseModel) {
                    // A null body and a non-1 status take the same branch, and the server's msg is
                    // never shown for either.
                    if (baseModel != null && baseModel.getStatus()==1) {
                        mvpView.onSendCode(true);
                        ToastUtils.showShort("发送成功");
                    }else{
                        mvpView.onSendCode(false);
                        onFailure(1001,"发送失败，请稍后重试！");
                    }
                }
            });
        }else {
            mvpView.hide();
        }
    }
}
