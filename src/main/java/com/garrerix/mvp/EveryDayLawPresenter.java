/*
 * Drives the daily-law screen with two requests built on EveryDayLawCovenant.MvpStores.
 * getEveryDayTitle shows loading and passes a status-1 reply to the view. On any other outcome it
 * hides the loader and shows a failure toast through the view. getLawyerStudentList runs without a
 * loader and treats a status-1 reply with no items the same as a server error. The view therefore
 * learns of empty pages only through onGetLawyerStudentListFailure.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.EveryDayLawEntity;
import com.belratro.common.entity.EveryDayTitleEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 每天一法
 */

public class EveryDayLawPresenter extends BasePresenter<EveryDayLawCovenant.MvpView, EveryDayLawCovenant.MvpStores>
        implements EveryDayLawCovenant.Presenter {

    public EveryDayLawPresenter(EveryDayLawCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getEveryDayTitle(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getEveryDayTitle(map), new ApiCallback<BaseModel<EveryDayTitleEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<EveryDayTitleEntity> data) {
                if (data.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetEveryDayTitleSuccess(data);
                } else {
                    // Non-1 statuses go through onFailure, so hiding the loader and showing the
                    // message happen in one place.
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                }
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void getLawyerStudentList(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getLawyerStudentList(map), new ApiCallback<BaseModel<BasePage<EveryDayLawEntity>>>(mvpView) {

            @Override
            public void onFailure(int resultCode, String msg) {
                // The code and message are wrapped back into a BaseModel, so the view receives
                // PAGE_DATA_EMPTY, server statuses and network errors each with their own code.
                mvpView.onGetLawyerStudentListFailure(new BaseModel<>(resultCode,msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<EveryDayLawEntity>> data) {
                if (data.getStatus() == 1) {
                    // Example: a status-1 reply with a page whose list has 0 items fails the size
                    // check and becomes a PAGE_DATA_EMPTY failure carrying the no_data string.
                    if(data.getData() != null && data.getData().getData() != null && data.getData().getData().size()>0) {
                        mvpView.onGetLawyerStudentListSuccess(data);
                    }
                    else {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY,BaseApplication.getInstances().getString(R.string.no_data));
                    }
                }
                else {
                    onFailure(data.getStatus(),String.valueOf(data.getMsg()));
                }
            }
        });
    }

}
