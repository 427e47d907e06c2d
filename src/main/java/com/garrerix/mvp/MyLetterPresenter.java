/*
 * Runs the three letter requests against the app Retrofit client and feeds the results to the
 * attached view. List loading always ends in setMyLetter, with an empty list and total 0 on
 * failure. Detail and creation failures only show a toast. None of the three shows or hides a
 * loading indicator.
 */
package com.garrerix.mvp;

import com.garrerix.entity.CreateLetter;
import com.garrerix.entity.LetterEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public class MyLetterPresenter extends BasePresenter<MyLetterCovenant.MvpView, MyLetterCovenant.MvpStores> implements MyLetterCovenant.Presenter {
    public MyLetterPresenter(MyLetterCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getMyLetter(Map<String , RequestBody> requestBodyMap, boolean isRefresh) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getMyLetter(requestBodyMap), new ApiCallback<BaseModel<BasePage<LetterEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // Failure still calls setMyLetter, passing a new empty list, the caller's
                // isRefresh and total 0. The list screen therefore gets one callback per request
                // on either outcome.
                mvpView.setMyLetter(new ArrayList<>(),isRefresh,0);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<LetterEntity>> model) {
                // A missing page, or a missing list inside the page, becomes a failure with a
                // fixed no-more-data text. A list that is present but empty goes to the view as
                // success.
                if (model.getData()==null||model.getData().getData()==null){
                    onFailure(model.getStatus(),"没有更多数据");
                }else {
                    // The list and the total come from the same page object. A page with 10 items
                    // and total 37 gives setMyLetter those 10 items and 37.
                    mvpView.setMyLetter(model.getData().getData(),isRefresh,model.getData().getTotal());
                }
            }
        });
    }

    @Override
    public void getMyLetterDetail(String id, String appid, int event) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getMyLetterDetail(id, appid), new ApiCallback<BaseModel<LetterEntity>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // The message is shown as given, so an empty or null message reaches the toast
                // unchanged.
                mvpView.showToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<LetterEntity> model) {
                // Status 1 alone decides success. The detail is passed along with the caller's
                // event even when its data is null.
                if (model!=null&&model.getStatus()==1){
                    mvpView.setLetterDetail(model.getData(), event);
                }else {
                    onFailure(model.getStatus(), model.getMsg() + "");
                }
            }
        });
    }

    /**
     * 提交数据形成律师函
     */
    @Override
    public void onLetterCreate(Map<String , RequestBody> requestBodyMap) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.onLetterCreate(requestBodyMap), new ApiCallback<BaseModel<CreateLetter>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.showToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<CreateLetter> model) {
                // Creation checks only for data, not status. Any reply with a non-null payload
                // reaches setCreateSuc, and a null payload shows the fixed no-more-data text as a
                // toast.
                if (model.getData()==null){
                    onFailure(model.getStatus(),"没有更多数据");
                }else {
                    mvpView.setCreateSuc(model.getData());
                }
            }
        });
    }

}
