/*
 * Loads the message-notice types and a paged notice list for a user and marks one notice or all
 * notices read, reporting each result to the attached view. The constructor attaches the view;
 * each public method then calls showLoading, passes CompanyClient.getCompanyHttp() to
 * resetAppStores and subscribes one nested callback to an appStores call. Callbacks accept a
 * non-null model with status 1 and send anything else to onFailure with code -1. The list callback
 * differs from the others: its failures go to showMsgNoticeList with an error model instead of a
 * toast, and an empty page counts as a failure. Every static accessor returns the same mvpView
 * field, so which one a callback uses does not change its target.
 */
package com.jalriren.company.mvp;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;
import com.garrerix.entity.company.MsgNotifyTypeEntity;
import com.garrerix.entity.company.MsgNotifyListEntity;
import com.garrerix.iresource.R;
import com.dalrivia.module.ibase.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 消息通知 - Presenter
 */
public class MsgNotifyPresenter extends BasePresenter<MsgNotifyCovenant.MvpView, MsgNotifyCovenant.MvpStores> implements MsgNotifyCovenant.Presenter {

    public MsgNotifyPresenter(MsgNotifyCovenant.MvpView mvpView) {
        // attachView runs here so that mvpView is set before any load or mark method dereferences
        // it.
        attachView(mvpView);
    }

    // 以下静态方法供各回调类取得 mvpView
    public static BaseView getNoticeListSuccessHideView(MsgNotifyPresenter presenter) {
        // The field is read when the accessor is called, so a callback sees the presenter's view
        // at response time.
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

    /**
     * NoticeTypeCallback delivers the result for userId through showMsgNoticeType.
     */
    public final void loadNoticeType(String userId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getMsgNoticeType(userId), new NoticeTypeCallback(this, mvpView));
    }

    public final void loadNoticeList(String page, String userId, String type) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // The page size is always "20" here; page and type are forwarded as given.
        addSubscription(appStores.getMsgNoticeList(page, "20", userId, type), new NoticeListCallback(this, mvpView));
    }

    public final void markMsgRead(String msgId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        // msgId is sent as the id query parameter. MsgReadCallback handles the result.
        addSubscription(appStores.setMsgRead(msgId), new MsgReadCallback(this, mvpView));
    }

    public final void markAllRead(String userId, String type) {
        // userId and type go into the map unchanged and become the body of setAllRead, whose
        // endpoint declares a JSON content type.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("type", type);
        RequestBody body = CompanyHttpUtils.toRequestBody(paramMap);
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.setAllRead(body), new AllReadCallback(this, mvpView));
    }

    /**
     * Handles getMsgNoticeType; on success it passes model.getData() to showMsgNoticeType even
     * when that data is null.
     */
    private static final class NoticeTypeCallback extends ApiCallback<BaseModel<MsgNotifyTypeEntity>> {
        public final MsgNotifyPresenter presenter;

        public NoticeTypeCallback(MsgNotifyPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(BaseModel<MsgNotifyTypeEntity> model) {
            if(model != null && model.getStatus() == 1) {
                ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListSuccessHideView(this.presenter)).hide();
                ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeTypeSuccessView(this.presenter)).showMsgNoticeType(model.getData());
            } else {
                String message;
                if(model == null) {
                    message = "网络异常";
                } else {
                    message = model.getMsg();
                }

                // A null model becomes "网络异常". Otherwise msg is used, even when null.
                // Either way it goes to onFailure with code -1.
                this.onFailure(-1, message);
            }

        }

        @Override
        public final void onFailure(int code, String msg) {
            ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeTypeFailureView(this.presenter)).hide();
            ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeTypeFailureFailView(this.presenter)).showFailToast(msg);
        }
    }

    /**
     * Handles getMsgNoticeList; unlike the other callbacks it never shows a toast and reports
     * every outcome through showMsgNoticeList.
     */
    private static final class NoticeListCallback extends ApiCallback<BaseModel<List<MsgNotifyListEntity>>> {
        public final MsgNotifyPresenter presenter;

        public NoticeListCallback(MsgNotifyPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(BaseModel<List<MsgNotifyListEntity>> model) {
            if(model != null && model.getStatus() == 1) {
                ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListSuccessView(this.presenter)).hide();
                // A missing or empty list is reported as a failure with code -800 and the no_data
                // string.
                if(model.getData() != null && model.getData().size() > 0) {
                    ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListSuccessActionView(this.presenter)).showMsgNoticeList(model.getData(), true, null);
                } else {
                    // hide has already run above, so the empty-page case reaches onFailure with
                    // loading cleared, and the view can tell it apart from an error by the
                    // PAGE_DATA_EMPTY code.
                    this.onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                }
            } else {
                ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListFailureHideView(this.presenter)).hide();
                String message;
                if(model == null) {
                    message = "网络异常";
                } else {
                    // String.valueOf turns a null msg into the text "null", so this path never
                    // passes a null message on, unlike the other callbacks.
                    message = String.valueOf(model.getMsg());
                }

                this.onFailure(-1, message);
            }

        }

        @Override
        public final void onFailure(int code, String msg) {
            // onFailure itself does not call hide, because both paths in onSuccess call hide
            // before they reach it. The raw BaseModel carries only msg and code, for example code
            // -1 with "网络异常" when the response model was null.
            BaseModel errorModel = new BaseModel<>();
            errorModel.setMsg(msg);
            errorModel.setCode(code);
            ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListFailureView(this.presenter)).showMsgNoticeList(null, false, errorModel);
        }
    }

    /**
     * Handles setMsgRead; success calls onMsgRead with no arguments because the response data is
     * not used.
     */
    private static final class MsgReadCallback extends ApiCallback<BaseModel<Object>> {
        public final MsgNotifyPresenter presenter;

        public MsgReadCallback(MsgNotifyPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(BaseModel<Object> model) {
            if(model != null && model.getStatus() == 1) {
                ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getMsgReadSuccessHideView(this.presenter)).hide();
                ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getMsgReadSuccessView(this.presenter)).onMsgRead();
            } else {
                String message;
                if(model == null) {
                    message = "网络异常";
                } else {
                    message = model.getMsg();
                }

                this.onFailure(-1, message);
            }

        }

        @Override
        public final void onFailure(int code, String msg) {
            ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getMsgReadFailureHideView(this.presenter)).hide();
            ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getMsgReadFailureView(this.presenter)).showFailToast(msg);
        }
    }

    private static final class AllReadCallback extends ApiCallback<BaseModel<Object>> {
        public final MsgNotifyPresenter presenter;

        public AllReadCallback(MsgNotifyPresenter presenter, BaseView view) {
            super(view);
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(BaseModel<Object> model) {
            // On success it hides through getAllReadFailureHideViewAlt, which returns mvpView like
            // every other accessor, and then calls onAllRead.
            if(model != null && model.getStatus() == 1) {
                ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getAllReadFailureHideViewAlt(this.presenter)).hide();
                ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getAllReadSuccessView(this.presenter)).onAllRead();
            } else {
                String message;
                if(model == null) {
                    message = "网络异常";
                } else {
                    message = model.getMsg();
                }

                this.onFailure(-1, message);
            }

        }

        /**
         * A rejected status and a transport failure both end here: the loading state is hidden,
         * msg is shown as a toast, and code is ignored.
         */
        @Override
        public final void onFailure(int code, String msg) {
            ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getAllReadFailureHideView(this.presenter)).hide();
            ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getAllReadFailureView(this.presenter)).showFailToast(msg);
        }
    }
}
