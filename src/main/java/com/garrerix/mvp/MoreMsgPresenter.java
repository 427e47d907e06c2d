/*
 * Sends the screen's server requests and passes each result back to the attached view. Each
 * network method hands AppClient's Retrofit to resetAppStores, builds a call from appStores, and
 * registers it with addSubscription together with an ApiCallback bound to mvpView. In every
 * onSuccess, status 1 means success, and any other status is sent into the same callback's
 * onFailure, so each request has a single error path. updateImUserData works differently: it goes
 * through the IMMessageManager singleton and an ImCallBack, not through Retrofit.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrerix.entity.UserMoreInfoEntity;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.BusinessTypeEntity;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MoreMsgPresenter extends BasePresenter<MoreMsgCovenant.MvpView, MoreMsgCovenant.MvpStores>
        implements MoreMsgCovenant.Presenter {
    /**
     * The view given here is the one every callback below reports to, so it is attached before any
     * request can start.
     */
    public MoreMsgPresenter(MoreMsgCovenant.MvpView mvpView) {
        super();
        attachView(mvpView);
    }

    @Override
    public void getAreas(Map<String, RequestBody> map) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        // AppClient's Retrofit is handed to resetAppStores before appStores is read to build the
        // call; each network method here follows this same order.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Success needs status 1 and non-null data. Anything else goes to onFailure, which
                // hides the loading indicator shown above and shows a failure toast.
                if (model != null && model.getStatus() == 1 && model.getData() != null) {
                    if (mvpView != null) {
                        mvpView.hide();
                    }
                    Gson gson = new Gson();
                    // The data is turned back into a JSON string, so the view gets raw JSON and
                    // parses it itself.
                    String s = gson.toJson(model.getData());
                    mvpView.onGetAreasSuccess(s);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getIndustry(Map<String, RequestBody> map) {
        // This request shows no loading indicator, so neither of its callbacks calls hide.
        resetAppStores(AppClient.getAppRetrofit());
        //异步请求框架Retrofit
        addSubscription(appStores.getIndustry(map), new ApiCallback<BaseModel<BaseModel<List<BusinessTypeEntity>>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<BaseModel<List<BusinessTypeEntity>>> model) {
                if (model.getStatus() == 1) {
                    // The whole wrapper is passed on, and the view must unwrap the inner BaseModel
                    // to reach the BusinessTypeEntity list.
                    mvpView.onGetIndustrySuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getMoreInfo(Map<String, RequestBody> map) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getMoreInfo(map), new ApiCallback<BaseModel<UserMoreInfoEntity>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // TextUtils.isEmpty is true for both null and "", so a blank server message is
                    // replaced by the fixed retry text.
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "请重试！" : msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<UserMoreInfoEntity> model) {
                if (model.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onGetMoreInfoSuc(model);
                    }
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void singleInfoEdit(Map<String, RequestBody> map) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.singleInfoEdit(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // Failure goes through the same view callback as success, with a null model,
                    // false and the message. Success passes the model, true and an empty string,
                    // so the view branches on the flag.
                    mvpView.onSingleInfoEditSuc(null, false, TextUtils.isEmpty(msg) ? "请重试！" : msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onSingleInfoEditSuc(model, true, "");
                    }
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void updateImUserData(int gender) {
        // The view's gender value is mapped for the IM service: 0 becomes 1, and any other value,
        // for example 1 or 2, becomes 2.
        IMMessageManager.getInstances().updateGender(gender == 0 ? 1 : 2, new ImCallBack() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (mvpView != null) {
                    mvpView.showToast(TextUtils.isEmpty(errMsg) ? "请重试！" : errMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (mvpView != null) {
                    mvpView.onUpdateImUserDataSuc(true);
                }
            }
        });
    }

    @Override
    public void upload(RequestBody requestBody) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.upload(requestBody), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> model) {
                // Only the first entry of a non-empty list reaches the view. Status 1 with a null
                // or empty list still goes to onFailure, which is passed the model's code, not its
                // status.
                if (model.getStatus() == 1 && model.getData() != null && !model.getData().isEmpty()) {
                    mvpView.hide();
                    mvpView.onUploadSuccess(model.getData().get(0), model.getMsg());
                } else {
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
