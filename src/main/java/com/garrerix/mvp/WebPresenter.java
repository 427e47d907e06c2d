/*
 * Implements the web screen's presenter over Retrofit. Each operation rebinds the stores to the
 * app Retrofit, subscribes the matching call and turns the reply into view callbacks. A reply
 * counts as success only when its status is 1. Any other status is routed into the same onFailure
 * a transport error reaches. The order, Wx order and friend search show loading first and hide it
 * on both outcomes. The letter lookup shows no loading and reports failure only as a toast.
 */
package com.garrerix.mvp;

import com.garrerix.entity.LetterEntity;
import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class WebPresenter extends BasePresenter<WebCovenant.MvpView, WebCovenant.MvpStores> implements WebCovenant.Presenter {
    public WebPresenter(WebCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void createOrder(Map<String, RequestBody> parameter) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.createOrder(parameter),new ApiCallback<BaseModel<Object>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // Wraps the code and message in a BaseModel so the view gets one shape for both
                // transport and status failures.
                mvpView.onCreateOrderFailure(new BaseModel<>(code,msg));
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Example: status 0 with a null msg goes to onFailure(0, "null"), because
                // String.valueOf turns a null message into the text null. The view then hides
                // loading and receives onCreateOrderFailure.
                if(model!=null && model.getStatus()==1){
                    mvpView.hide();
                    mvpView.onCreateOrderSuccess(model);
                }else
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
            }
        });
    }

    @Override
    public void createWxOrder(Map<String, RequestBody> parameter) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.createWxOrder(parameter),new ApiCallback<BaseModel<WxBuy>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onCreateWxOrderFailure(new BaseModel<>(code,msg));
            }

            @Override
            public void onSuccess(BaseModel<WxBuy> model) {
                if(model!=null && model.getStatus()==1){
                    mvpView.hide();
                    mvpView.onCreateWxOrderSuccess(model);
                }else
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
            }
        });
    }

    @Override
    public void getMyLetterDetail(String id, String appId,int state) {
        // No loading indicator is shown here. The callback captures state and returns it unchanged
        // with the letter data.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getMyLetterDetail(id,appId),new ApiCallback<BaseModel<LetterEntity>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                // Failures reach the view only as a toast of the message, and setLetterDetail is
                // not called.
                mvpView.showToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<LetterEntity> model) {
                if(model!=null && model.getStatus()==1){
                    mvpView.setLetterDetail(model.getData(),state);
                }else
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
            }
        });
    }

    @Override
    public void searchFriend(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.searchFriend(params),new ApiCallback<BaseModel<List<UserSearchFriendEntity>>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onSearchFriendFailure(new BaseModel<>(code,msg));
            }

            @Override
            public void onSuccess(BaseModel<List<UserSearchFriendEntity>> model) {
                if(model.getStatus()==1){
                    mvpView.hide();
                    // The list is passed twice, inside the model and as its extracted data, so the
                    // view can use either.
                    mvpView.onSearchFriendSuccess(model,model.getData());
                }else
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
            }
        });
    }
}
