/*
 * Submits verification parameters to the signature service and gives the view the list of infos
 * from the result. The caller builds the multipart map; commitVerify shows loading, resets
 * appStores to the signature client, sends the request, and each callback hides the indicator
 * before either passing the data on or showing a fixed toast.
 */
package com.garrerix.signature.presenter;

import android.widget.Toast;

import com.garrerix.signature.contract.SelectUserListCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class SelectUserListPresenter extends BasePresenter<SelectUserListCovenant.MvpView, SelectUserListCovenant.MvpStores> implements SelectUserListCovenant.Presenter {

    public SelectUserListPresenter(SelectUserListCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void commitVerify(Map<String, RequestBody> params) {
        if (mvpView != null) {
            this.mvpView.showLoading();
        }
        // appStores is pointed at the signature client right before sending, so this request never
        // goes through another client.
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.commitVerify(params), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // Every failure shows the same fixed text; code and msg are not used.
                    Toasty.normal(mvpView.getMContext(),
                            "相关数据请求失败，请退出页面重试！",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<SignatureVerifyResult> model) {
                // Success is judged by non-null data alone; the status field is not checked.
                if (model != null && model.getData() != null && mvpView != null) {
                    mvpView.hide();
                    // Only the infos list inside the result reaches the view, not the whole result
                    // object.
                    mvpView.setSignatureInfo(model.getData().getInfos());
                } else {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
