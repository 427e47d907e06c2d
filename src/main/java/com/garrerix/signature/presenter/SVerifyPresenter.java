/*
 * Sends the signature-service requests behind the verification screen: joining a company by credit
 * code, creating and deleting a company, looking up apply-or-real information, submitting
 * verification, and loading notices and operation counts. The methods that need account data read
 * the stored AuthInfo first and only show a toast when it is missing; the rest take a ready-made
 * multipart map from the caller. Each request is built as a map of RequestBody parts, sent through
 * appStores after resetAppStores points it at the signature client, and answered by an ApiCallback
 * that hides the loading indicator and hands the outcome to the view. Every callback checks
 * mvpView for null before touching it.
 */
package com.garrerix.signature.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SVerifyContract;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.ApplyOrRealResult;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.ContractStatus;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.entity.SignatureNoticeBean;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SVerifyPresenter extends BasePresenter<SVerifyContract.MvpView, SVerifyContract.MvpStores> implements SVerifyContract.Presenter {


    /**
     * The view is attached here, so mvpView is set before any request method runs.
     */
    public SVerifyPresenter(SVerifyContract.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void applyJoinerCompany(String credit) {
        // A null AuthInfo skips the request entirely: no loading indicator, no callback, only the
        // toast at the else branch.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                this.mvpView.showLoading();
            }
            // The credit code is sent together with the appid and phone taken from the stored
            // account.
            Map<String, RequestBody> joiner = SignatureHttpUtils.applyJoinerCompany(authInfo.getAppid(), credit, authInfo.getPhone());
            // Every request method here calls resetAppStores right before addSubscription, so
            // appStores always targets the signature client at send time, whatever an earlier call
            // left it pointing at.
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.applyJoinerCompany(joiner), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.applyJoinerResult(false);
                        // The server message is shown when present; an empty or null msg falls
                        // back to the fixed text.
                        Toasty.normal(mvpView.getMContext(),
                                TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // Default text shown when the model is null or carries no message of its
                        // own.
                        String msg = "加入失败，请稍后重试";
                        if (model != null) {
                            // Status 1 counts as success; any other status reports false and
                            // toasts the model's msg, or the default when that msg is empty.
                            if (model.getStatus() == 1) {
                                mvpView.applyJoinerResult(true);
                            } else {
                                mvpView.applyJoinerResult(false);
                                Toasty.normal(mvpView.getMContext(),
                                        TextUtils.isEmpty(model.getMsg()) ? msg : model.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // A null model is routed through onFailure, which hides the indicator
                            // again, reports false and toasts the default text.
                            onFailure(-1, msg);
                        }
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void createCompany(String companyName) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                this.mvpView.showLoading();
            }
            // Only the appid and the company name go into the create request.
            Map<String, RequestBody> company = SignatureHttpUtils.getCreateCompany(authInfo.getAppid(), companyName);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.createCompany(company), new ApiCallback<BaseModel<SignCreateCompanyResult>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(),
                                TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<SignCreateCompanyResult> model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // On status 1 the data goes to the view even if it is null; on any other
                        // outcome the view gets null as its failure signal.
                        if (model != null && model.getStatus() == 1) {
                            mvpView.createCompanyResult(model.getData());
                        } else {
                            mvpView.createCompanyResult(null);
                            if (model != null) {
                                // Only a non-null model reaches onFailure for a toast with the
                                // server code and msg; a null model yields a null result with no
                                // toast.
                                onFailure(model.getCode(), model.getMsg());
                            }
                        }
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteCompany(String company_id) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                this.mvpView.showLoading();
            }
            Map<String, RequestBody> company = SignatureHttpUtils.getDeleteCompany(authInfo.getAppid(), company_id);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.deleteCompany(company), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(),
                                TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // The delete outcome is only a boolean; a non-success status shows no
                        // toast and the server msg is dropped.
                        if (model != null && model.getStatus() == 1) {
                            mvpView.deleteCompany(true);
                        } else {
                            mvpView.deleteCompany(false);
                        }
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void toApplyOrReal(SignatureVerifyBean info) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                this.mvpView.showLoading();
            }
            // Only the name from info is sent, but the callback keeps info and returns it with the
            // result, so the view gets both the request object and the server data together.
            Map<String, RequestBody> company = SignatureHttpUtils.toApplyOrReal(authInfo.getAppid(), info.getName());
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.toApplyOrReal(company), new ApiCallback<BaseModel<ApplyOrRealResult>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // This method's fallback text differs from the one the other methods use.
                        Toasty.normal(mvpView.getMContext(),
                                TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<ApplyOrRealResult> model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (model != null && model.getStatus() == 1) {
                            mvpView.toApplyOrRealResult(info, model.getData());
                        } else {
                            // A non-success status or null model is shown with the fixed fallback,
                            // and the server's own message is not used.
                            onFailure(-1, "请求失败，请稍后重试");
                        }
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void commitVerify(Map<String, RequestBody> params) {
        if (mvpView != null) {
            this.mvpView.showLoading();
        }
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.commitVerify(params), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // The toast always shows the fixed text; code and msg from the failure are
                    // ignored.
                    Toasty.normal(mvpView.getMContext(),
                            "相关数据请求失败，请退出页面重试！",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<SignatureVerifyResult> model) {
                // Success here means non-null data; the status field is not checked, unlike the
                // company requests.
                if (model != null && model.getData() != null && mvpView != null) {
                    mvpView.hide();
                    mvpView.setSignatureInfo(model.getData());
                } else {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void getNotice(Map<String, RequestBody> params) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.getNotice(params), new ApiCallback<BaseModel<SignatureNoticeBean>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(),
                            "相关数据请求失败，请退出页面重试！",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<SignatureNoticeBean> model) {
                // The indicator is hidden before the model is inspected, so both branches below
                // run with it already hidden.
                if (mvpView != null) {
                    mvpView.hide();
                }
                if (model != null && model.getData() != null && mvpView != null) {
                    mvpView.setNotice(model.getData());
                } else {
                    if (mvpView != null) {
                        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void getOperateNum(Map<String, RequestBody> params) {
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.getOperateNum(params), new ApiCallback<BaseModel<List<ContractStatus>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    Toasty.normal(mvpView.getMContext(),
                            "相关数据请求失败，请退出页面重试！",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<List<ContractStatus>> model) {
                // Only non-null data reaches setOperateInfo; an empty list still counts as data
                // and is passed on.
                if (model != null && model.getData() != null && mvpView != null) {
                    mvpView.setOperateInfo(model.getData());
                } else {
                    if (mvpView != null) {
                        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
