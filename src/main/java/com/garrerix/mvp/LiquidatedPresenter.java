/*
 * Sends the liquidated damages inputs through the app Retrofit client and gives the calculated
 * LiquidatedBean to the view on status 1. Loading is shown first and hidden on both the success
 * and failure paths.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.LiquidatedBean;
import com.belratro.common.network.ApiCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

public class LiquidatedPresenter extends BasePresenter<LiquidatedContract.MvpView, LiquidatedContract.MvpStores>
        implements LiquidatedContract.Presenter {

    public LiquidatedPresenter(LiquidatedContract.MvpView view) {
        attachView(view);
    }

    @Override
    public void queryLiquidate(Map<String, RequestBody> requestBodyMap) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.getCalculate(requestBodyMap), new ApiCallback<BaseModel<LiquidatedBean>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<LiquidatedBean> model) {
                        if (null != model && model.getStatus() == 1) {
                            mvpView.hide();
                            mvpView.setResultData(model.getData());
                        } else {
                            // The null check stops a missing model from being read for its
                            // message. The -1 code and the message are passed on, but onFailure
                            // uses neither.
                            onFailure(-1, String.valueOf(null == model ? "" : model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int result, String msg) {
                        mvpView.hide();
                        // Every failure, whatever its code or server message, shows the same fixed
                        // toast through ToastUtil instead of the view's showFailToast.
                        ToastUtil.toastShortMessage("请检查输入信息");

                    }
                }
        );
    }
}
