/*
 * Loads one page of integral records for the logged-in user and reports either the page or a
 * failure to the view. Request parameters are built from the stored AuthInfo, so without a saved
 * login only a toast is shown and nothing is sent. Empty pages and non-1 statuses go through the
 * same onFailure, which puts in a default network text when the message is empty.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.IntegralRecord;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 积分记录
 *
 */

public class IntegralRecordPresenter extends BasePresenter<IntegralContract.MvpView, IntegralContract.MvpStores>
        implements IntegralContract.Presenter {

    /**
     * Starts at 1 and is not changed in this class. It is sent as the second argument to
     * HttpUtils.getIntegralRecord, and the caller's page goes third.
     */
    private int mCurPage = 1;

    public IntegralRecordPresenter(IntegralContract.MvpView view) {
        attachView(view);
    }

    /**
     * 获取积分记录
     */
    @Override
    public void getIntegralRecord(int page) {
        AuthInfo info = SerializableSpTools.getAuthInfo();
        if(info!=null){
            Map<String, RequestBody> params = HttpUtils.getIntegralRecord(String.valueOf(info.getAppid()),
                    String.valueOf(mCurPage), page);
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.getIntegralRecord(params), new ApiCallback<BaseModel<BasePage<IntegralRecord>>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if(mvpView!=null){
                        mvpView.setIntegralFail(new BaseModel<Object>(code,TextUtils.isEmpty(msg) ? "网络不稳定，请稍后重试" : msg));
                    }
                }

                @Override
                public void onSuccess(BaseModel<BasePage<IntegralRecord>> model) {
                    if(model.getStatus()==1 && model.getData() != null){
                        if(model.getData().getData() != null && model.getData().getData().size() >0){
                            mvpView.setIntegralRecord(model);
                        }else{
                            onFailure(BaseConstants.PAGE_DATA_EMPTY,"暂无兑换记录");
                        }
                    }else{
                        // A null or empty server message becomes "" here, and onFailure then
                        // replaces it with the default network text. For example, status 0 with no
                        // message reaches the view as code 0 with that default.
                        onFailure(model.getStatus(), TextUtils.isEmpty(model.getMsg()) ? "" : model.getMsg());
                    }
                }
            });
        }else{
            Toasty.normal(getContext(),"未登录", Toast.LENGTH_SHORT).show();
        }
    }
}
