/*
 * Presenter behind the real-name and company list screen: lists verified entries, looks up a
 * user's verification state, creates, joins and deletes companies, and checks or removes
 * employees. Each request reads the stored AuthInfo first, shows loading, builds a multipart body
 * with SignatureHttpUtils, resets the signature store and subscribes with an ApiCallback. A status
 * of 1 counts as success and the data goes to the view; any other outcome goes to that callback's
 * onFailure, which hides loading and shows a toast. Without AuthInfo no request is sent.
 */
package com.garrerix.signature.contract;

import android.text.TextUtils;

import com.garrerix.signature.SignatureHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.ApplyOrRealResult;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * description ： 实名列表presenter
 */
public class SignRealPresenter extends BasePresenter<SignRealListCovenant.MvpView, SignRealListCovenant.MvpStores> implements SignRealListCovenant.Presenter {

    /**
     * Attaching here sets mvpView, which every request method and callback reads, so the presenter
     * must be built with its view before any call.
     */
    public SignRealPresenter(SignRealListCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    /**
     * 获取企业认证列表
     */
    @Override
    public void getRealListData() {
        // appStores is only used after this reset, so every request goes through the client
        // returned by SignatureClient.getSignatureHttp().
        resetAppStores(SignatureClient.getSignatureHttp());
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // With no stored AuthInfo no request is sent and the loading state is just hidden.
        if (authInfo != null) {
            mvpView.showLoading();
            // The list request carries only the appid from the stored AuthInfo.
            Map<String, RequestBody> bodyMap = SignatureHttpUtils.getAppidRequestBody(authInfo.getAppid());
            addSubscription(appStores.getRealListData(bodyMap), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<SignatureVerifyResult> model) {
                    // Any missing link in model, data or infos is handled the same way: the view
                    // first gets an empty list so it shows no stale entries, then onFailure shows
                    // the toast. For example, data present but infos null gives an empty list plus
                    // a toast.
                    if (model == null || model.getData() == null || model.getData().getInfos() == null) {
                        mvpView.setRealListData(new ArrayList<SignatureVerifyBean>());
                        onFailure(1001, "相关数据请求失败，请退出页面重试！");
                        return;
                    }
                    mvpView.setRealListData(model.getData().getInfos());
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // The view may already be detached when the response arrives, so nothing is
                    // shown then.
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", 0).show();
                    }
                }
            });
        } else {
            mvpView.hide();
        }
    }

    /**
     * 获取认证用户信息（公司认证/实名认证）
     *
     * @param verifyBean 认证企业或个人bean
     */
    @Override
    public void toApplyOrReal(final SignatureVerifyBean verifyBean) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            // verifyBean is final so the anonymous callback can hand the same bean back to the
            // view alongside the server data.
            Map<String, RequestBody> bodyMap = SignatureHttpUtils.toApplyOrReal(authInfo.getAppid(), verifyBean.getName());
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.toApplyOrReal(bodyMap), new ApiCallback<BaseModel<ApplyOrRealResult>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<ApplyOrRealResult> model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // Both a null model and any status other than 1 end in onFailure with the
                        // default message, so the view gets no result call on failure.
                        if (model != null && model.getStatus() == 1) {
                            mvpView.toApplyOrRealResult(verifyBean, model.getData());
                        } else {
                            onFailure(-1, "请求失败，请稍后重试");
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // An empty server message falls back to the default text, so the toast is
                        // never blank.
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg, 0).show();
                    }
                }
            });
        } else {
            // Unlike getRealListData, a missing login shows a toast here and loading is never
            // started.
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    /**
     * 删除企业
     *
     * @param companyID 企业id
     */
    @Override
    public void delCompany(String companyID) {
        resetAppStores(SignatureClient.getSignatureHttp());
        if (SerializableSpTools.getAuthInfo() != null) {
            mvpView.showLoading();
            Map<String, RequestBody> body = SignatureHttpUtils.delCompany(companyID);
            addSubscription(appStores.delCompany(body), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<SignatureVerifyResult> baseModel) {
                    // The view learns of failure through delCompanyResult(false) before the toast.
                    // The toast text is the server msg, or the default when the model is null or
                    // msg is empty.
                    if (baseModel != null && baseModel.getStatus() == 1) {
                        mvpView.delCompanyResult(true);
                    } else {
                        mvpView.delCompanyResult(false);
                        onFailure(1001, baseModel == null || com.alibaba.android.arouter.utils.TextUtils.isEmpty(baseModel.getMsg()) ? "删除失败，请稍后重试" : baseModel.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), com.alibaba.android.arouter.utils.TextUtils.isEmpty(msg) ? "删除失败，请稍后重试" : msg, 0).show();
                    }
                }
            });
            // Returning here keeps the hide below for the case where no AuthInfo is stored.
            return;
        }
        mvpView.hide();
    }

    /**
     * 创建企业
     *
     * @param companyName String
     */
    @Override
    public void createCompany(String companyName) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            // The body carries the appid and the requested company name.
            Map<String, RequestBody> bodyMap = SignatureHttpUtils.getCreateCompany(authInfo.getAppid(), companyName);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.createCompany(bodyMap), new ApiCallback<BaseModel<SignCreateCompanyResult>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<SignCreateCompanyResult> result) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // On failure the view always gets null. When result is non-null, onFailure
                        // also shows the server's code and msg. When result itself is null, no
                        // toast is shown.
                        if (result != null && result.getStatus() == 1) {
                            mvpView.createCompanyResult(result.getData());
                        } else {
                            mvpView.createCompanyResult(null);
                            if (result != null) {
                                onFailure(result.getCode(), result.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    /**
     * 加入企业
     *
     * @param companyCode String
     */
    @Override
    public void applyJoinerCompany(String companyCode) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            // Joining sends the appid, the company code and the phone number stored in AuthInfo.
            Map<String, RequestBody> bodyMap = SignatureHttpUtils.applyJoinerCompany(authInfo.getAppid(), companyCode, authInfo.getPhone());
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.applyJoinerCompany(bodyMap), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onSuccess(BaseModel result) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // A non-null result with a status other than 1 reports false and toasts
                        // directly. A null result goes through onFailure, which reports false
                        // itself. So each failing path calls applyJoinerResult(false) exactly
                        // once.
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                mvpView.applyJoinerResult(true);
                            } else {
                                mvpView.applyJoinerResult(false);
                                Toasty.normal(mvpView.getMContext(), !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "加入失败，请稍后重试", 0).show();
                            }
                        } else {
                            onFailure(-1, "加入失败，请稍后重试");
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // Reporting false here means the view also gets a result on network
                        // errors, not only on server rejections.
                        mvpView.applyJoinerResult(false);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    /**
     * Sends the same four fields as empDel, with accType turned into a string, and passes the
     * server's integer data and msg to the view unchanged for it to decide on the next step.
     */
    @Override
    public void empDelCheck(String userId, String
            companyID, String deptID, int accType) {
        if (SerializableSpTools.getAuthInfo() != null) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            resetAppStores(SignatureClient.getSignatureHttp());
            Map<String, RequestBody> body = SignatureHttpUtils.empExitOrDelCheck(userId, companyID, deptID, String.valueOf(accType));
            addSubscription(appStores.empDelCheck(body), new ApiCallback<BaseModel<Integer>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<Integer> model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (model != null && model.getStatus() == 1) {
                            mvpView.empExitCheckResult(model.getData(), model.getMsg());
                        } else {
                            onFailure(-1, model == null || com.alibaba.android.arouter.utils.TextUtils.isEmpty(model.getMsg()) ? "请求失败，请稍后重试" : model.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg, 0).show();
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }

    /**
     * 删除员工
     *
     * @param userId 用户id
     */
    @Override
    public void empDel(String userId, String
            companyID, String deptID, int accType) {
        if (SerializableSpTools.getAuthInfo() != null) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            resetAppStores(SignatureClient.getSignatureHttp());
            Map<String, RequestBody> body = SignatureHttpUtils.empExitOrDel(userId, companyID, deptID, String.valueOf(accType));
            addSubscription(appStores.empDel(body), new ApiCallback<BaseModel<Integer>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<Integer> model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (model != null && model.getStatus() == 1) {
                            // The view gets true only when the returned integer equals 3. Any
                            // other value reports false even though the status was 1.
                            mvpView.empExitResult(model.getData() == 3);
                        } else {
                            // A null model or an empty msg falls back to the default failure text
                            // before the toast in onFailure.
                            onFailure(-1, model == null || TextUtils.isEmpty(model.getMsg()) ? "请求失败，请稍后重试" : model.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg, 0).show();
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", 0).show();
        }
    }
}
