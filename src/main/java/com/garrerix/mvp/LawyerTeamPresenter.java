/*
 * Requests areas and a paged lawyer list from the app Retrofit client and reports each to the
 * view. Areas show and hide a loading indicator and toast the raw message on failure. The lawyer
 * list shows no indicator. It sends every unsuccessful outcome to onGetLawyerListFailure,
 * including a status 1 response with no entries.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.LawyerListBean;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LawyerTeamPresenter extends BasePresenter<LawyerTeamCovenant.MvpView, LawyerTeamCovenant.MvpStores>
        implements LawyerTeamCovenant.Presenter {
    public LawyerTeamPresenter(LawyerTeamCovenant.MvpView view) {
        attachView(view);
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
                            mvpView.hide();
                            mvpView.onGetAreasSuccess(model);
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int result, String msg) {
                        mvpView.hide();
                        // The message is toasted as is, not passed through
                        // BaseModel.getReportInfo.
                        mvpView.showFailToast(msg);
                    }
                }
        );
    }


    @Override
    public void getLawyerList(Map<String, RequestBody> map) {
        // No loading indicator is shown here, so neither callback calls hide.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.getLawyerList(map), new ApiCallback<BaseModel<BasePage<LawyerListBean>>>(mvpView) {

                    @Override
                    public void onSuccess(BaseModel<BasePage<LawyerListBean>> model) {
                        if (null != model && model.getStatus() == 1) {
                            // The page counts as empty if there is no page object, no entry list,
                            // or a list of size zero. For example, a status 1 response whose page
                            // holds an empty list ends here and never reaches
                            // onGetLawyerListSuccess.
                            if (model.getData() == null || model.getData().getData() == null || model.getData().getData().size() <= 0) {
                                // The PAGE_DATA_EMPTY code lets the view tell an empty result from
                                // a server status, and the text comes from the no_data string
                                // resource of the application instance.
                                onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                                // return skips the success call below, so the view gets exactly
                                // one callback.
                                return;
                            }
                            mvpView.onGetLawyerListSuccess(model);
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int result, String msg) {
                        // Both server failures and the empty page arrive here as a BaseModel
                        // holding the code and message.
                        mvpView.onGetLawyerListFailure(new BaseModel(result, msg));
                    }
                }
        );
    }
}
