/*
 * Presenter for the paged post list and its delete and like actions. Each method calls
 * resetAppStores with AppClient's Retrofit, issues the matching MvpStores call with the caller's
 * part map unchanged, and lets an ApiCallback handle the reply. Status 1 reaches the view's
 * success method, and anything else is passed to onFailure. No loading dialog is shown or hidden
 * here.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class SendContentPresenter extends BasePresenter<SendContentCovenant.MvpView, SendContentCovenant.MvpStores> implements SendContentCovenant.Presenter {

    public SendContentPresenter(SendContentCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    /**
     * A status of 1 is not enough: the page and its inner list must be non-null and non-empty.
     * Otherwise onFailure is called with BaseConstants.PAGE_DATA_EMPTY and the no_data string, so
     * the view can tell an empty page from a server error by the code.
     */
    @Override
    public void getMyPersonal(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getMyPersonal(map),
                new ApiCallback<BaseModel<BasePage<TemporaryBoxEntity>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<BasePage<TemporaryBoxEntity>> model) {
                        if (model.getStatus() == 1) {
                            if (model.getData() != null && model.getData().getData() != null
                                    && model.getData().getData().size() > 0) {
                                mvpView.onGetMyPersonalSuccess(model);
                            } else {
                                onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                            }
                        } else {
                            // Server failures pass the status as the code, and that code then
                            // reaches onGetMyPersonalFailure.
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }

                    }

                    // Every failure path ends here; the code and message are wrapped in a
                    // BaseModel and handed to the view rather than shown as a toast.
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.onGetMyPersonalFailure(new BaseModel<>(code, msg));
                    }
                });
    }

    /**
     * Delete and the two like calls share one pattern: success goes to that call's own view
     * method, and failure only shows the message as a toast.
     */
    @Override
    public void delBusinessCircle(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.delBusinessCircle(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onDelBusinessCircleSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void fabulous(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.fabulous(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onFabulousSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void fabulousDel(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.fabulousDel(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onFabulousDelSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }
        });
    }
}
