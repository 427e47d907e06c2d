/*
 * Presenter for the business-circle list view. It loads the public list, sends fabulous and
 * fabulousDel, and fetches IM user info, each as one call built from AppClient's Retrofit and the
 * caller's multipart params. Success needs getStatus() equal to 1, and any other status falls into
 * the same callback's onFailure. The list request reports failure to the view as a BaseModel
 * holding the code and message. The other three pass the raw message to showFailToast, so any
 * empty-message fallback is left to the view.
 */
package com.garrerix.mvp;

import com.garrerix.entity.BusinessCircleEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class BusinessCirclePresenter extends BasePresenter<BusinessCircleCovenant.MvpView, BusinessCircleCovenant.MvpStores> implements BusinessCircleCovenant.Presenter
{
    public BusinessCirclePresenter(BusinessCircleCovenant.MvpView view)
    {
        attachView(view);
    }

    @Override
    public void getBusinessPublic(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // The payload nests TemporaryBoxEntity inside BusinessCircleEntity, and the view's success
        // method takes the whole model with this same nested type.
        Call<BaseModel<BusinessCircleEntity<TemporaryBoxEntity>>> call = appStores.getBusinessPublic(params);
        addSubscription(call, new ApiCallback<BaseModel<BusinessCircleEntity<TemporaryBoxEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BusinessCircleEntity<TemporaryBoxEntity>> model) {
                if (model!=null && model.getStatus()==1){
                    mvpView.onGetBusinessPublicSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                // The failure is wrapped as a new BaseModel of code and message, so the list view
                // can handle a failed load separately from a toast.
                mvpView.onGetBusinessPublicFailure(new BaseModel<>(ret_code,msg));
            }
        });
    }

    @Override
    public void fabulous(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        Call<BaseModel<Object>> call = appStores.fabulous(params);
        addSubscription(call, new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus()==1){
                    mvpView.onFabulousSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                // No fallback text is chosen here. msg may arrive empty, or as the text "null"
                // when String.valueOf received a null server message.
                mvpView.showFailToast(msg);
            }
        });

    }

    @Override
    public void fabulousDel(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // Same flow as fabulous but against the fabulousDel endpoint; failures also go to
        // showFailToast.
        Call<BaseModel<Object>> call = appStores.fabulousDel(params);
        addSubscription(call, new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus()==1){
                    mvpView.onFabulousDelSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // On status 1 the full model goes to the view; every other outcome ends in showFailToast.
        Call<BaseModel<ImUserInfo>> call = appStores.getImUserInfo(params);
        addSubscription(call, new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                if (model.getStatus()==1){
                    mvpView.onGetImUserInfoSuccess(model);
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int ret_code, String msg) {
                mvpView.showFailToast(msg);
            }
        });
    }
}
