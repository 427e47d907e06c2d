/*
 * Backs the entrust registration screen with four independent requests: region data, case types,
 * saving the entrust and uploading files. Each method resets appStores from AppClient's Retrofit
 * and subscribes one call. getTypeList, saveEntrust and uploads first show the loading view and
 * hide it on both success and failure, while getAreas shows none. A failure from the network or
 * from a status other than 1 ends in a short toast with the server message or a retry prompt. Only
 * success reaches the view's callbacks.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.EntrustCaseTypeBean;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 委托登记
 */

public class EntrustCasePresenter extends BasePresenter<EntrustCaseCovenant.MvpView, EntrustCaseCovenant.MvpStores>
        implements EntrustCaseCovenant.Presenter {

    public EntrustCasePresenter(EntrustCaseCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getAreas(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> data) {
                // Area data arrives as an untyped Object, so it is serialised again with Gson, and
                // the view receives a JSON string rather than objects.
                if (data != null && data.getStatus() == 1 && data.getData() != null) {
                    Gson gson = new Gson();
                    String areas = gson.toJson(data.getData());
                    mvpView.onGetAreasSuccess(areas);
                } else {
                    // A status-1 reply whose data is null also lands here and is reported with the
                    // server message.
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                }
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // Failure here only toasts, and an empty message falls back to a retry prompt; the
                // view gets no area callback of any kind.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void getTypeList(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getTypeList(map), new ApiCallback<BaseModel<List<EntrustCaseTypeBean>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<EntrustCaseTypeBean>> data) {
                // Only the status is checked, so a status-1 model with a null list still reaches
                // onGetTypeListSuccess.
                if (data.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetTypeListSuccess(data);
                } else {
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                }
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // hide is repeated here because onSuccess routes non-1 statuses to this method
                // without hiding first.
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void saveEntrust(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.saveEntrust(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> data) {
                // Any status-1 reply counts as saved, whatever its data holds.
                if (data.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onSaveEntrustInSuccess(data);
                } else {
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                }
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void uploads(RequestBody requestBody) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.uploads(requestBody), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> data) {
                // Unlike the other methods, a null URL list counts as a failure even at status 1.
                if (data.getStatus() == 1 && data.getData() != null) {
                    mvpView.hide();
                    mvpView.onUploadSuccess(data.getData(),data.getMsg());
                } else {
                    // This branch passes getCode rather than getStatus as the result code;
                    // onFailure here ignores the code and only shows msg.
                    onFailure(data.getCode(), String.valueOf(data.getMsg()));
                }
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // Reached directly for network errors and indirectly from onSuccess, so hide must
                // live here to cover both paths.
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
