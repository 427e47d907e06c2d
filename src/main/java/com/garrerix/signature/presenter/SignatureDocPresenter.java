/*
 * Drives a contract-signing screen against the signature service: it loads the page images of a
 * sign file, loads a contract's detail, and uploads a signing with an optional file attachment.
 * Each request first checks that stored auth info exists, and otherwise toasts a not-logged-in
 * message using the presenter's context. Requests go through appStores after it is pointed at the
 * signature HTTP client, and results return to the attached view, which is hidden after the detail
 * and signing calls. A reply is treated as success only when its status is 1.
 */
package com.garrerix.signature.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.dalrivia.module.ibase.BaseApplication;
import com.google.gson.Gson;
import com.garrerix.entity.TaskDetailsEntity;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SignatureDocContract;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.ContractPageBeanParent;
import com.belratro.common.entity.SignatureSign;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SignatureDocPresenter extends BasePresenter<SignatureDocContract.MvpView, SignatureDocContract.MvpStores>
        implements SignatureDocContract.Presenter {

    public SignatureDocPresenter(SignatureDocContract.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getSignFile(String contractId, String type) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            Map<String, RequestBody> body = SignatureHttpUtils.getSignFile(authInfo.getAppid(), contractId, type);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.getSignFile(body), new ApiCallback<BaseModel<ContractPageBeanParent>>(mvpView) {
                @Override
                public void onFailure(int status, String msg) {
                    if (mvpView != null) {
                        // On failure the view is still given an empty list and a total of 0, the
                        // same values onSuccess passes for an unusable reply, and a toast is
                        // added.
                        mvpView.setSignFile(new ArrayList<>(), 0);
                        Toasty.normal(mvpView.getMContext(),
                                TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<ContractPageBeanParent> model) { //有错误code才走onFailure
                    if (mvpView != null) {
                        // Images and total both come from the data object; a null model, missing
                        // data or a status other than 1 falls back to an empty list and 0 without
                        // a toast.
                        if (model != null && model.getStatus() == 1 && model.getData() != null)
                            mvpView.setSignFile(model.getData().getImages(), model.getData().getTotal());
                        else
                            mvpView.setSignFile(new ArrayList<>(), 0);
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    @Override
    public void getContractDetail(String contractId, String type, String name) {
        if (SerializableSpTools.getAuthInfo() != null) {
            HashMap<String, String> submit = new HashMap<>();
            // The helper is given the key names appId and contractId together with the contractId
            // value; type and name are added after it.
            CommonCalls.putAppidAndEntry(submit, "appId", "contractId", contractId);
            submit.put("type", type);
            submit.put("name", name);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.getContractDetail(PartMapHttpUtils.generateRequestBody(submit)),
                    new ApiCallback<BaseModel<TaskDetailsEntity>>(mvpView) {
                        @Override
                        public void onFailure(int status, String msg) {
                            if (mvpView != null) {
                                mvpView.hide();
                                mvpView.signDetail(new TaskDetailsEntity(), false);
                                Toasty.normal(mvpView.getMContext(),
                                        TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                            }
                        }

                        @Override
                        public void onSuccess(BaseModel<TaskDetailsEntity> model) { //有错误code才走onFailure
                            // Both status 1 and non-null data are required; otherwise the reply
                            // goes through onFailure, which hides the view, passes an empty
                            // TaskDetailsEntity with false, and toasts.
                            if (model.getStatus() == 1 && model.getData() != null) {
                                mvpView.hide();
                                mvpView.signDetail(model.getData(),true);
                            } else {
                                onFailure(model.getStatus(), model.getMsg());
                            }
                        }
                    });
        } else {
            if (mvpView != null) mvpView.showLoading();
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    @Override
    public void signContract(String id, String type, List<SignatureSign> list) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            String path = "";
            // Only the first sign of type 1 supplies the upload path; if none has type 1, path
            // stays empty and no file part is built.
            for (SignatureSign sign : list) {
                if (sign.getType() == 1) {
                    path = sign.getPath();
                    break;
                }
            }
            File file = new File(path);
            // A non-empty path whose file no longer exists stops the upload before loading is
            // shown, toasting through the view's context or, with no view, the application
            // instance.
            if (!TextUtils.isEmpty(path) && !file.exists()) {
                Context context = mvpView != null ? mvpView.getMContext() : BaseApplication.getInstances();
                Toasty.normal(context, "文件已被删除", 0).show();
                return;
            }
            if (mvpView != null) mvpView.showLoading();
            MultipartBody.Part filePartBody = null;
            if (!TextUtils.isEmpty(path)) {
                // The file goes in the form field named file under its own file name.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                filePartBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            }
            // The whole sign list, including the type-1 entry, is serialized to JSON with Gson and
            // sent with the app id, contract id and type.
            Map<String, RequestBody> body = SignatureHttpUtils.getPostSignFile(authInfo.getAppid(), id, type, new Gson().toJson(list));
            resetAppStores(SignatureClient.getSignatureHttp());
            // The part argument is null when no path was found, so the request then carries only
            // the form fields.
            addSubscription(appStores.postSignFile(body, TextUtils.isEmpty(path) ? null : filePartBody), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int status, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel model) { //有错误code才走onFailure
                    // Transport failures only toast, while every reply reaching here hides the
                    // view and reports through signContractResult.
                    if (mvpView != null) {
                        mvpView.hide();
                        if (model != null && model.getStatus() == 1) {
                            mvpView.signContractResult(true, "签署成功");
                        } else {
                            // A non-1 status reports false with the server's message, or a default
                            // upload-failed text when the model or its message is missing.
                            mvpView.signContractResult(false, model != null && !TextUtils.isEmpty(model.getMsg())
                                    ? model.getMsg() : "签名上传不成功");
                        }
                    }
                }
            });
        } else {
            if (mvpView != null) mvpView.showLoading();
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }
}
