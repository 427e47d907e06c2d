/*
 * Runs the two lawyer message requests against different clients. Each method therefore calls
 * resetAppStores with its own client before reading appStores, because that shared field keeps
 * whatever client the last reset used. Evaluations go through the IM client and succeed when code
 * is 1. The introduction goes through the app client and needs status 1 and non-null data. Both
 * methods show loading first and hide it in every callback branch.
 */
package com.garrerix.mvp;

import com.garrerix.entity.lawyer.GetEvalutionBean;
import com.garrerix.entity.lawyer.LawyerIntroduceBean;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ImBaseModel;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class LawyerMessagePresenter extends BasePresenter<LawyerMessageCovenant.MvpView, LawyerMessageCovenant.MvpStores>
        implements LawyerMessageCovenant.Presenter {
    public LawyerMessagePresenter(LawyerMessageCovenant.MvpView view) {
        attachView(view);
    }


    @Override
    public void getEvaluation(Map<String, RequestBody> map) {
        mvpView.showLoading();
        // Each call site reads appStores right after its own reset, so the Call object comes from
        // the IM client even if getLawIntroduce last switched the stores to the app client.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(
                appStores.getEvaluation(map), new ApiCallback<ImBaseModel<GetEvalutionBean>>(mvpView) {

                    @Override
                    public void onSuccess(ImBaseModel<GetEvalutionBean> model) {
                        if (model.getCode() == 1) {
                            mvpView.hide();
                            mvpView.onGetEvaluationSuccess(model);
                        } else {
                            // The check reads getCode, but the value forwarded as the failure code
                            // is getStatus.
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int result, String msg) {
                        mvpView.hide();
                        // The code and message are packed into a BaseModel, so the view receives
                        // both through its dedicated failure callback instead of a toast.
                        mvpView.onGetEvaluationFailure(new BaseModel(result, msg));
                    }
                }
        );
    }

    @Override
    public void getLawIntroduce(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.getLawIntroduce(map), new ApiCallback<BaseModel<LawyerIntroduceBean>>(mvpView) {

                    @Override
                    public void onSuccess(BaseModel<LawyerIntroduceBean> model) {
                        // A status of 1 with null data is treated as a failure, so
                        // onGetLawIntroduceSuccess can rely on getData being non-null.
                        if (model.getStatus() == 1 && model.getData() != null) {
                            mvpView.hide();
                            mvpView.onGetLawIntroduceSuccess(model);
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int result, String msg) {
                        mvpView.hide();
                        mvpView.showFailToast(msg);
                    }
                }
        );
    }
}
