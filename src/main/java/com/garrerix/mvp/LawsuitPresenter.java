/*
 * Four request methods each send a multipart field map to one of the server's lawsuit endpoints
 * and report the result to the attached view. Each runs the same sequence: show loading, rebuild
 * appStores from the app Retrofit client, then hand the call and an ApiCallback to
 * addSubscription. A response counts as success only when its status is 1. Any other status is
 * sent into the same callback's onFailure, which shows a toast built from the status and message.
 * The count endpoints return a LawsuitCountEntity, and the type endpoints return a list of
 * LawsuitTypeEntity.
 */
package com.garrerix.mvp;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.LawsuitCountEntity;
import com.belratro.common.entity.LawsuitTypeEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LawsuitPresenter extends BasePresenter<LawsuitCovenant.MvpView, LawsuitCovenant.MvpStores>
        implements LawsuitCovenant.Presenter {


    /**
     * Attaching in the constructor makes mvpView available to every request method, and each of
     * them calls it immediately.
     */
    public LawsuitPresenter(LawsuitCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void appLitigation(Map<String, RequestBody> map) {
        mvpView.showLoading();
        // appStores is rebuilt from the app Retrofit client here, before the next line reads it,
        // so the call object comes from that client.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.appLitigation(map), new ApiCallback<BaseModel<LawsuitCountEntity>>(mvpView) {

                    @Override
                    public void onSuccess(BaseModel<LawsuitCountEntity> model) {
                        // hide runs before the status check, so any delivered response dismisses
                        // the loading indicator, whether it succeeds or is sent on to onFailure.
                        mvpView.hide();

                        if (model.getStatus() == 1) {
                            mvpView.onAppLitigationSuccess(model.getData());
                        } else {
                            // A status other than 1 reuses the failure path, keeping the server's
                            // status and message as the toast inputs.
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int result, String msg) {
                        // The status and message are wrapped in a new BaseModel so that its
                        // getReportInfo builds the toast text; this override does not touch the
                        // loading indicator.
                        mvpView.showFailToast(
                                new BaseModel(result, msg).getReportInfo()
                        );
                    }
                }
        );
    }

    /**
     * Same flow as appLitigation, but the data is a list of LawsuitTypeEntity delivered through
     * onAppLitigationTypeSuccess.
     */
    @Override
    public void appLitigationType(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.appLitigationType(map), new ApiCallback<BaseModel<List<LawsuitTypeEntity>>>(mvpView) {

                    @Override
                    public void onSuccess(BaseModel<List<LawsuitTypeEntity>> model) {
                        mvpView.hide();

                        if (model.getStatus() == 1) {
                            mvpView.onAppLitigationTypeSuccess(model.getData());
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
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


    /**
     * Mirrors appLitigation against the litigation endpoint and delivers the LawsuitCountEntity to
     * onLitigationSuccess.
     */
    @Override
    public void litigation(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.litigation(map), new ApiCallback<BaseModel<LawsuitCountEntity>>(mvpView) {

                    @Override
                    public void onSuccess(BaseModel<LawsuitCountEntity> model) {
                        mvpView.hide();

                        if (model.getStatus() == 1) {
                            mvpView.onLitigationSuccess(model.getData());
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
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

    /**
     * Mirrors appLitigationType against the litigationType endpoint and delivers the list to
     * onLitigationTypeSuccess.
     */
    @Override
    public void litigationType(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.litigationType(map), new ApiCallback<BaseModel<List<LawsuitTypeEntity>>>(mvpView) {

                    @Override
                    public void onSuccess(BaseModel<List<LawsuitTypeEntity>> model) {
                        mvpView.hide();

                        if (model.getStatus() == 1) {
                            mvpView.onLitigationTypeSuccess(model.getData());
                        } else {
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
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
