/*
 * Implements the instruction presenter. It loads the instruction list through a parameterless call
 * and passes non-null data to the view; a null model or null data goes to the same hide-and-toast
 * failure path as a network error. Navigation always targets one fixed route.
 */
package com.garrerix.signature.contract;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.ProveSuperEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.JumpUtil;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class ProveInstructionPresenter extends BasePresenter<ProveInstructionCovenant.MvpView,
        ProveInstructionCovenant.MvpStores> implements ProveInstructionCovenant.Presenter {

    public ProveInstructionPresenter(ProveInstructionCovenant.MvpView useInformMvpView) {
        attachView(useInformMvpView);
    }

    @Override
    public void getInstructionInform() {
        // Rebinds appStores to the app Retrofit client before building the call.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getInstructionInform(), new ApiCallback<BaseModel<List<ProveSuperEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // Does nothing on failure if no view is attached.
                if (null != mvpView) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(@Nullable BaseModel<List<ProveSuperEntity>> model) {
                // Treats the response as success only when both the model and its list are
                // non-null; an empty list still counts as success.
                if (null != model && null != model.getData()) {
                    mvpView.resultProveInform(model.getData());
                } else {
                    // Reuses onFailure with code 1001, so a missing model or list shows the same
                    // toast as a network failure.
                    onFailure(1001, "相关数据请求失败，请退出页面重试！");
                }
            }
        });
    }

    @Override
    public void jumpFunction(Context context, int pos, Bundle bundle) {
        // pos is not read here; both branches open the same route and differ only in whether the
        // Bundle is passed along.
        if (bundle == null) {
            JumpUtil.Companion.jumpTo(context, "/module_signature/proveFunUseInformActivity");
        } else {
            JumpUtil.Companion.jumpTo(context, "/module_signature/proveFunUseInformActivity",bundle);
        }
    }
}
