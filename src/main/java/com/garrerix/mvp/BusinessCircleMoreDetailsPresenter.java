/*
 * Sends the fabulous, fabulousDel, comment, content, comment-info and IM-user-info requests for
 * one business-circle post page, and routes each reply back to the view given to the constructor.
 * Every method follows the same path: it passes the Retrofit from AppClient to resetAppStores,
 * takes a Call from appStores with the caller's multipart params, and registers it through
 * addSubscription with an ApiCallback. A reply counts as success only when getStatus() is 1. Any
 * other status goes into the same callback's onFailure with that status and message. Failures show
 * a short toast with fixed fallback text, except in getCommentInfo, which hands the failure to the
 * view.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.comment.BusinessCircleDetailsInfoEntity;
import com.garrerix.entity.comment.CommentInfoEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class BusinessCircleMoreDetailsPresenter extends BasePresenter<BusinessCircleMoreDetailsCovenant.MvpView, BusinessCircleMoreDetailsCovenant.MvpStores> implements BusinessCircleMoreDetailsCovenant.Presenter
{
    /**
     * The view is attached before any request, because every callback below reads mvpView, both
     * for its success method and for the toast context.
     */
    public BusinessCircleMoreDetailsPresenter(BusinessCircleMoreDetailsCovenant.MvpView view)
    {
        attachView(view);
    }

    @Override
    public void fabulous(Map<String, RequestBody> params) {
        // This runs on each request before appStores is read on the next line, so that line always
        // uses the store set up from AppClient's Retrofit.
        resetAppStores(AppClient.getAppRetrofit());
        Call<BaseModel<Object>> call = appStores.fabulous(params);
        addSubscription(call, new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus()==1){
                    mvpView.onFabulousSuccess(model);
                }else {
                    // A non-1 status reuses this callback's own onFailure, so a refusal from the
                    // server looks the same to the user as a failed call. If getMsg() is null,
                    // String.valueOf gives the text "null", which is not empty, so that text is
                    // shown instead of the fallback.
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                // The fallback text appears only when msg is null or empty. The context is read
                // from mvpView when the reply arrives, not when the request is sent.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works exactly like fabulous, with its own endpoint and its own success method on the view.
     */
    @Override
    public void fabulousDel(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        Call<BaseModel<Object>> call = appStores.fabulousDel(params);
        addSubscription(call, new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus()==1){
                    mvpView.onFabulousDelSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void businessComment(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        Call<BaseModel<Object>> call = appStores.businessComment(params);
        addSubscription(call, new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Success needs status 1. Otherwise the status and message go to onFailure below;
                // for example, status 0 with message m shows m as a toast.
                if (model != null && model.getStatus()==1){
                    mvpView.onBusinessCommentSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void getBusinessContent(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // The whole BaseModel, not just its data, is passed to the view on success, so the view
        // unwraps the content entity itself.
        Call<BaseModel<BusinessCircleDetailsInfoEntity>> call = appStores.getBusinessContent(params);
        addSubscription(call, new ApiCallback<BaseModel<BusinessCircleDetailsInfoEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BusinessCircleDetailsInfoEntity> model) {
                if (model.getStatus()==1){
                    mvpView.onGetBusinessContentSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void getCommentInfo(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        Call<BaseModel<CommentInfoEntity>> call = appStores.getCommentInfo(params);
        addSubscription(call, new ApiCallback<BaseModel<CommentInfoEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<CommentInfoEntity> model) {
                if (model.getStatus()==1){
                    mvpView.onGetCommentInfoSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                // Unlike the other methods here, a failure raises no toast. The code and message
                // are wrapped in a new BaseModel and passed to the view, which decides what to
                // show.
                mvpView.onGetCommentInfoFailure(new BaseModel<>(ret_code,msg));
            }
        });
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // Same pattern as the other requests; only the payload type and the view success method
        // differ.
        Call<BaseModel<ImUserInfo>> call = appStores.getImUserInfo(params);
        addSubscription(call, new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                if (model.getStatus()==1){
                    mvpView.onGetImUserInfoSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
