/*
 * Retrofit callback that turns each response or failure into the subclass's onSuccess or
 * onFailure(int, String), but only while its BaseView is alive and not finished. After reporting,
 * it hides the view, removes itself from the view and drops the reference. Later calls then report
 * nothing until onRetryRequest rebinds a view.
 */
package com.belratro.common.network;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonSyntaxException;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.CustomHttpException;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.UserUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<M> implements Callback<M> {
    /**
     * Weak, so a pending request does not keep the view alive; nulling it after delivery is what
     * stops a second report.
     */
    private WeakReference<BaseView> backView;

    public ApiCallback(BaseView backView) {
        this.backView = new WeakReference<>(backView);
    }

    @Override
    public void onFailure(Call<M> call, Throwable t) {
        t.printStackTrace();
        String message= "";
        // Default code and empty message for throwables that match none of the checks below.
        int code = 888;
        // Custom HTTP errors are reported with their own code and message, and the view reference
        // is dropped, so the generic block below reports nothing more.
        if (t instanceof CustomHttpException) {
            message = t.getMessage();
            code = ((CustomHttpException) t).getCode();
            if(this.backView!=null && this.backView.get() !=null) {
                if (!backView.get().isFinish()) {
                    this.backView.get().hide();
                    onFailure(code, message);
                    this.backView.get().removeCallBack(this);
                    this.backView.clear();
                    this.backView= null;
                }
            }
        }
        // Code 4001 comes only from a CustomHttpException; it logs out unless the top activity's
        // class name contains "LoginActivity", and returns before any network mapping.
        if(code == 4001){
            if (ActivityUtils.getTopActivity() == null || !ActivityUtils.getTopActivity().getClass().getSimpleName().contains("LoginActivity")) {
                UserUtils.logout();
            }
            return;
        }
        // Each specific exception here is an IOException subclass, so these checks must come
        // before the plain IOException branch or they would all get 807.
        if (t instanceof UnknownHostException) {
            code = 803;
            message = "网络不给力";
        } else if (t instanceof SocketTimeoutException) {//判断超时异常
            code = 804;
            message = "连接超时";
        } else if (t instanceof ConnectException) {//判断连接异常
            code = 805;
            message = "连接服务器失败";
        } else if (t instanceof IllegalStateException) {
            message = "解析错误";
            code = 806;
        } else if (t instanceof JsonSyntaxException) {
            message = "解析错误";
            code = 806;
        } else if (t instanceof SSLHandshakeException) {
            code = BaseConstants.NET_ERROR_SSL;
            message = "证书异常，请更新证书";
        } else if (t instanceof IOException) {
            message = "无法连接到网络" + t.getMessage();
            code = 807;
        }
        // No connection overrides whatever code was mapped above with 801.
        if (!NetworkUtils.isConnected()) {
            code = 801;
            message = "无法连接到网络 ,网络没有连接";
        }
        if(this.backView!=null && this.backView.get() !=null) {
            if (!backView.get().isFinish()) {
                this.backView.get().hide();
                onFailure(code, message);
                this.backView.get().removeCallBack(this);
                // The weak reference is read again because its referent may have been cleared
                // while onFailure ran.
                if (this.backView.get() != null) {
                    // Code 1001 goes to sslNetException; any other code goes to networkException
                    // with the throwable's own message, not the mapped one.
                    if (code == 1001) {
                        this.backView.get().sslNetException();
                    } else {
                        this.backView.get().networkException(code, t.getMessage());
                    }
                }
                this.backView.clear();
                this.backView= null;
            }
        }
    }

    @Override
    public void onResponse(Call<M> call, Response<M> response) {
        if(this.backView!=null && this.backView.get() !=null) {
            if (!backView.get().isFinish()) {
                this.backView.get().hide();
                M body = response.body();
                if(body==null) {
                    onFailure(-1, "网络不稳定，请稍后重试");
                    this.backView.get().removeCallBack(this);
                    this.backView.clear();
                    this.backView= null;
                    return;
                }
                if(body instanceof AuthInfo){
                    onSuccess(body);
                    this.backView.get().removeCallBack(this);
                    this.backView.clear();
                    this.backView= null;
                    return;
                }
                if (!(body instanceof BaseModel)) {
                    onSuccess(body);
                    this.backView.get().removeCallBack(this);
                    this.backView.clear();
                    this.backView= null;
                    return;
                }
                BaseModel baseModel = (BaseModel) body;
                int code = baseModel.getCode();
                int status = baseModel.getStatus();
                // Counts as an error only when status is 2 and code is neither 200 nor 1. For
                // example, status 2 with code 500 takes this branch, while status 0 with code 500
                // reaches onSuccess.
                if (status == 2 && code != 200 && code != 1) {
                    if (status != 2 && code != -8 && code != -9 && code != -5 && !baseModel.getMsg().trim().equals("用户凭证已过期")) {
                        onFailure(baseModel.getCode(), baseModel.getMsg());
                    } else if (ActivityUtils.getTopActivity() == null || !ActivityUtils.getTopActivity().getClass().getSimpleName().contains("LoginActivity")) {
                        UserUtils.logout();
                    }
                } else if (body == null) {
                    onFailure(-1, "数据请求失败");
                } else {
                    onSuccess(body);
                }
                this.backView.get().removeCallBack(this);
                this.backView.clear();
                this.backView= null;
            }
        }
    }

    /**
     * Rebinds this callback's view and enqueues a clone, since a Retrofit Call cannot be executed
     * twice; the given callback receives the result.
     */
    public void onRetryRequest(Call call, ApiCallback callback, BaseView backView) {
        if (call != null) {
            this.backView = new WeakReference<>(backView);
            call.clone().enqueue(callback);
        }
    }

    public abstract void onSuccess(M response);

    public abstract void onFailure(int errCode, String errMsg);
}
