/*
 * Loads areas through the app Retrofit client and the lawyer cost through the AI client, resetting
 * appStores before each call so the store interface is built on the matching client. Areas must
 * have status 1, and failures become a report toast. The cost response has no status envelope and
 * goes to the view unchecked.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ai.AIAppClient;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.LawyerMuchTotalEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LawyerMuchPresenter extends BasePresenter<LawyerMuchCovenant.MvpView, LawyerMuchCovenant.MvpStores>
        implements LawyerMuchCovenant.Presenter {

    public LawyerMuchPresenter(LawyerMuchCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getAreas(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.getAreas(map), new ApiCallback<BaseModel<List<AreasEntity>>>(mvpView) {

                    @Override
                    public void onSuccess(BaseModel<List<AreasEntity>> model) {
                        if (null != model && model.getStatus() == 1) {
                            // hide comes after the status check here, and onFailure hides on the
                            // other branch, so the indicator is cleared either way.
                            mvpView.hide();
                            mvpView.onGetAreasSuccess(model);
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int result, String msg) {
                        mvpView.hide();
                        mvpView.showFailToast(
                                new BaseModel(result, msg).getReportInfo()
                        );
                    }
                }
        );
    }

    @Override
    public void getLawyerCost(Map<String, RequestBody> map) {
        // No showLoading is issued for the cost lookup, so neither callback hides anything.
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(
                appStores.getLawyerCost(map), new ApiCallback<LawyerMuchTotalEntity>(mvpView) {

                    @Override
                    public void onSuccess(LawyerMuchTotalEntity o) {
                        // Any parsed body counts as success, since this presenter inspects no
                        // status on the entity.
                        mvpView.onGetLawyerCostSuccess(o);
                    }

                    @Override
                    public void onFailure(int result, String msg) {
                        mvpView.showFailToast(
                                new BaseModel(result, msg).getReportInfo()
                        );
                    }
                }
        );
    }
}
