package com.garrerix.mvp;

import android.text.TextUtils;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.JobNoticeEntity;
import com.garrerix.entity.MsgNoticeEntity;
import com.garrerix.entity.ViolationUnreadNumEntity;
import com.garrerix.event.ViolationMsgUpdateEvent;
import com.garrerix.iresource.R;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for butler announcements, offending notices, the canonical notice and unread counts.
 */
public class ViolationMsgPresenter extends BasePresenter<ViolationMsgCovenant.MvpView, ViolationMsgCovenant.MvpStores>
        implements ViolationMsgCovenant.Presenter {
    /**
     * Page counter shared by getButlerAnnouncement and getButlerOffending. Each call either resets
     * it to 1 or adds one.
     */
    private int mPage;
    public ViolationMsgPresenter(ViolationMsgCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void butlerMessageRead(String messageType, String messageId) {
        if (null != mvpView) {
            mvpView.showLoading();
        }
        Map<String, RequestBody> params = HttpUtils.butlerMessageRead(messageType,messageId);
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.butlerMessageRead(params), new ApiCallback<BaseModel<MsgNoticeEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<MsgNoticeEntity> model) {
                // Status 1 is not enough on its own. A null data payload also goes to onFailure.
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.butlerMessageReadSuc(model.getData());
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Hides loading and toasts the message, using a fixed retry prompt when the
                // message is empty.
                if (null != mvpView) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(),TextUtils.isEmpty(msg)?"请重试":msg, 0).show();
                }
            }

        });
    }

    @Override
    public void butlerMessageReadCanonical(String messageType, String messageId) {
        if (null != mvpView) {
            mvpView.showLoading();
        }
        Map<String, RequestBody> params = HttpUtils.butlerMessageRead(messageType,messageId);
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.butlerMessageReadCanonical(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Type "4" is the value getButlerCanonical passes. This event is created before
                // the status check, so it happens whatever the reply status.
                if ("4".equals(messageType)){
                    EventBus.getDefault().post(new ViolationMsgUpdateEvent());
                }
                // On success nothing reaches the view. Loading is hidden only on the failure path.
                if (model.getStatus() == 1 && model.getData() != null) {
                    return;
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (null != mvpView) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(),TextUtils.isEmpty(msg)?"请重试":msg, 0).show();
                }
            }

        });
    }

    @Override
    public void getButlerAnnouncement(boolean isRefresh, String type) {
        if(mvpView != null) mvpView.showLoading();
        // a refresh starts again from the first page
        mPage = isRefresh? 1: mPage+1;
        // The page is advanced before the request. For example, after a refresh to page 1, two
        // later calls request pages 2 and 3.
        Map<String, RequestBody> params = HttpUtils.getUserId(type,mPage);
        resetAppStores(AppClient.getAppRetrofit());

        addSubscription(appStores.getButlerAnnouncement(params), new ApiCallback<BaseModel<BasePage<MsgNoticeEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<MsgNoticeEntity>> model) {
                if (model.getStatus() == 1 && model.getData() != null) {
                    // A status-1 reply with an empty list becomes failure -800 with the no_data_re
                    // string, so the view gets it through the isSuc=false path.
                    if (model.getData().getData() != null && model.getData().getData().size() > 0) {
                        mvpView.onGetButlerAnnouncementSuc(model.getData(),null,true);
                    } else {
                        this.onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data_re));
                    }
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if(mvpView != null) {
                    mvpView.hide();
                    // Failures reuse the success callback with a null page and isSuc false.
                    mvpView.onGetButlerAnnouncementSuc(null, new BaseModel<>(errorCode, msg), false);
                }
            }

        });
    }

    @Override
    public void getButlerCanonical() {
        if (null != mvpView) {
            mvpView.showLoading();
        }
        Map<String, RequestBody> params = HttpUtils.getButlerCanonical();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getButlerCanonical(params), new ApiCallback<BaseModel<JobNoticeEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<JobNoticeEntity> model) {
                if (model.getStatus() == 1 && model.getData() != null) {
                    // The view gets the notice first, then an update event, and then the notice is
                    // marked read as type "4". That read call shows its own loading indicator.
                    mvpView.setButlerCanonical(model.getData());
                    EventBus.getDefault().post(new ViolationMsgUpdateEvent());
                    butlerMessageReadCanonical("4",model.getData().getId());
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (null != mvpView) {
                    mvpView.hide();
                    mvpView.setButlerCanonical(null);
                    // errorCode 1 arrives here when status is 1 but data is null. The view is
                    // still cleared with null, but no toast is shown.
                    if (errorCode != 1 )
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "请求异常" : msg);
                }
            }

        });
    }

    @Override
    public void getButlerOffending(boolean isRefresh, String memberId) {
        if(mvpView != null) mvpView.showLoading();
        // a refresh starts again from the first page
        mPage = isRefresh? 1: mPage+1;
        // Uses the same page counter as getButlerAnnouncement.
        Map<String, RequestBody> params = HttpUtils.getUserId(memberId,mPage);
        resetAppStores(AppClient.getAppRetrofit());

        addSubscription(appStores.getButlerOffending(params), new ApiCallback<BaseModel<BasePage<MsgNoticeEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<MsgNoticeEntity>> model) {
                if (model.getStatus() == 1 && model.getData() != null) {
                    if (model.getData().getData() != null && model.getData().getData().size() > 0) {
                        mvpView.onGetButlerOffendingSuc(model.getData(),null,true);
                    } else {
                        this.onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data_re));
                    }
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if(mvpView != null) {
                    mvpView.hide();
                    mvpView.onGetButlerOffendingSuc(null, new BaseModel<>(errorCode, msg), false);
                }
            }

        });
    }

    @Override
    public void getUnreadNum() {
        // No loading indicator is shown here, so onFailure only toasts and does not call hide.
        Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUnreadNum(params), new ApiCallback<BaseModel<ViolationUnreadNumEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ViolationUnreadNumEntity> model) {
                if (model.getStatus() == 1 && model.getData() != null) {
                   mvpView.getUnreadNumSuc(model.getData());
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (null != mvpView) {
                    Toasty.normal(mvpView.getMContext(),TextUtils.isEmpty(msg)?"请重试":msg, 0).show();
                }
            }

        });
    }
}
