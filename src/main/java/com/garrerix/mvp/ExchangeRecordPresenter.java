/*
 * Fetches the signed-in user's exchange-code history and hands it to the view. getExchangeRecord
 * reads stored auth info, shows loading, builds the user parameters from the appid and posts them.
 * needClean is not sent to the server; it is carried through the callback to setDataList. Without
 * auth info, only a not-logged-in toast is shown.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.CodeExchangeRecordEntity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 兑换记录
 */
public class ExchangeRecordPresenter extends BasePresenter<ExchangeRecordContract.MvpView, ExchangeRecordContract.MvpStores>
        implements ExchangeRecordContract.Presenter {

     public ExchangeRecordPresenter(ExchangeRecordContract.MvpView mvpView){
         attachView(mvpView);
     }

    @Override
    public void getExchangeRecord(boolean needClean) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (null!=mvpView) {
            mvpView.showLoading();
        }

        if (null!=authInfo) {
            Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody(String.valueOf(authInfo.getAppid()));
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.getCodeExchangeRecordList(params), new ApiCallback<BaseModel<List<CodeExchangeRecordEntity>>>(mvpView) {

                @Override
                public void onFailure(int resultCode, String msg) {
                    if(null==mvpView) {
                        return;
                    }
                    mvpView.hide();
                    // Network failures both toast and call setDataListFail, each with the same
                    // text: the server message, or the fetch-error fallback when it is empty.
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg)?"拉取信息异常":msg,Toast.LENGTH_SHORT).show();
                    mvpView.setDataListFail(TextUtils.isEmpty(msg)?"拉取信息异常":msg);
                }

                @Override
                public void onSuccess(BaseModel<List<CodeExchangeRecordEntity>> data) {
                    if(null==mvpView) {
                        return;
                    }
                    mvpView.hide();
                    if (data != null) {
                        if(data.getStatus()==1){
                            // A null list becomes an empty ArrayList, so setDataList never
                            // receives null from here. With needClean true, the view gets an empty
                            // list and the flag together.
                            mvpView.setDataList(data.getData()!=null?data.getData():new ArrayList<>(),needClean);
                        }else {
                            // A status other than 1 only toasts and does not call setDataListFail,
                            // unlike the network-failure path.
                            Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(data.getMsg())?"拉取信息异常":data.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录",Toast.LENGTH_SHORT).show();
        }
    }

}
