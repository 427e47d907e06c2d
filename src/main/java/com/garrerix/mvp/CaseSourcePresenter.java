/*
 * Drives the case-source screens: the paged case list, the paged lawyer-offer list, a single
 * lawyer's detail, and the request to start talking to a lawyer. Every call goes through
 * CaseSourceClient's Retrofit. The list and conversation calls add the origin id from stored auth
 * info as the user, while the lawyer-detail call sends only the ids passed in. Success requires
 * getCode() equal to 1; otherwise the reply falls into the same callback's onFailure. Empty or
 * null failure messages are replaced with the same fixed fallback text in every method.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import app.strings.StringHelper;

import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.CaseSourceClient;
import com.belratro.common.entity.CaseDetailBean;
import com.belratro.common.entity.CaseLawDetailBean;
import com.belratro.common.entity.CaseLawOfferResult;
import com.belratro.common.entity.CaseSourceResult;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class CaseSourcePresenter extends BasePresenter<CaseSourceCovenant.MvpView, CaseSourceCovenant.MvpStores> implements CaseSourceCovenant.Presenter
{
    public CaseSourcePresenter(CaseSourceCovenant.MvpView view)
    {
        attachView(view);
    }


    @Override
    public void getCaseSourceData(int pageNo) {
        resetAppStores(CaseSourceClient.getAppRetrofit());
        // The page number becomes a string by concatenation, so 3 gives "3". The page size is
        // fixed at "10", and the view gets 10 items per page unless the server decides otherwise.
        Call<BaseModel<CaseSourceResult>> call = appStores.getCaseSourceData(SerializableSpTools.getAuthInfo().getOriginId(), pageNo+"","10");
        addSubscription(call, new ApiCallback<BaseModel<CaseSourceResult>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<CaseSourceResult> model) {
                    if (model!=null && model.getCode()==1){
                        // Only the data is handed over; the view adds or replaces list items
                        // itself.
                        mvpView.onSetCaseSourceData(model.getData());
                    }else {
                        onFailure(model.getCode(),String.valueOf(model.getMsg()));
                    }

                }

                @Override
                public void onFailure(int ret_code, String msg) {
                    mvpView.onSetCaseSourceDataFail(TextUtils.isEmpty(msg) ? "暂无律师报价" : msg);
                }
            });
    }

    @Override
    public void getCaseLawListData(int pageNo, String caseId) {
        resetAppStores(CaseSourceClient.getAppRetrofit());
        // StringHelper.intPlusString turns the page number into text, the page size is again "10",
        // and caseId is sent as main_id.
        Call<BaseModel<CaseLawOfferResult>> call = appStores.getCaseLawListData(SerializableSpTools.getAuthInfo().getOriginId(), StringHelper.intPlusString(pageNo,""),"10",caseId);
        addSubscription(call, new ApiCallback<BaseModel<CaseLawOfferResult>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<CaseLawOfferResult> model) {
                    if (model!=null && model.getCode()==1){
                        mvpView.onSetCaseLawListData(model.getData());
                    }else {
                        onFailure(model.getCode(),String.valueOf(model.getMsg()));
                    }
                }

                @Override
                public void onFailure(int ret_code, String msg) {
                    // Uses its own failure callback, separate from the case-list one, so each list
                    // can show its own empty state.
                    mvpView.onSetCaseLawListDataFail(TextUtils.isEmpty(msg) ? "暂无律师报价" : msg);
                }
            });
    }

    @Override
    public void getCaseLawyerDetail(String lawyerId, String casemainId) {
        // The part map holds only the two ids given, without the stored origin id.
        Map<String, RequestBody> requestBody = HttpUtils.getCaseLawyerDetail(lawyerId, casemainId);
        resetAppStores(CaseSourceClient.getAppRetrofit());
        Call<BaseModel<CaseLawDetailBean>> call = appStores.getCaseLawyerDetail(requestBody);
        addSubscription(call, new ApiCallback<BaseModel<CaseLawDetailBean>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<CaseLawDetailBean> model) {
                    if (model!=null && model.getCode()==1){
                        mvpView.onSetCaseLawyerDetail(model.getData());
                    }else {
                        onFailure(model.getCode(),String.valueOf(model.getMsg()));
                    }
                }

                @Override
                public void onFailure(int ret_code, String msg) {
                    // Detail failures only raise a toast; the view has no separate failure
                    // callback for this request.
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "暂无律师报价" : msg);
                }
            });
    }

    @Override
    public void onToLawIm(String lawyerId) {
        Map<String, RequestBody> requestBody = HttpUtils.toLawIM(lawyerId, SerializableSpTools.getAuthInfo().getOriginId());
        resetAppStores(CaseSourceClient.getAppRetrofit());
        Call<BaseModel> call = appStores.onToLawIm(requestBody);
        // The store returns a raw Call<BaseModel> while the callback is typed for
        // BaseModel<CaseDetailBean>. Only getCode and getMsg are read, so the payload is never
        // used.
        addSubscription(call, new ApiCallback<BaseModel<CaseDetailBean>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<CaseDetailBean> model) {
                    if (model!=null && model.getCode()==1){
                        mvpView.onLawToIm(true);
                    }else {
                        onFailure(model.getCode(),String.valueOf(model.getMsg()));
                    }
                }

                @Override
                public void onFailure(int ret_code, String msg) {
                    // The toast is raised first, then onLawToIm(false), so the view learns of the
                    // failure after the message has been queued.
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "暂无律师报价" : msg);
                    mvpView.onLawToIm(false);
                }
            });
    }

}
