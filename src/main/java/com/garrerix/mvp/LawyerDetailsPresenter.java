/*
 * Fetches a lawyer's details through the app Retrofit client. It passes the full response model to
 * the view when the status is 1, and otherwise toasts the server message.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.LawyerDetailsBean;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class LawyerDetailsPresenter extends BasePresenter<LawyerDetailsCovenant.MvpView, LawyerDetailsCovenant.MvpStores>
        implements LawyerDetailsCovenant.Presenter {
    public LawyerDetailsPresenter(LawyerDetailsCovenant.MvpView view) {
        attachView(view);
    }


    @Override
    public void getLawyerDetail(Map<String, RequestBody> map) {
        // No loading indicator is shown for this request, so neither callback has anything to
        // hide.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.getLawyerDetail(map), new ApiCallback<BaseModel<LawyerDetailsBean>>(mvpView) {

                    @Override
                    public void onSuccess(BaseModel<LawyerDetailsBean> model) {
                        if (null != model && model.getStatus() == 1) {
                            // The whole model, not just its data, is handed over, so the view
                            // reads getData itself.
                            mvpView.onGetLawyerDetailSuccess(model);
                        } else {
                            // The server status is replaced by -1 here; onFailure ignores the code
                            // either way and toasts only msg.
                            onFailure(-1, String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int result, String msg) {
                        mvpView.showFailToast(msg);
                    }
                }
        );
    }
}
