/*
 * Implements the usage-information presenter. It rebinds appStores to the app Retrofit client,
 * posts the caller's part map, and passes non-null data to the view. Any other outcome hides the
 * view's loading state and shows a fixed toast.
 */
package com.garrerix.signature.contract;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.ProveInstructionEntity;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class ProveUseInformPresenter extends BasePresenter<ProveUseInformCovenant.MvpView,
        ProveUseInformCovenant.MvpStores> implements ProveUseInformCovenant.Presenter {

    public ProveUseInformPresenter(ProveUseInformCovenant.MvpView useInformMvpView) {
        // Attaches the view at construction, so the callbacks below can reach mvpView.
        attachView(useInformMvpView);
    }

    @Override
    public void getProveInform(Map<String, RequestBody> params) {
        // Rebinds appStores to the app Retrofit client before the call is built.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getProveInform(params), new ApiCallback<BaseModel<ProveInstructionEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // A failure with no attached view is ignored.
                if (null != mvpView) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(@Nullable BaseModel<ProveInstructionEntity> model) {
                // Success requires both a non-null model and non-null data; otherwise the result
                // goes to onFailure with code 1001 and shows the same toast.
                if (null != model && null != model.getData()) {
                    mvpView.resultProveInform(model.getData());
                } else {
                    onFailure(1001, "相关数据请求失败，请退出页面重试！");
                }
            }
        });
    }

}
