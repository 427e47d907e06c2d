package com.jalriren.company.mvp;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 消息通知 - Presenter
 */
public class MsgNotifyPresenter extends BasePresenter<MsgNotifyCovenant.MvpView, MsgNotifyCovenant.MvpStores> implements MsgNotifyCovenant.Presenter {

    /**
     * The view is attached at construction, so mvpView is set before any load or mark call.
     */
    public MsgNotifyPresenter(MsgNotifyCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    // 以下静态方法供各回调类取得 mvpView
    public static BaseView getNoticeListSuccessHideView(MsgNotifyPresenter presenter) {
        // Each accessor reads mvpView at call time, so callbacks act on the view attached when the
        // response arrives.
        return presenter.mvpView;
    }

    public static BaseView getNoticeTypeSuccessView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getMsgReadFailureHideView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getMsgReadFailureView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getAllReadFailureHideViewAlt(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getAllReadSuccessView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getAllReadFailureHideView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getAllReadFailureView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getNoticeTypeFailureView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getNoticeTypeFailureFailView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getNoticeListSuccessView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getNoticeListSuccessActionView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getNoticeListFailureHideView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getNoticeListFailureView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getMsgReadSuccessHideView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public static BaseView getMsgReadSuccessView(MsgNotifyPresenter presenter) {
        return presenter.mvpView;
    }

    public final void loadNoticeType(String userId) {
        mvpView.showLoading();
        // Runs before appStores is read on the next line. Every request method here follows this
        // order.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getMsgNoticeType(userId), new MsgNotifyPresenter$1(this, mvpView));
    }

    public final void loadNoticeList(String page, String userId, String type) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // The page size is fixed at 20. page is passed through unchanged as a string.
        addSubscription(appStores.getMsgNoticeList(page, "20", userId, type), new MsgNotifyPresenter$2(this, mvpView));
    }

    public final void markMsgRead(String msgId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // msgId is sent as the id query parameter. MsgNotifyPresenter$3 handles the result.
        addSubscription(appStores.setMsgRead(msgId), new MsgNotifyPresenter$3(this, mvpView));
    }

    public final void markAllRead(String userId, String type) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("type", type);
        // userId and type go in the request body, not the query string.
        RequestBody body = CompanyHttpUtils.toRequestBody(paramMap);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.setAllRead(body), new MsgNotifyPresenter$4(this, mvpView));
    }
}
