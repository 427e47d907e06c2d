/*
 * Loads one contract's details. The caller's ready-made multipart map goes unchanged to
 * getContractDetail on the signature store. On status 1 the whole model goes to
 * onGetContractDetailSuccess; otherwise the view gets onGetContractDetailFailure.
 */
package com.garrerix.signature.presenter;

import com.garrerix.entity.TaskDetailsEntity;
import com.garrerix.signature.contract.TaskDetailsCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class TaskDetailsPresenter extends BasePresenter<TaskDetailsCovenant.MvpView, TaskDetailsCovenant.MvpStores>
        implements TaskDetailsCovenant.Presenter {

    public TaskDetailsPresenter(TaskDetailsCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getContractDetail(Map<String, RequestBody> partMapHttp) {
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.getContractDetail(partMapHttp), new ApiCallback<BaseModel<TaskDetailsEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // Transport errors and rerouted non-1 statuses are both wrapped in a new BaseModel
                // with code and message, so the view always receives one failure type.
                if (mvpView != null) mvpView.onGetContractDetailFailure(new BaseModel<>(code,msg));
            }

            @Override
            public void onSuccess(BaseModel<TaskDetailsEntity> model) {
                if (model.getStatus()==1){
                    mvpView.onGetContractDetailSuccess(model);
                }else {
                    onFailure(model.getStatus(), model.getMsg());
                }
            }
        });
    }
}
