/*
 * Carries out the MyBusinessCircleCovenant actions: deleting a post, adding or deleting a fabulous
 * entry, fetching a page of posts, uploading a file, reading IM user info and editing a post. Each
 * method hands AppClient's Retrofit to resetAppStores, builds the call from appStores, and
 * registers it with addSubscription and an ApiCallback bound to mvpView. onSuccess accepts only
 * status 1 and sends any other status into its own onFailure. That failure shows a toast, except
 * for the post list, whose failure goes to a dedicated view callback.
 */
package com.garrerix.mvp;

import com.garrerix.entity.HomePageBusinessCircleEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MyBusinessCirclePresenter extends BasePresenter<MyBusinessCircleCovenant.MvpView, MyBusinessCircleCovenant.MvpStores>
        implements MyBusinessCircleCovenant.Presenter {
    /**
     * Every callback in this class uses the view attached here.
     */
    public MyBusinessCirclePresenter(MyBusinessCircleCovenant.MvpView mvpView) {
        super();
        attachView(mvpView);
    }

    @Override
    public void delBusinessCircle(Map<String, RequestBody> map) {
        // Only upload in this class shows a loading indicator; the other requests report results
        // without showing or hiding one.
        resetAppStores(AppClient.getAppRetrofit());
        //异步请求框架Retrofit
        addSubscription(appStores.delBusinessCircle(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onDelBusinessCircleSuccess(model);

                } else {
                    // String.valueOf turns a null server message into the text "null" before it
                    // reaches the toast.
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void fabulous(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        //异步请求框架Retrofit
        addSubscription(appStores.fabulous(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onFabulousSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void fabulousDel(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        //异步请求框架Retrofit
        addSubscription(appStores.fabulousDel(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onFabulousDelSuccess(model);

                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getBusinessPublic(int currentPage, int pageSize, String keywords) {
        resetAppStores(AppClient.getAppRetrofit());
        Map<String, RequestBody> queryData;
        // The screen passes (isUser, page, userId), so pageSize holds the page to fetch.
        queryData = BusinessCircleHttpUtils.getMyBusinessCircle(pageSize, keywords);
        //异步请求框架Retrofit
        addSubscription(appStores.getBusinessPublic(queryData), new ApiCallback<BaseModel<HomePageBusinessCircleEntity<TemporaryBoxEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // Status and message are wrapped in a new BaseModel, so the view gets a
                // list-specific failure instead of the generic toast.
                mvpView.onGetBusinessPublicFailure(new BaseModel<>(status, msg));
            }

            @Override
            public void onSuccess(BaseModel<HomePageBusinessCircleEntity<TemporaryBoxEntity>> model) {
                // On status 1 the whole model is passed on, and the view unwraps the
                // HomePageBusinessCircleEntity to reach the TemporaryBoxEntity items.
                if (model != null && model.getStatus() == 1) {
                    mvpView.onGetBusinessPublicSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void upload(RequestBody requestBody) {
        // The indicator is shown before the request, and every path through the callbacks hides
        // it, either directly or through onFailure.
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
                // Only the first URL entity is delivered, even if several come back. A null or
                // empty list counts as failure and is reported with the model's code.
                if (model.getStatus() == 1 && model.getData() != null && !model.getData().isEmpty()) {
                    mvpView.hide();

                    mvpView.onUploadSuccess(model.getData().get(0), model.getMsg());
                } else {
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        //异步请求框架Retrofit
        addSubscription(appStores.getImUserInfo(map), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                if (model.getStatus() == 1) {
                    // The whole model is forwarded, so the view reads the ImUserInfo from its
                    // data.
                    mvpView.onGetImUserInfoSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void updateCircle(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        //异步请求框架Retrofit
        addSubscription(appStores.updateCircle(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model != null && model.getStatus() == 1) {
                    mvpView.onUpdateCircleSuccess(model);

                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
