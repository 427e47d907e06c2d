/*
 * Drives the company join, lookup and creation flows for a view implementing
 * CreateFindCovenant.MvpView. Each public method reads the stored login info, stops with a toast
 * when it is absent, shows loading, builds the form with SignatureHttpUtils, sets appStores from
 * the signature client and subscribes an ApiCallback. The callbacks re-check the view for null
 * because the field can be null by the time a response arrives, hide loading first and then report
 * a result. A BaseModel status of 1 counts as success; any other status, or a null body, takes the
 * failure path.
 */
package com.garrerix.signature.contract;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.signature.SignatureHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.FindOrCreateEntity;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class CreateFindPresenter extends BasePresenter<CreateFindCovenant.MvpView, CreateFindCovenant.MvpStores> implements CreateFindCovenant.Presenter {


    /**
     * Attaches the view at construction, so mvpView is set before any request method runs; no
     * store is passed here because each request sets appStores itself just before use.
     */
    public CreateFindPresenter(CreateFindCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void applyJoinerCompany(String companyId) {
        AuthInfo authInfo= SerializableSpTools.getAuthInfo();
        if (authInfo!=null){
            if (this.mvpView != null) {
                this.mvpView.showLoading();
            }
            Map<String,RequestBody>map= SignatureHttpUtils.applyJoinerCompany(authInfo.getAppid(),companyId,authInfo.getPhone());
            // Must run before addSubscription, which reads appStores to build the request.
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.applyJoinerCompany(map), new ApiCallback<BaseModel>(mvpView) {

                @Override
                public void onFailure(int code, String msg) {
                    if (CreateFindPresenter.this.mvpView != null) {
                        CreateFindPresenter.this.mvpView.hide();
                        CreateFindPresenter.this.mvpView.applyJoinerResult(false);
                        // Falls back to a fixed message when the error text is empty.
                        Toasty.normal(CreateFindPresenter.this.mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel t) {
                    if (CreateFindPresenter.this.mvpView != null) {
                        CreateFindPresenter.this.mvpView.hide();
                        if (t != null) {
                            // Example: status 1 reports true; status 0 with an empty msg reports
                            // false and toasts the fixed fallback text.
                            if (t.getStatus() == 1) {
                                CreateFindPresenter.this.mvpView.applyJoinerResult(true);
                            }else {
                                CreateFindPresenter.this.mvpView.applyJoinerResult(false);
                                Toasty.normal(CreateFindPresenter.this.mvpView.getMContext(), !TextUtils.isEmpty(t.getMsg()) ? t.getMsg() : "加入失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // A null body is treated as a failure with code -1, which calls hide
                            // again, reports false and toasts the given text.
                            onFailure(-1,"加入失败，请稍后重试");
                        }
                    }
                }
            });
        }else {
            // Without login info nothing is sent and loading was never shown, so only the toast
            // appears.
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cpyCreate(String name) {
        AuthInfo authInfo= SerializableSpTools.getAuthInfo();
        if (authInfo!=null){
            if (this.mvpView != null) {
                this.mvpView.showLoading();
            }
            Map<String,RequestBody>map= SignatureHttpUtils.getCreateCompany(authInfo.getAppid(),name);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.createCompany(map), new ApiCallback<BaseModel<SignCreateCompanyResult>>(mvpView) {

                @Override
                public void onFailure(int code, String msg) {
                    if (CreateFindPresenter.this.mvpView != null) {
                        CreateFindPresenter.this.mvpView.hide();
                        Toasty.normal(CreateFindPresenter.this.mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<SignCreateCompanyResult> t) {
                    if (CreateFindPresenter.this.mvpView != null) {
                        CreateFindPresenter.this.mvpView.hide();
                        // Both a null body and a non-1 status report a null result to the view;
                        // only a non-null body then goes on to onFailure for the toast.
                        if (t != null && t.getStatus() == 1) {
                            CreateFindPresenter.this.mvpView.createCompanyResult(t.getData());
                        }else {
                            CreateFindPresenter.this.mvpView.createCompanyResult(null);
                            if (t != null) {
                                // Reuses onFailure to show the server message, or the fallback
                                // when it is empty; this calls hide a second time.
                                onFailure(t.getCode(),t.getMsg());
                            }
                        }
                    }
                }
            });
        }else {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void findOrCreate(String name, String code) {
        AuthInfo authInfo= SerializableSpTools.getAuthInfo();
        if (authInfo!=null){
            if (this.mvpView != null) {
                this.mvpView.showLoading();
            }
            Map<String,RequestBody>map= SignatureHttpUtils.findOrCreateCpy(authInfo.getAppid(),name,code);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.findOrCreate(map), new ApiCallback<BaseModel<FindOrCreateEntity>>(mvpView) {

                @Override
                public void onFailure(int code, String msg) {
                    // Unlike the other two flows, a transport failure here shows no toast, only a
                    // null result.
                    if (CreateFindPresenter.this.mvpView != null) {
                        CreateFindPresenter.this.mvpView.hide();
                        CreateFindPresenter.this.mvpView.findOrCreateResult(null);
                    }
                }

                @Override
                public void onSuccess(BaseModel<FindOrCreateEntity> t) {
                    if (CreateFindPresenter.this.mvpView != null) {
                        CreateFindPresenter.this.mvpView.hide();
                        if (t != null) {
                            if (t.getStatus() == 1) {
                                CreateFindPresenter.this.mvpView.findOrCreateResult(t.getData());
                            }else {
                                CreateFindPresenter.this.mvpView.findOrCreateResult(null);
                                // A rejected lookup toasts the server message or the same fallback
                                // text used by the join flow.
                                Toasty.normal(CreateFindPresenter.this.mvpView.getMContext(), !TextUtils.isEmpty(t.getMsg()) ? t.getMsg() : "加入失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            onFailure(-1,"加入失败，请稍后重试");
                        }
                    }
                }
            });
        }else {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

}
