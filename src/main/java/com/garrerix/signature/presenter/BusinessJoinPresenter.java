/*
 * Presenter for joining a company: it looks up companies, checks and updates a user's business
 * link, submits a join request and fetches the signed-in user's own contact record. Each call
 * reads the stored AuthInfo for the appId, builds a string map, points appStores at the signature
 * client and subscribes; status 1 goes to the matching view callback and anything else is
 * forwarded to onFailure, which toasts the server message or a generic fallback.
 * checkUserBusiness, getOneSelf and updateContract answer a missing AuthInfo with a "未登录" toast
 * instead of a request.
 */
package com.garrerix.signature.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.CheckUserBusinessEntity;
import com.garrerix.entity.CompanySearchEntity;
import com.garrerix.signature.contract.BusinessJoinCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SignContactsBean;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;

public class BusinessJoinPresenter extends BasePresenter<BusinessJoinCovenant.MvpView, BusinessJoinCovenant.MvpStores> implements BusinessJoinCovenant.Presenter {
    public BusinessJoinPresenter(BusinessJoinCovenant.MvpView mvpView) {
        super();
        attachView(mvpView);
    }

    @Override
    public void checkUserBusiness(String companyName, String legal_person, String company_job) {
        // Loading is shown before this null check, so both branches below must hide it again.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (mvpView != null) {
            mvpView.showLoading();
        }
        if (authInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
            params.put("companyname", companyName);
            params.put("phone", legal_person);
            params.put("name", company_job);
            // Rebinding comes before appStores.checkUserBusiness is called, since that call builds
            // the request from the current client.
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.checkUserBusiness(PartMapHttpUtils.generateRequestBody(params)), new ApiCallback<BaseModel<CheckUserBusinessEntity>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<CheckUserBusinessEntity> model) {
                    if (mvpView != null) {
                        // Loading is hidden before the status check, so onFailure hiding it again
                        // on a non-1 status does no harm.
                        mvpView.hide();
                    }
                    if (model.getStatus() == 1) {
                        mvpView.onCheckUserBusinessSuc(model.getData());
                    } else {
                        onFailure(model.getStatus(), model.getMsg());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Both a transport error and a non-1 status end here; an empty message falls
                    // back to the generic retry text.
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            if (mvpView != null) {
                mvpView.hide();
            }
            // Uses the presenter's getContext() rather than mvpView, which may be null on this
            // path.
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickAuth(final SignContactsBean signContactsBean,String join_name,String join_phone,String departmemt) {
        // No loading indicator is shown for this request, and none is hidden in its callbacks.
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("join_type", "2");
        params.put("main_name", join_name);
        params.put("join_name", join_phone);
        params.put("join_phone",  departmemt);
        params.put("type",  "1");
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.clickAuth(PartMapHttpUtils.generateRequestBody(params)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // A successful status with a null signContactsBean still counts as failure and
                // toasts the server's message, because the view callback needs the bean to act on.
                if (model.getStatus() == 1 && signContactsBean != null) {
                    mvpView.onClickAuthSuc(signContactsBean);
                } else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void companySearch(final String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("keywords", keyword);
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.companySearch(PartMapHttpUtils.generateRequestBody(params)), new ApiCallback<BaseModel<List<CompanySearchEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<CompanySearchEntity>> model) {
                if (model.getStatus() == 1) {
                    // The keyword is passed back with the results so the view receives them paired
                    // with the query that produced them.
                    mvpView.onCompanySearchSuc(model.getData(),keyword);
                } else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void getOneSelf(String type, String companyId, boolean isMy) {
        if (SerializableSpTools.getAuthInfo() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
            params.put("type", type);
            // The company id is sent only for the user's own company; for example isMy false with
            // companyId "42" sends an empty companyId.
            params.put("companyId", isMy ? companyId : "");
            params.put("phone", SerializableSpTools.getAuthInfo().getPhone());
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(appStores.getOneSelf(PartMapHttpUtils.generateRequestBody(params)), new ApiCallback<BaseModel<SignContactsBean>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<SignContactsBean> model) {
                    // A status of 1 without data is treated as failure, and the server message is
                    // replaced by "暂无更多数据" so the toast tells the user there is nothing to show.
                    if (model.getStatus() == 1 && model.getData() != null) {
                        mvpView.getOneSelf(model.getData());
                    } else {
                        onFailure(model.getStatus(), "暂无更多数据");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            if (mvpView != null) {
                mvpView.hide();
            }
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateContract(String type,String join_type, String main_name, String join_name, String join_phone,String seal) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (mvpView != null) {
            // Shown before the AuthInfo check, so the else branch hides it.
            mvpView.showLoading();
        }
        if (authInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
            params.put("id", type);
            params.put("join_type", join_type);
            params.put("main_name", main_name);
            params.put("join_name", join_name);
            params.put("join_phone", join_phone);
            params.put("seal", seal);
            resetAppStores(SignatureClient.getSignatureHttp());
            // The raw BaseModel is enough here because only the status and message are read, never
            // any data.
            addSubscription(appStores.updateQuicklyUser(PartMapHttpUtils.generateRequestBody(params)), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    if (mvpView != null) {
                        mvpView.hide();
                    }
                    if (baseModel.getStatus() == 1) {
                        // Success and failure both report through onUpdateContractResult, with
                        // true or false, so the view can react to either outcome; failure also
                        // toasts.
                        mvpView.onUpdateContractResult(true);
                    } else {
                        onFailure(baseModel.getStatus(), baseModel.getMsg());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onUpdateContractResult(false);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            if (mvpView != null) {
                mvpView.hide();
            }
            // As in checkUserBusiness, the toast uses the presenter's context because mvpView may
            // be null here.
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

}
