/*
 * Implements the proof notice presenter. Each request first rebinds appStores to the app Retrofit
 * client, then registers the call with a callback tied to the attached view. Successful data goes
 * to the view, and every other outcome ends in onFailure, which hides the view's loading state and
 * shows the same fixed toast. jumpFunction turns a position index into a route string and opens
 * it.
 */
package com.garrerix.signature.contract;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.garrerix.entity.SaveProofCountEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.ProveNoticeEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.JumpUtil;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class ProveInformPresenter extends BasePresenter<ProveInformCovenant.MvpView,
        ProveInformCovenant.MvpStores> implements ProveInformCovenant.Presenter {

    public ProveInformPresenter(ProveInformCovenant.MvpView proveInformMvpView) {
        // Attaches the view at construction, so mvpView is available to every callback below.
        attachView(proveInformMvpView);
    }

    @Override
    public void getProveInform(Map<String, RequestBody> params) {
        // Rebinds appStores to the app Retrofit client, so the call below is built against that
        // client.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getProveInform(params), new ApiCallback<BaseModel<ProveNoticeEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // Checks the view for null before using it, so a failure that arrives when no view
                // is attached does nothing.
                if (null != mvpView) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(@Nullable BaseModel<ProveNoticeEntity> model) {
                // A response counts as success only when both the model and its data are non-null.
                if (null != model && null != model.getData()) {
                    mvpView.resultProveInform(model.getData());
                } else {
                    // Routes a null model or null data into onFailure with code 1001, so the view
                    // gets the same hide-and-toast handling as a network failure.
                    onFailure(1001, "相关数据请求失败，请退出页面重试！");
                }
            }
        });
    }

    @Override
    public void getBalance(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getBalance(params), new ApiCallback<BaseModel<SaveProofCountEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // Ignores code and msg and always shows the same fixed toast text.
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(@Nullable BaseModel<SaveProofCountEntity> model) {
                // Unlike getProveInform, this success check tests getStatus() == 1 rather than
                // non-null data; for example, a status of 0 falls through to onFailure.
                if (null != model && model.getStatus() == 1) {
                    // Hides the loading state before the balance is delivered to the view.
                    mvpView.hide();
                    mvpView.setBalance(model.getData());
                } else {
                    // Passes the server's code and message on, using String.valueOf so that a null
                    // message becomes the text "null"; onFailure then shows its fixed toast
                    // anyway.
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void jumpFunction(Context context, int pos, Bundle bundle) {
        // Positions 0 to 4 each select a route; positions 1 and 3 both select the takeProof route.
        String path = "";
        if (pos == 0) {
            path = "/module_signature/proveFunUseInformActivity";
        } else if (pos == 1) {
            path = "/module_signature/takeProof";
        } else if (pos == 2) {
            path = "/module_signature/proveVoiceActivity";
        } else if (pos == 3) {
            path = "/module_signature/takeProof";
        } else if (pos == 4) {
            path = "/module_signature/proveAudioActivity";
        }
        // Chooses the jumpTo overload without extras when no Bundle is given.
        if (bundle == null) {
            JumpUtil.Companion.jumpTo(context, path);
        } else {
            JumpUtil.Companion.jumpTo(context, path, bundle);
        }
    }
}
