/*
 * Drives the lawyer evaluation screen. Each request points appStores at the IM client, sends the
 * caller's parameter map, and turns the reply into a view callback. A reply counts as success only
 * when its code is 1. Any other reply is passed, with its status and message, into the same
 * onFailure that handles transport errors.
 */
package com.garrerix.mvp;

import com.garrerix.entity.lawyer.GetEvalutionBean;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ImBaseModel;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class CommentLawyerPresenter extends BasePresenter<CommentLawyerCovenant.MvpView,CommentLawyerCovenant.MvpStores>
        implements CommentLawyerCovenant.Presenter{

    public CommentLawyerPresenter(CommentLawyerCovenant.MvpView mvpView) {
        attachView(mvpView);
    }
    /**
     * 评价律师
     */
    @Override public void commentLawyer(Map<String, RequestBody> params) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.imEvaluation(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            // A failure here only shows a toast with the message, and the view gets no failure
            // callback for a rejected evaluation.
            @Override public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override public void onSuccess(BaseModel<Object> model) {
                if(model.getCode() == 1){
                    mvpView.onCommentLawyerSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }
        });
    }


    /**
     *获取评价详情
     */
    @Override public void getEvaluation(Map<String, RequestBody> param) {
        // The loading indicator shown here is hidden on the failure path and on the code-1 path. A
        // reply with any other code reaches the hide call by being rerouted through onFailure.
        mvpView.showLoading();
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.getEvaluation(param), new ApiCallback<ImBaseModel<GetEvalutionBean>>(mvpView) {
            @Override public void onFailure(int code, String msg) {
                // The view receives the failure as a BaseModel built from the code and message,
                // whether it came from the network or from a non-1 reply.
                mvpView.hide();
                mvpView.onGetEvaluationFailure(new BaseModel<>(code,msg));
            }

            @Override public void onSuccess(ImBaseModel<GetEvalutionBean> model) {
                if(model.getCode() == 1){
                    mvpView.hide();
                    mvpView.onGetEvaluationSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }
        });

    }
}
