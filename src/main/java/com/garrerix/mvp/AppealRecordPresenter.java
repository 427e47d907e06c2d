/*
 * Loads the appeal records for one score through the app Retrofit client and passes them to the
 * view. Any failure, including a status other than 1 or null data, hides loading, hands the view
 * an empty list and shows a toast.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.AppealRecordEntity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AppealRecordPresenter extends BasePresenter<AppealRecordCovenant.MvpView, AppealRecordCovenant.MvpStores> implements AppealRecordCovenant.Presenter {
    private int mPage;

    public AppealRecordPresenter(AppealRecordCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getAppealRecord(String score_id) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        Map<String, RequestBody> fields = HttpUtils.getAppealRecord(score_id);
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAppealRecord(fields), new ApiCallback<BaseModel<List<AppealRecordEntity>>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // The view always gets a list: on failure it is an empty one, so
                    // setAppealRecord runs for every outcome.
                    mvpView.setAppealRecord(new ArrayList<>());
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<List<AppealRecordEntity>> model) {
                // Status 1 with null data still counts as failure and ends in the empty-list path.
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.setAppealRecord(model.getData());
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
