/*
 * Sends two contract-related requests and reports back to the view. commitFaced packs seven string
 * fields into a multipart map through HttpUtils, shows loading, and gives the view a true or false
 * result plus a failure toast. getAreas fetches area data with no loading indicator and hands the
 * view the data re-serialized as a JSON string. The callbacks call mvpView directly, so a view
 * must stay attached until each response arrives.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

public class ContractPresenter extends BasePresenter<ContractCovenant.MvpView,ContractCovenant.MvpStores> implements ContractCovenant.Presenter{
    public ContractPresenter(ContractCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    //提交面签
    @Override
    public void commitFaced(String confenId, String userId, String address, String mobile, String remarks, String imgArr, String time) {
        // The multipart body is built before loading is shown, so the spinner covers only the
        // network call.
        Map<String, RequestBody> bodyMap = HttpUtils.commitFaced(confenId,userId,address,mobile,remarks,imgArr,time);
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.commitFaced(bodyMap), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // On failure the view is told false before the message is shown, and msg is passed
                // as received, without a fallback text.
                mvpView.hide();
                mvpView.commitFaced(false);
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel response) {
                if (response.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.commitFaced(true);
                } else {
                    // A status other than 1 takes the same path as a transport failure, so the
                    // view gets commitFaced(false).
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void getAreas(Map<String, RequestBody> params) {
        // No showLoading here, so this request runs without a loading indicator.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastLongMessage(TextUtils.isEmpty(msg) ? "地址数据信息请求异常，请稍后重试！" : msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                // The data is typed as Object, so Gson turns it back into JSON text and the view
                // parses the structure itself.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    String newsData = new Gson().toJson(response.getData());
                    mvpView.onGetAreasSuccess(newsData);
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }
}
