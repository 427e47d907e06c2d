/*
 * Loads area data and an injury compensation figure, and passes each response to view callbacks.
 * Both methods call resetAppStores with a client before reading appStores: AppClient's retrofit
 * for areas and AIAppClient's HTTP client for the money request. Only the area request shows and
 * hides a loading indicator.
 */
package com.garrerix.mvp;

import com.blankj.utilcode.util.GsonUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ai.AIAppClient;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.InjuryCostEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class InjuryDisabilityPresenter extends BasePresenter<InjuryDisabilityCovenant.MvpView, InjuryDisabilityCovenant.MvpStores>
        implements InjuryDisabilityCovenant.Presenter {

    public InjuryDisabilityPresenter(InjuryDisabilityCovenant.MvpView MvpView) {
        attachView(MvpView);
    }

    @Override
    public void getAreas(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(params), new ApiCallback<BaseModel<List<AreasEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<List<AreasEntity>> data) {
                // Status 1 is the only success. Any other status goes to the onFailure above, so
                // the view is hidden and toasted the same way, and String.valueOf turns a null
                // message into the text "null".
                if (data != null && data.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetAreasSuccess(data);
                } else {
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                }
            }
        });
    }

    @Override
    public void getInjuryMoney(Map<String, RequestBody> params) {
        resetAppStores(AIAppClient.getAIHttp());
        addSubscription(appStores.getInjuryMoney(params), new ApiCallback<Object>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(Object data) {
                // The reply is typed as Object, so it is written back to JSON and parsed again to
                // get the typed entity; no status is checked before the view gets it.
                InjuryCostEntity injuryCostEntity = GsonUtils.fromJson(GsonUtils.toJson(data), InjuryCostEntity.class);
                mvpView.onGetInjuryMoneyCostSuccess(injuryCostEntity);
            }
        });
    }


}
