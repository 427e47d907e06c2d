package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Presenter for the signing center. Each request method posts one call through appStores and hands
 * the reply to a numbered ApiCallback, which updates the view.
 */
public class SigningCenterPresenter extends BasePresenter<SigningCenterCovenant.MvpView, SigningCenterCovenant.MvpStores> implements SigningCenterCovenant.Presenter {

    public SigningCenterPresenter(SigningCenterCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    // 回调类定义在本类之外，通过此方法取得视图
    static SigningCenterCovenant.MvpView viewOf(SigningCenterPresenter presenter) {
        return presenter.mvpView;
    }

    public final void getContractPageList(int page, String userId, String keyword, String operation) {
        mvpView.showLoading();
        // The body map holds only strings, so the page size is the text "20" and page is converted
        // with String.valueOf.
        String size = "20";
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("page", String.valueOf(page));
        // A null or empty keyword is always sent as an empty string, never as null.
        data.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        data.put("size", size);
        data.put("operation", operation);

        RequestBody body = CompanyHttpUtils.toRequestBody(data);
        // appStores is rebuilt from the company HTTP client right before the call, so the
        // subscription below goes through that client.
        resetAppStores(CompanyClient.getCompanyHttp());
        // about:获取合同列表
        addSubscription(appStores.getContractPageList(body), new SigningCenterPresenter$3(this, mvpView));
    }

    /**
     * 获取合同分类数量
     */
    public final void operationNum(String userId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getOperationNum(userId), new SigningCenterPresenter$4(this, mvpView));
    }

    /**
     * 获取印章数量和用印数量
     */
    public final void getSignNumberData(String employeeId) {
        // No loading indicator is shown for this request, though its callback still calls hide().
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getSignNumber(employeeId), new SigningCenterPresenter$5(this, mvpView));
    }

    public final void getCertificateList(String employeeId, String contractId, String type) {
        mvpView.showLoading();
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", employeeId);
        data.put("contractId", contractId);
        data.put("type", type);
        RequestBody body = CompanyHttpUtils.toRequestBody(data);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCertificateFile(body), new SigningCenterPresenter$10(this, mvpView));
    }

    /**
     * 获取员工信息
     */
    public final void getCompanyEmployee(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCompanyEmployee(employeeId), new SigningCenterPresenter$1(this, mvpView));
    }

    /**
     * 合同证书生成下载链接
     */
    public final void getCertificateFile(String employeeId, String contractId) {
        // There is no resetAppStores here, so this call uses whatever appStores the latest request
        // method left. No loading indicator is shown.
        addSubscription(appStores.downloadFile(employeeId, contractId), new SigningCenterPresenter$11(this, mvpView));
    }

    /**
     * 申请签署
     */
    public final void applySignRequest(String operator, String contractId, String signLocation) {
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", operator);
        data.put("contractId", contractId);
        // The sign location is sent to the server under the key "type".
        data.put("type", signLocation);
        RequestBody body = CompanyHttpUtils.toRequestBody(data);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.applySign(body), new SigningCenterPresenter$9(this, mvpView));
    }

    public final void getCertificateManageDataRequest(String userId, String contractId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("contractId", contractId);
        RequestBody body = CompanyHttpUtils.toRequestBody(data);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCertificateManage(body), new SigningCenterPresenter$8(this, mvpView));
    }

    /**
     * 合同提醒签署
     */
    public final void getSignReminderRequest(String contractId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getSignReminder(contractId), new SigningCenterPresenter$2(this, mvpView));
    }

    public final void isInitContractRequest(String employeeId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getIsInitContract(employeeId), new SigningCenterPresenter$12(this, mvpView));
    }
}
