/*
 * Runs three form-posting requests for a sub-video content screen and reports each outcome to the
 * attached view. Each method shows the loading indicator, resets the stores from the app Retrofit
 * client and subscribes a callback. A status of 1 hides the indicator and passes the whole result
 * to the matching view success method. Any other status goes into the same callback's onFailure,
 * which hides the indicator and shows the message as a failure toast. The constructor attaches the
 * view that these callbacks use.
 */
package com.garrerix.mvp;

import com.garrerix.entity.sub_video.SubVideoTimeBean;
import com.garrerix.entity.sub_video.TypeSubVideoEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SubVideoContentPresenter extends BasePresenter<SubVideoContentCovenant.MvpView,
        SubVideoContentCovenant.MvpStores> implements SubVideoContentCovenant.Presenter{


    public SubVideoContentPresenter(SubVideoContentCovenant.MvpView mView) {
        this.attachView(mView);
    }

    @Override
    public void getConsultType(Map<String, RequestBody> form) {
        mvpView.showLoading();
        // The stores are reset with the app Retrofit client before each request rather than once
        // in the constructor, so appStores is prepared right before the call below uses it.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getConsultType(form), new ApiCallback<BaseModel<List<TypeSubVideoEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<TypeSubVideoEntity>> baseHttpResult) {
                if (baseHttpResult.getStatus()==1){
                    mvpView.hide();
                    mvpView.onGetConsultTypeSuccess(baseHttpResult);

                }else {
                    // Non-1 statuses reuse onFailure so that server rejections and request errors
                    // end the same way. String.valueOf turns a null message into the text "null"
                    // instead of throwing.
                    onFailure(baseHttpResult.getStatus(),String.valueOf(baseHttpResult.getMsg()));
                }
            }
            @Override
            public void onFailure(int status,String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void getSubscribeTime(Map<String, RequestBody> form) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // The payload is a list of lists of time entries, and it reaches the view unchanged inside
        // the result model.
        addSubscription(appStores.getSubscribeTime(form), new ApiCallback<BaseModel<List<List<SubVideoTimeBean>>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<List<SubVideoTimeBean>>> baseHttpResult) {
                if (baseHttpResult.getStatus()==1){
                    mvpView.hide();
                    mvpView.onGetSubscribeTimeSuccess(baseHttpResult);

                }else {
                    onFailure(baseHttpResult.getStatus(),String.valueOf(baseHttpResult.getMsg()));
                }
            }
            @Override
            public void onFailure(int status,String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void voiceUpAdd(Map<String, RequestBody> form) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // The payload type is Object and its content is never inspected here; only the status
        // decides success.
        addSubscription(appStores.voiceUpAdd(form), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> baseHttpResult) {
                if (baseHttpResult.getStatus()==1){
                    mvpView.hide();
                    mvpView.onVoiceUpAddSuccess(baseHttpResult);

                }else {
                    onFailure(baseHttpResult.getStatus(),String.valueOf(baseHttpResult.getMsg()));
                }
            }
            @Override
            public void onFailure(int status,String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }
}
