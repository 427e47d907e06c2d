/*
 * Drives a number and points screen. Four request methods each send one multipart request through
 * appStores, register it with addSubscription and route the reply to the attached view. They share
 * one status scheme: status 1 goes to the matching view success method, status 2 becomes a
 * parameter error, and any other status passes on the server message. Each of those failures ends
 * in showFailToast. integralExchange instead builds its request from the stored auth info, shows
 * and hides a loading state, and reports through setExchangeResult with a flag and a message.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.MineEntity;
import com.garrerix.entity.NumberListEntity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.EveryDayLawEntity;
import com.belratro.common.entity.MyNumberEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class MyNumberPresenter extends BasePresenter<MyNumberCovenant.MvpView, MyNumberCovenant.MvpStores>
        implements MyNumberCovenant.Presenter{
    /**
     * The view attached here is the mvpView handed to every ApiCallback below.
     */
    public MyNumberPresenter(MyNumberCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getUserInfo() {
        Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
        // Each request method calls resetAppStores with AppClient's Retrofit instance before
        // touching appStores, so the stores used are the ones set up from that client.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUserInfo(params),
                new ApiCallback<BaseModel<MineEntity>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showFailToast(msg);
                    }

                    @Override
                    public void onSuccess(BaseModel<MineEntity> model) {
                        if (model.getStatus() == 1) {
                            mvpView.onGetUserInfoSuccess(model);
                        } else if (model.getStatus() == 2) {
                            // Status 2 is given a fixed text meaning parameter error. Calling this
                            // callback's own onFailure puts the server-side error on the same
                            // showFailToast path as a transport failure.
                            onFailure(model.getStatus(), "参数错误");
                        } else {
                            // Any other non-1 status shows the server's message, converted with
                            // String.valueOf.
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }
                });
    }

    @Override
    public void myNumber(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.myNumber(params),
                new ApiCallback<BaseModel<MyNumberEntity>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showFailToast(msg);
                    }

                    @Override
                    public void onSuccess(BaseModel<MyNumberEntity> model) {
                        if (model.getStatus() == 1) {
                            mvpView.onMyNumberSuccess(model);
                        } else if (model.getStatus() == 2) {
                            onFailure(model.getStatus(), "参数错误");
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }
                });
    }

    @Override
    public void numberList(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.numberList(params),
                new ApiCallback<BaseModel<NumberListEntity>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showFailToast(msg);
                    }

                    @Override
                    public void onSuccess(BaseModel<NumberListEntity> model) {
                        if (model.getStatus() == 1) {
                            mvpView.onNumberListSuccess(model);
                        } else if (model.getStatus() == 2) {
                            onFailure(model.getStatus(), "参数错误");
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }
                });
    }

    @Override
    public void numberConvert(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.numberConvert(params),
                new ApiCallback<BaseModel<Object>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showFailToast(msg);
                    }

                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        if (model.getStatus() == 1) {
                            mvpView.onNumberConvertSuccess(model);
                        } else if (model.getStatus() == 2) {
                            onFailure(model.getStatus(), "参数错误");
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }
                });
    }

    /**
     * Exchanges the item with the given id for the logged-in user; the request is built from the
     * auth info's app id and that id.
     */
    @Override
    public void integralExchange(String id) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // Each callback path below calls hide() before reporting, matching this showLoading().
        if (mvpView != null)
            mvpView.showLoading();
        if (authInfo != null) {
            Map<String, RequestBody> requestBodyMap = HttpUtils.getIntegralExchange(String.valueOf(authInfo.getAppid()),id);
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.integralExchange(requestBodyMap), new ApiCallback<BaseModel<EveryDayLawEntity>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // An empty or null failure message is replaced by a fixed text meaning
                        // usage error, so the view never receives an empty message.
                        mvpView.setExchangeResult(false, TextUtils.isEmpty(msg)?"使用异常":msg);
                    }
                }
                @Override
                public void onSuccess(BaseModel<EveryDayLawEntity> model) {
                    if (mvpView != null) {
                        mvpView.hide();
                        // A null model only clears the loading state and reports nothing.
                        if (model != null) {
                            // Here a non-1 status is not routed through onFailure. Status 1 yields
                            // true with a text meaning exchange succeeded. Any other status yields
                            // false with the server message, or with a fixed text meaning
                            // conditions not met when that message is empty.
                            if (model.getStatus() == 1) {
                                mvpView.setExchangeResult(true, "兑换成功");
                            } else {
                                mvpView.setExchangeResult(false, TextUtils.isEmpty(model.getMsg())?"未达到使用条件":model.getMsg());
                            }
                        }
                    }
                }
            });
        } else {
            // Without stored auth info no request is made, and a short toast meaning not logged in
            // is shown instead.
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }
}
