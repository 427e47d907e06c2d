/*
 * Drives the signing center screen by turning each user action into one request to the company
 * HTTP service and routing the reply back to the attached view. Each request method either passes
 * its arguments straight to an appStores call or first packs them into a string map and turns that
 * into a RequestBody through CompanyHttpUtils. It then subscribes a matching static callback. Most
 * callbacks follow the same steps: a null reply or any status other than 1 goes to onFailure with
 * the server message or a fixed fallback text. Otherwise the loading state is hidden and the data
 * is cast to the type the target view method expects.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;
import com.garrerix.entity.CompanyEmployeeEntity;
import com.garrerix.entity.company.SignNumberEntity;
import com.garrerix.entity.company.IsInitContractEntity;
import com.garrerix.iresource.R;
import com.dalrivia.module.ibase.BaseApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Presenter for the signing center. Each request method posts one call through appStores and hands
 * the reply to one of the ApiCallback classes nested below, which updates the view.
 */
public class SigningCenterPresenter extends BasePresenter<SigningCenterCovenant.MvpView, SigningCenterCovenant.MvpStores> implements SigningCenterCovenant.Presenter {

    /**
     * Request methods call mvpView.showLoading() as their first or near-first step, so the view is
     * attached here at construction rather than later.
     */
    public SigningCenterPresenter(SigningCenterCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    // 回调类通过此方法取得视图
    static SigningCenterCovenant.MvpView viewOf(SigningCenterPresenter presenter) {
        // Kept static and package-visible so the static nested callbacks, which hold only a
        // presenter reference and no view of their own, can reach the view; it reads the
        // presenter's field on every call instead of caching it.
        return presenter.mvpView;
    }

    /**
     * Loads one page of contracts: page is sent as its decimal string, size is fixed at 20, and a
     * null or empty keyword becomes an empty string so the key is always present. For page 2 and a
     * null keyword the map holds userId, page "2", keyword "", size "20" and operation before it
     * becomes the body.
     */
    public final void getContractPageList(int page, String userId, String keyword, String operation) {
        mvpView.showLoading();
        String size = "20";
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("page", String.valueOf(page));
        data.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        data.put("size", size);
        data.put("operation", operation);

        RequestBody body = CompanyHttpUtils.toRequestBody(data);
        // appStores is pointed at the company client before the call on the next line reads it;
        // swapping these two steps would post through whatever appStores held before.
        resetAppStores(CompanyClient.getCompanyHttp());
        // about:获取合同列表
        addSubscription(appStores.getContractPageList(body), new ContractPageListCallback(this, mvpView));
    }

    /**
     * 获取合同分类数量
     */
    public final void operationNum(String userId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // The userId is handed directly to getOperationNum with no body; OperationNumCallback
        // passes the returned data to showCertificateList.
        addSubscription(appStores.getOperationNum(userId), new OperationNumCallback(this, mvpView));
    }

    /**
     * 获取印章数量和用印数量
     */
    public final void getSignNumberData(String employeeId) {
        // Unlike its neighbours this request does not call showLoading first; SignNumberCallback
        // casts the reply data to SignNumberEntity for showSignNumber.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getSignNumber(employeeId), new SignNumberCallback(this, mvpView));
    }

    /**
     * employeeId is sent under the key userId together with contractId and type;
     * CertificateListCallback treats the reply data as a String and shows it through
     * showReminderResult.
     */
    public final void getCertificateList(String employeeId, String contractId, String type) {
        mvpView.showLoading();
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", employeeId);
        data.put("contractId", contractId);
        data.put("type", type);
        RequestBody body = CompanyHttpUtils.toRequestBody(data);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCertificateFile(body), new CertificateListCallback(this, mvpView));
    }

