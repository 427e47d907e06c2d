/*
 * Loads one case's details from the case-source backend and gives the view either the unwrapped
 * data or a failure message. The request map is built from the case id plus the origin id of the
 * stored auth info, then sent through the Retrofit from CaseSourceClient rather than AppClient.
 * Success here means getCode() equals 1, not getStatus().
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.CaseSourceClient;
import com.belratro.common.entity.CaseDetailBean;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class CaseDetailPresenter extends BasePresenter<CaseDetailCovenant.MvpView, CaseDetailCovenant.MvpStores> implements CaseDetailCovenant.Presenter
{
    public CaseDetailPresenter(CaseDetailCovenant.MvpView view)
    {
        attachView(view);
    }

    @Override
    public void getCaseDetailData(String caseId) {
        // Auth info is read when this method runs, so it must already be stored before the view
        // asks for details.
        Map<String, RequestBody> requestBody = HttpUtils.getCaseDetail(caseId, SerializableSpTools.getAuthInfo().getOriginId());
        resetAppStores(CaseSourceClient.getAppRetrofit());
        Call<BaseModel<CaseDetailBean>> call = appStores.getCaseDetailData(requestBody);
        addSubscription(call, new ApiCallback<BaseModel<CaseDetailBean>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<CaseDetailBean> model) {
                    if (model!=null && model.getCode()==1){
                        // Only the data part reaches the view, unlike the business-circle
                        // presenters, which pass the whole model.
                        mvpView.onSetCaseDetailData(model.getData());
                    }else {
                        onFailure(model.getCode(),String.valueOf(model.getMsg()));
                    }
                }

                @Override
                public void onFailure(int ret_code, String msg) {
                    // An empty or null msg is replaced by fixed fallback text. A null server
                    // message has already become "null" through String.valueOf and is passed on as
                    // is.
                    mvpView.onSetCaseDetailDataFail(TextUtils.isEmpty(msg) ? "暂无律师报价" : msg);
                }
            });
    }

}
