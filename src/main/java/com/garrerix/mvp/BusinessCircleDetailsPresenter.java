/*
 * Runs the detail screen's network requests and routes their results to the attached view. Each
 * method rebuilds the stores from AppClient's Retrofit, registers the Call through addSubscription
 * with an ApiCallback bound to the view, and inspects the response status. Status 1 is the only
 * success and goes to the matching view callback; any other status is fed back into the same
 * callback's onFailure with the server's status and message. Failures of the like and comment
 * writes and of IM user info become a short toast. Failures of content, comment info and comment
 * list are handed to the view as a BaseModel built from code and message.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.comment.BusinessCircleDetailsInfoEntity;
import com.garrerix.entity.comment.CommentInfoEntity;
import com.garrerix.entity.comment.CommentInfoListBean;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class BusinessCircleDetailsPresenter extends BasePresenter<BusinessCircleDetailsCovenant.MvpView, BusinessCircleDetailsCovenant.MvpStores> implements BusinessCircleDetailsCovenant.Presenter {

    /**
     * Attaches the view immediately, because every callback below calls mvpView and would have no
     * view to reach if this step were dropped.
     */
    public BusinessCircleDetailsPresenter(BusinessCircleDetailsCovenant.MvpView mvpMvpView) {
        super();
        attachView(mvpMvpView);
    }

    @Override
    public void businessComment(Map<String, RequestBody> map) {
        // Every method repeats this before touching appStores, so each request is built from the
        // Retrofit instance that AppClient returns at that moment.
        resetAppStores(AppClient.getAppRetrofit());
        // The ApiCallback receives mvpView, and addSubscription receives both the Call and the
        // callback that handles its outcome.
        addSubscription(appStores.businessComment(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // TextUtils.isEmpty is true for null and "", so a missing message falls back to
                // the fixed retry prompt.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                // Any status other than 1 is treated as an error. For example, status 0 with
                // message "x" goes to onFailure(0, "x") and is shown as a toast.
                if (response.getStatus() == 1) {
                    mvpView.onBusinessCommentSuccess(response);
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void commentFabulous(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.commentFabulous(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                if (response.getStatus() == 1) {
                    // Reports that the like on a comment was recorded; the response data is typed
                    // as plain Object.
                    mvpView.onCommentFabulousSuccess(response);
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void commentFabulousDel(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.commentFabulousDel(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                if (response.getStatus() == 1) {
                    // Reports that the like on a comment was removed.
                    mvpView.onCommentFabulousDelSuccess(response);
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void fabulous(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.fabulous(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                if (response.getStatus() == 1) {
                    // Reports that the like on the post itself was recorded.
                    mvpView.onFabulousSuccess(response);
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void fabulousDel(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.fabulousDel(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                if (response.getStatus() == 1) {
                    mvpView.onFabulousDelSuccess(response);
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void getBusinessContent(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getBusinessContent(map), new ApiCallback<BaseModel<BusinessCircleDetailsInfoEntity>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                // No toast is shown here. The code and message are wrapped in a new BaseModel so
                // the view decides how to present the error.
                mvpView.onGetBusinessContentFailure(new BaseModel<Object>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<BusinessCircleDetailsInfoEntity> response) {
                // Success requires a non-null response whose status is 1.
                if (null!=response&&response.getStatus() == 1) {
                    mvpView.onGetBusinessContentSuccess(response);
                } else {
                    // The server's status and message reach the view through
                    // onGetBusinessContentFailure.
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void getCommentInfo(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getCommentInfo(map), new ApiCallback<BaseModel<CommentInfoEntity>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                // As with content, the error goes to the view rather than to a toast.
                mvpView.onGetCommentInfoFailure(new BaseModel<Object>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<CommentInfoEntity> response) {
                if (response.getStatus() == 1) {
                    mvpView.onGetCommentInfoSuccess(response);
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void getCommentList(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getCommentList(map), new ApiCallback<BaseModel<BasePage<CommentInfoListBean>>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetCommentListFailure(new BaseModel<Object>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<CommentInfoListBean>> response) {
                if (null!=response&&response.getStatus() == 1) {
                    // Status 1 alone is not enough: the page wrapper, its inner list and at least
                    // one element must all be present. For example, status 1 with an empty list
                    // calls onFailure(BaseConstants.PAGE_DATA_EMPTY, the no_data string), so the
                    // view receives onGetCommentListFailure instead of a success.
                    if (null!=response.getData() && null!=response.getData().getData() &&response.getData().getData().size()>0){
                        mvpView.onGetCommentListSuccess(response);
                    }else{
                        // empty page is reported as a failure with the "no data" text
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    }

                } else {
                    // A status other than 1 is passed through unchanged, so the view can tell it
                    // apart from the PAGE_DATA_EMPTY code used above.
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getImUserInfo(map), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                // IM user info has no failure callback on the view, so a toast is the only
                // feedback.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<ImUserInfo> response) {
                if (response.getStatus() == 1) {
                    mvpView.onGetImUserInfoSuccess(response);
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

}