    /**
     * 获取员工信息
     */
    public final void getCompanyEmployee(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCompanyEmployee(employeeId), new CompanyEmployeeCallback(this, mvpView));
    }

    /**
     * 合同证书生成下载链接
     */
    public final void getCertificateFile(String employeeId, String contractId) {
        // This request neither calls showLoading nor resetAppStores, so it posts through whatever
        // appStores currently holds; the returned link string reaches showFileUrl.
        addSubscription(appStores.downloadFile(employeeId, contractId), new CertificateFileCallback(this, mvpView));
    }

    /**
     * 申请签署
     */
    public final void applySignRequest(String operator, String contractId, String signLocation) {
        // The operator is sent under the key userId and signLocation under the key type. On
        // success the view shows the server's message text rather than any data.
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", operator);
        data.put("contractId", contractId);
        data.put("type", signLocation);
        RequestBody body = CompanyHttpUtils.toRequestBody(data);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.applySign(body), new ApplySignCallback(this, mvpView));
    }

    /**
     * Only userId and contractId go into the body; the list reply is handled by
     * CertificateManageCallback.
     */
    public final void getCertificateManageDataRequest(String userId, String contractId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("contractId", contractId);
        RequestBody body = CompanyHttpUtils.toRequestBody(data);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCertificateManage(body), new CertificateManageCallback(this, mvpView));
    }

    /**
     * 合同提醒签署
     */
    public final void getSignReminderRequest(String contractId) {
        // The contract id is passed straight through without a body; the outcome reaches the view
        // as showLoading2(true) on success or showLoading2(false) on failure.
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getSignReminder(contractId), new SignReminderCallback(this, mvpView));
    }

    /**
     * IsInitContractCallback casts the reply data to IsInitContractEntity for showIsInitContract.
     */
    public final void isInitContractRequest(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getIsInitContract(employeeId), new IsInitContractCallback(this, mvpView));
    }

    /**
     * Handles getCompanyEmployee replies. It hides the loading state before checking the status,
     * so when the check fails, hide runs a second time inside onFailure.
     */
    private static final class CompanyEmployeeCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public CompanyEmployeeCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel model = (BaseModel) result;
            SigningCenterPresenter.viewOf(this.presenter).hide();
            // Status 1 is the only success value; a null reply is reported with code -1 and a
            // fixed fallback message, a non-1 status with code -1 and the server's message.
            if (model == null || model.getStatus() != 1) {
                onFailure(-1, model != null ? model.getMsg() : "网络异常");
            } else {
                // The data is cast without an instanceof check, so a payload of another type
                // throws ClassCastException here instead of reaching onFailure.
                SigningCenterPresenter.viewOf(this.presenter).showCompanyEmployee((CompanyEmployeeEntity) model.getData());
            }
        }
    }

    /**
     * Besides the toast, this callback tells the view the reminder outcome as a boolean through
     * showLoading2: false from onFailure, true from onSuccess.
     */
    private static final class SignReminderCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public SignReminderCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            // Called for both network failures and non-1 statuses, since onSuccess forwards those
            // here.
            SigningCenterPresenter.viewOf(this.presenter).showLoading2(false);
            SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel reminderModel = (BaseModel) result;
            // hide runs before the status check, as in CompanyEmployeeCallback, so failed replies
            // hide twice.
            SigningCenterPresenter.viewOf(this.presenter).hide();
            if (reminderModel == null || reminderModel.getStatus() != 1) {
                onFailure(-1, reminderModel != null ? reminderModel.getMsg() : "网络异常");
            } else {
                SigningCenterPresenter.viewOf(this.presenter).showLoading2(true);
            }
        }
    }

    /**
     * Unlike the other callbacks it reports failures through showPageList instead of a toast,
     * wrapping code and message in a new BaseModel so the list view can show an empty or error
     * state.
     */
    private static final class ContractPageListCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public ContractPageListCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            // The null list and false flag tell the view no rows arrived; the model carries why,
            // either -1 with a server message or PAGE_DATA_EMPTY with the no_data text.
            SigningCenterPresenter.viewOf(this.presenter).showPageList(null, false, new BaseModel(code, msg));
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel listBaseModel = (BaseModel) result;
            // Loading is not hidden on this path until a branch is chosen: the failure branches
            // hide inside onFailure, the success branch hides on its own.
            if (listBaseModel == null || listBaseModel.getStatus() != 1) {
                onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
            } else if (listBaseModel.getData() == null || ((List) listBaseModel.getData()).size() <= 0) {
                // A status-1 reply whose data is null or an empty list is still routed to
                // onFailure. For example status 1 with an empty list yields showPageList(null,
                // false, model with code PAGE_DATA_EMPTY), while status 0 yields the same call
                // with code -1 and the server message.
                onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
            } else {
                SigningCenterPresenter.viewOf(this.presenter).hide();
                // Only non-empty lists reach here, passed with true as the success flag and no
                // error model.
                SigningCenterPresenter.viewOf(this.presenter).showPageList((List) listBaseModel.getData(), true, null);
            }
        }
    }

    /**
     * Handles operationNum replies; a status-1 reply is passed to showCertificateList as a raw
     * List with no emptiness check, so null or empty data reaches the view as-is.
     */
    private static final class OperationNumCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public OperationNumCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel listBaseModel = (BaseModel) result;
            // The same null-or-non-1 test as the other callbacks; the early return keeps the
            // success calls below from running after onFailure.
            if (listBaseModel == null || listBaseModel.getStatus() != 1) {
                onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
                return;
            }
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showCertificateList((List) listBaseModel.getData());
        }
    }

    private static final class SignNumberCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public SignNumberCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            // Handles getSignNumberData replies with the shared status check before the cast
            // below.
            BaseModel listBaseModel = (BaseModel) result;
            if (listBaseModel == null || listBaseModel.getStatus() != 1) {
                onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
                return;
            }
            SigningCenterPresenter.viewOf(this.presenter).hide();
            // The cast to SignNumberEntity is unchecked, so a payload of another type throws here
            // rather than reaching onFailure.
            SigningCenterPresenter.viewOf(this.presenter).showSignNumber((SignNumberEntity) listBaseModel.getData());
        }
    }

    private static final class UnusedStatusCallback extends ApiCallback {
        protected UnusedStatusCallback() {
            super(null);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel listBaseModel = (BaseModel) result;
            if (listBaseModel != null && listBaseModel.getStatus() == 1) {
                throw null;
            }
            if (listBaseModel != null) {
                listBaseModel.getMsg();
            }
            throw null;
        }

        @Override
        public final void onFailure(int code, String msg) {
            throw null;
        }
    }

    private static final class SecondUnusedStatusCallback extends ApiCallback {
        protected SecondUnusedStatusCallback() {
            super(null);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel listBaseModel = (BaseModel) result;
            if (listBaseModel != null && listBaseModel.getStatus() == 1) {
                throw null;
            }
            if (listBaseModel != null) {
                listBaseModel.getMsg();
            }
            throw null;
        }

        @Override
        public final void onFailure(int code, String msg) {
            throw null;
        }
    }

    /**
     * Handler for getCertificateManageDataRequest. On success the data is cast to a List for
     * showCertificatePopup.
     */
    private static final class CertificateManageCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public CertificateManageCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel listBaseModel = (BaseModel) result;
            // Both the null reply and a non-1 status go to the toast path in onFailure with code
            // -1.
            if (listBaseModel == null || listBaseModel.getStatus() != 1) {
                onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
                return;
            }
            SigningCenterPresenter.viewOf(this.presenter).hide();
            // The list is passed without a null or size check, so an empty reply still reaches
            // showCertificatePopup.
            SigningCenterPresenter.viewOf(this.presenter).showCertificatePopup((List) listBaseModel.getData());
        }
    }

    /**
     * Handles applySignRequest replies; success here carries no data the view needs, only
     * confirmation text.
     */
    private static final class ApplySignCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public ApplySignCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel listBaseModel = (BaseModel) result;
            if (listBaseModel == null || listBaseModel.getStatus() != 1) {
                onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
                return;
            }
            SigningCenterPresenter.viewOf(this.presenter).hide();
            // The text shown on success is whatever msg the server put in the reply, so the server
            // decides the wording.
            SigningCenterPresenter.viewOf(this.presenter).showToastText(listBaseModel.getMsg());
        }
    }

    /**
     * Serves getCertificateList; on status 1 the reply data is cast to String and passed to
     * showReminderResult.
     */
    private static final class CertificateListCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public CertificateListCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel reminderModel = (BaseModel) result;
            // A null reply or a non-1 status is forwarded to onFailure, which hides loading and
            // shows the message as a toast.
            if (reminderModel == null || reminderModel.getStatus() != 1) {
                onFailure(-1, reminderModel != null ? reminderModel.getMsg() : "网络异常");
                return;
            }
            SigningCenterPresenter.viewOf(this.presenter).hide();
            // The String cast is unchecked, so a non-string payload throws ClassCastException
            // instead of reaching onFailure.
            SigningCenterPresenter.viewOf(this.presenter).showReminderResult((String) reminderModel.getData());
        }
    }

    /**
     * Serves getCertificateFile; the download link arrives as the reply's data and is handed to
     * showFileUrl.
     */
    private static final class CertificateFileCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public CertificateFileCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel reminderModel = (BaseModel) result;
            // Same status rule as the other callbacks: only status 1 counts as success, everything
            // else becomes a toast.
            if (reminderModel == null || reminderModel.getStatus() != 1) {
                onFailure(-1, reminderModel != null ? reminderModel.getMsg() : "网络异常");
                return;
            }
            SigningCenterPresenter.viewOf(this.presenter).hide();
            // The data is cast to String without a check; a null data field reaches showFileUrl as
            // null.
            SigningCenterPresenter.viewOf(this.presenter).showFileUrl((String) reminderModel.getData());
        }
    }

    /**
     * Serves isInitContractRequest; status-1 replies carry an IsInitContractEntity for the view.
     */
    private static final class IsInitContractCallback extends ApiCallback {
        public final SigningCenterPresenter presenter;

        public IsInitContractCallback(SigningCenterPresenter presenter, BaseView baseView) {
            super(baseView);
            this.presenter = presenter;
        }

        @Override
        public final void onFailure(int code, String msg) {
            SigningCenterPresenter.viewOf(this.presenter).hide();
            SigningCenterPresenter.viewOf(this.presenter).showFailToast(msg);
        }

        @Override
        public final void onSuccess(Object result) {
            BaseModel listBaseModel = (BaseModel) result;
            // A null reply or any status but 1 is rerouted to onFailure, so the view sees only a
            // toast and no entity.
            if (listBaseModel == null || listBaseModel.getStatus() != 1) {
                onFailure(-1, listBaseModel != null ? listBaseModel.getMsg() : "网络异常");
                return;
            }
            SigningCenterPresenter.viewOf(this.presenter).hide();
            // The cast to IsInitContractEntity is unchecked, so a reply whose data has another
            // type throws here.
            SigningCenterPresenter.viewOf(this.presenter).showIsInitContract((IsInitContractEntity) listBaseModel.getData());
        }
    }
}
