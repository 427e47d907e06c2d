/*
 * Drives the network calls of a sign-in and credit screen. Each public method may show a loading
 * state, rebinds the request stores to the app Retrofit client and subscribes one call. It then
 * maps the reply's status onto a matching success or failure callback of the attached view. The
 * view is attached once in the constructor and shared by every callback. A reply whose status is
 * not accepted is routed through the same anonymous callback's onFailure, so server rejections and
 * transport failures reach the view on one path. getShareInvite builds its request from the stored
 * login instead of taking parameters.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.TaskCreditEntity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.HomeShareEntity;
import com.belratro.common.entity.IsSignEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class UserSignPresenter extends BasePresenter<UserSignCovenant.MvpView, UserSignCovenant.MvpStores> implements UserSignCovenant.Presenter {

    /**
     * The view must be attached before any request method runs, since every callback below reads
     * mvpView.
     */
    public UserSignPresenter(UserSignCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void addSign(Map<String, RequestBody> paramMap) {
        mvpView.showLoading();
        // Each method rebinds appStores to the app Retrofit client before subscribing, so no call
        // depends on which method ran before it.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.addSign(paramMap), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int i, String msg) {
                mvpView.hide();
                mvpView.onAddSignFailure(new BaseModel<>(i, msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Status 1 is a fresh sign-in and status 0 means already signed in. A status-0
                // reply only hides the loading state and shows a toast, without calling
                // onAddSignSuccess. Any other status, for example 2, goes to onFailure with code 2
                // and the message text.
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onAddSignSuccess(model);
                } else if (model.getStatus() == 0) {
                    mvpView.hide();
                    mvpView.showToast("已签到");
                } else {
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getIndexShare(Map<String, RequestBody> paramMap) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getIndexShare(paramMap), new ApiCallback<BaseModel<List<HomeShareEntity>>>(mvpView) {
            @Override
            public void onFailure(int i, String msg) {
                mvpView.hide();
                mvpView.onGetIndexShareFailure(new BaseModel<>(i, msg));
            }

            @Override
            public void onSuccess(BaseModel<List<HomeShareEntity>> model) {
                // Only status 1 counts as success here; unlike addSign, a status-0 reply goes to
                // the failure path.
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetIndexShareSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getShareInvite() {
        // The invite request needs the appid from the stored login. With no stored login, no
        // request is sent and only a not-logged-in toast appears.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            if (mvpView != null) {
                mvpView.showLoading();
            }
            Map<String, RequestBody> paramMap = HttpUtils.getCurrencyUserRequestBody(authInfo.getAppid());
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.getShareInvite(paramMap), new ApiCallback<BaseModel<String>>(mvpView) {
                @Override
                public void onFailure(int i, String msg) {
                    mvpView.hide();
                    // Failures here become a toast instead of a view callback, with a generic
                    // retry message when msg is empty.
                    Toasty.normal(getContext(), TextUtils.isEmpty(msg) ? "获取数据失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(BaseModel<String> model) {
                    if (model.getStatus() == 1) {
                        mvpView.hide();
                        // Only the data string reaches the view, not the whole model.
                        mvpView.onSetShareInvite(model.getData());
                    } else {
                        onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSignHistory(Map<String, RequestBody> paramMap) {
        // No loading indicator is shown for this request. onFailure still calls hide, and the
        // success path leaves the loading state untouched.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getSignHistory(paramMap), new ApiCallback<BaseModel<List<Integer>>>(mvpView) {
            @Override
            public void onFailure(int i, String msg) {
                mvpView.hide();
                mvpView.onGetSignHistoryFailure(new BaseModel<>(i, msg));
            }

            @Override
            public void onSuccess(BaseModel<List<Integer>> model) {
                if (model.getStatus() == 1) {
                    mvpView.onGetSignHistorySuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getTaskCredit(Map<String, RequestBody> paramMap) {
        // Neither showLoading nor hide is called on any path of this request or of isSign below.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getTaskCredit(paramMap), new ApiCallback<BaseModel<TaskCreditEntity>>(mvpView) {
            @Override
            public void onFailure(int i, String msg) {
                mvpView.onGetTaskCreditFailure(new BaseModel<>(i, msg));
            }

            @Override
            public void onSuccess(BaseModel<TaskCreditEntity> model) {
                if (model.getStatus() == 1) {
                    mvpView.onGetTaskCreditSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getUserInfo(Map<String, RequestBody> paramMap) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUserInfo(paramMap), new ApiCallback<BaseModel<AuthInfo>>(mvpView) {
            @Override
            public void onFailure(int i, String msg) {
                mvpView.hide();
                mvpView.onGetUserInfoFailure(new BaseModel<>(i, msg));
            }

            @Override
            public void onSuccess(BaseModel<AuthInfo> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetUserInfoSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void isSign(Map<String, RequestBody> paramMap) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.isSign(paramMap), new ApiCallback<BaseModel<IsSignEntity>>(mvpView) {
            @Override
            public void onFailure(int i, String msg) {
                mvpView.onIsSignFailure(new BaseModel<>(i, msg));
            }

            @Override
            public void onSuccess(BaseModel<IsSignEntity> model) {
                if (model.getStatus() == 1) {
                    mvpView.onIsSignSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void shareIntegral(Map<String, RequestBody> paramMap) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.shareIntegral(paramMap), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int i, String msg) {
                mvpView.onShareIntegralFailure(new BaseModel<>(i, msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Both status 1 and status 0 reach onShareIntegralSuccess, and the boolean tells
                // them apart. A status-0 reply arrives as (model, false), and a status-1 reply as
                // (model, true).
                if (model.getStatus() == 1 || model.getStatus() == 0) {
                    mvpView.onShareIntegralSuccess(model, model.getStatus() == 1);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
