/*
 * Drives the company home screen: each public load method rebinds appStores to the company HTTP
 * client, issues one request and registers a nested ApiCallback through addSubscription. The
 * callbacks keep a reference to the presenter and read its view through the static accessors when
 * the response arrives, then cast it to the covenant's MvpView to show identity lists, toasts, the
 * create result, members or the empty state. A response counts as success only when the model is
 * non-null and its status is 1. Any other response is sent back into the callback's own onFailure
 * with code -1 and the model's message, or 网络异常 when the model is null.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.jalriren.company.convenant.LawCpyHomeCovenant;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.entity.CpyEmptyEntity;
import com.belratro.common.network.ApiCallback;
import com.garrerix.entity.CompanyEmployeeEntity;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Presenter for the company home screen. Each request rebinds the stores to the company client and
 * hands the response to a nested callback class that holds this presenter.
 */
public class LawCpyHomePresenter extends BasePresenter<LawCpyHomeCovenant.MvpView, LawCpyHomeCovenant.MvpStores>
        implements LawCpyHomeCovenant.Presenter {

    // The callback classes below reach the protected view through these accessors.
    public static BaseView identityEmptyView(LawCpyHomePresenter presenter) {
        // Each accessor returns the same mvpView field at the moment it is called, so callbacks
        // see the view as it is when the response arrives, not as it was when the request was
        // sent.
        return presenter.mvpView;
    }

    public static BaseView identityListView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView emptyInfoFailView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView employeeView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView employeeFailView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView authResultView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView authCheckView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView authFailView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView identityFailListView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView identityFailToastView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView createSwitchView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView createToastView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView createFailSwitchView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView createFailToastView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView emptyInfoHideView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView emptyInfoView(LawCpyHomePresenter presenter) {
        return presenter.mvpView;
    }

    /**
     * 获取我加入的公司列表
     */
    public final void loadCompanyList(String userId) {
        // Every request method rebinds the stores before reading appStores, so the call below
        // always goes through the company HTTP client.
        resetAppStores(CompanyClient.getCompanyHttp());
        // The callback gets the presenter, so it can use the view accessors later, and the current
        // mvpView, which goes to ApiCallback's constructor.
        addSubscription(
                appStores.getUserIdentityList(userId),
                new UserIdentityListCallback(this, mvpView));
    }

    /**
     * 创建公司
     */
    public final void createCompany(String userId, String companyName) {
        // The request body is a flat string map; the two keys are sent exactly as written here.
        HashMap<String, String> map = new HashMap<>();

        map.put("appuerId", userId);
        map.put("companyName", companyName);

        // CompanyHttpUtils converts the map into the OkHttp RequestBody passed to createCompany.
        RequestBody body = CompanyHttpUtils.toRequestBody(map);

        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.createCompany(body),
                new CreateCompanyCallback(this, mvpView));
    }

    /**
     * 获取 空 信息
     */
    public final void loadEmptyInfo() {
        // The response to this request is handled by EmptyInfoCallback, whose success path calls
        // hide() before anything else.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getNoEnterpriseGif(),
                new EmptyInfoCallback(this, mvpView));
    }

    /**
     * 获取 公司 成员信息
     */
    public final void loadEmployee(String enterpriseId) {
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.getCompanyEmployee(enterpriseId),
                new CompanyEmployeeCallback(this, mvpView));
    }

    /**
     * 请求合作的企业
     */
    public final void requestCompany(String enterpriseId) {
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.identitySwitch(enterpriseId),
                new IdentitySwitchCallback(mvpView));
    }

    /**
     * 检查账号是否完成个人认证
     */
    public final void checkMembership(String userId, LawUserIdentity identity) {
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(
                appStores.isAccountFinishPersonAuth(userId),
                new PersonAuthCheckCallback(this, mvpView, identity));
    }

    /**
     * 获取用户加入的公司身份列表
     */
    private static final class UserIdentityListCallback extends ApiCallback<BaseModel<List<LawUserIdentity>>> {
        /**
         * Kept so both handlers can fetch the presenter's current view through the static
         * accessors.
         */
        public final LawCpyHomePresenter presenter;

        public UserIdentityListCallback(LawCpyHomePresenter presenter,BaseView view) {
            super(view);
            this.presenter=presenter;
        }

        /**
         * The view is given an empty list before the toast, so the identity list is always
         * updated, even on failure.
         */
        @Override
        public final void onFailure(int errorCode, String message) {
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.identityFailListView(presenter))
                    .showUserIdentities(new ArrayList<>());
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.identityFailToastView(presenter))
                    .showFailToast(message);
        }

        @Override
        public final void onSuccess(BaseModel<List<LawUserIdentity>> model) {
            // Status 1 is the only success code; a null model or any other status goes to
            // onFailure.
            if (model != null && model.getStatus() == 1) {
                // A null data list and an empty one both become a new empty ArrayList, so
                // showUserIdentities never receives null from this callback.
                if (model.getData() != null && model.getData().size() != 0) {
                    ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.identityListView(presenter))
                            .showUserIdentities(model.getData());
                } else {
                    ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.identityEmptyView(presenter))
                            .showUserIdentities(new ArrayList<>());
                }
            } else {
                // Code -1 marks a failure found in the response body; 网络异常 is used only when the
                // model is null, so a non-null model with a null msg passes null on to
                // showFailToast.
                onFailure(-1,
                        model != null ? model.getMsg() : "网络异常");
            }
        }
    }

    /**
     * 创建公司
     */
    private static final class CreateCompanyCallback extends ApiCallback<BaseModel<LawUserIdentity>> {
        public final LawCpyHomePresenter presenter;

        public CreateCompanyCallback(LawCpyHomePresenter presenter,BaseView view) {
            super(view);
            this.presenter=presenter;
        }

        /**
         * The switch is reported as not done with no identity, and the toast falls back to 创建企业失败
         * when the message is null or empty.
         */
        @Override
        public final void onFailure(int errorCode, String message) {
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.createFailSwitchView(presenter))
                    .showIdentitySwitch(false,null);
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.createFailToastView(presenter))
                    .showToast(TextUtils.isEmpty(message) ? "创建企业失败" : message);
        }

        @Override
        public final void onSuccess(BaseModel<LawUserIdentity> model) {
            // On success the created identity from data goes to showIdentitySwitch(true, ...),
            // then the server message is shown, or 创建企业成功 if it is empty.
            if (model != null && model.getStatus() == 1) {
                ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.createSwitchView(presenter))
                        .showIdentitySwitch(true,model.getData());
                ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.createToastView(presenter))
                        .showToast(TextUtils.isEmpty(model.getMsg()) ? "创建企业成功" : model.getMsg());
            } else {
                // A null model yields 网络异常, while a non-null model with an empty msg ends as
                // 创建企业失败 through onFailure's own fallback.
                onFailure(-1, model != null ? model.getMsg() : "网络异常");
            }
        }
    }

    /**
     * 获取 空 信息
     */
    private static final class EmptyInfoCallback extends ApiCallback<BaseModel<CpyEmptyEntity>> {
        public final LawCpyHomePresenter presenter;

        public EmptyInfoCallback(LawCpyHomePresenter presenter,BaseView view) {
            super(view);
            this.presenter=presenter;
        }

        /**
         * A failure reported directly only shows the toast; when onSuccess routes here, hide() has
         * already run.
         */
        @Override
        public final void onFailure(int errorCode, String message) {
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.emptyInfoFailView(presenter)).showFailToast(message);
        }

        @Override
        public final void onSuccess(BaseModel<CpyEmptyEntity> model) {
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.emptyInfoHideView(presenter)).hide();
            // A status-1 response with null data still hides the view but never calls
            // showEmptyState.
            if (model != null && model.getStatus() == 1) {
                if (model.getData() != null) {
                    ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.emptyInfoView(presenter))
                            .showEmptyState(model.getData());
                }
            } else {
                onFailure(-1, model != null ? model.getMsg() : "网络异常");
            }
        }
    }

    /**
     * 获取 公司 成员信息
     */
    private static final class CompanyEmployeeCallback extends ApiCallback<BaseModel<CompanyEmployeeEntity>> {
        public final LawCpyHomePresenter presenter;

        public CompanyEmployeeCallback(LawCpyHomePresenter presenter,BaseView view) {
            super(view);
            this.presenter=presenter;
        }

        /**
         * The message is passed through unchanged; unlike the create callback there is no default
         * text.
         */
        @Override
        public final void onFailure(int errorCode, String message) {
            ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.employeeFailView(presenter)).showFailToast(message);
        }

        @Override
        public final void onSuccess(BaseModel<CompanyEmployeeEntity> model) {
            // Data is forwarded even when null, so showCompanyEmployee can receive a null entity.
            if (model != null && model.getStatus() == 1) {
                ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.employeeView(presenter))
                        .showCompanyEmployee(model.getData());
            } else {
                onFailure(-1, model != null ? model.getMsg() : "网络异常");
            }
        }
    }

    /**
     * Handles the personal-auth check: the Boolean from a status-1 response goes to showAuthResult
     * and may be null when the body carries no data.
     */
    private static final class PersonAuthCheckCallback extends ApiCallback<BaseModel<Boolean>> {

        public final LawCpyHomePresenter presenter;

        public PersonAuthCheckCallback(LawCpyHomePresenter presenter, BaseView view, LawUserIdentity identity) {
            super(view);
            this.presenter=presenter;
        }

        @Override
        public final void onFailure(int errorCode, String message) {
            // Only this callback checks the view for null before toasting; the check and the toast
            // use different accessors, but both return the same field.
            if (LawCpyHomePresenter.authCheckView(presenter) != null) {
                ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.authFailView(presenter)).showFailToast(message);
            }

        }

        @Override
        public final void onSuccess(BaseModel<Boolean> model) {
            if (model != null && model.getStatus() == 1) {
                ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.authResultView(presenter))
                        .showAuthResult(model.getData());
            } else {
                // Routing through this.onFailure applies the same null-view check to failures
                // found in the body.
                this.onFailure(-1, model != null ? model.getMsg() : "网络异常");
            }

        }
    }

    private static final class IdentitySwitchCallback extends ApiCallback<BaseModel<String>> {


        public IdentitySwitchCallback(BaseView view) {
            super(view);

        }

        @Override
        public final void onFailure(int errorCode, String message) {
        }

        @Override
        public final void onSuccess(BaseModel<String> model) {
        }
    }

}
