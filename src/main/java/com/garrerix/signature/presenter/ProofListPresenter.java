/*
 * Loads a paged proof list and deletes proofs through the app Retrofit client, reporting each
 * outcome to the view. getProofList treats a missing or empty page as a failure, using
 * BaseConstants.PAGE_DATA_EMPTY and the localized no-data string, so the view handles "nothing to
 * show" in its failure callback. proofDel reports success as onProofDelSuc(true) and any failure
 * as a fixed toast. No method shows or hides a loader.
 */
package com.garrerix.signature.presenter;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.ProofListEntity;
import com.garrerix.iresource.R;
import com.garrerix.signature.contract.ProofListCovenant;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

//固证列表实现层
public class ProofListPresenter extends BasePresenter<ProofListCovenant.MvpView, ProofListCovenant.MvpStores> implements
        ProofListCovenant.Presenter {

    public ProofListPresenter(ProofListCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getProofList(Map<String, RequestBody> param) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getProofList(param), new ApiCallback<BaseModel<BasePage<ProofListEntity>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                mvpView.onGetProofListFailure(new BaseModel<>(status, msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<ProofListEntity>> model) {
                if (model.getStatus() == 1) {
                    // The page, its inner list and a size above zero must all hold: status 1 with
                    // zero items goes to failure, not success.
                    if (model.getData() != null && model.getData().getData() != null && model.getData().getData().size() > 0) {
                        mvpView.onGetProofListSuccess(model);
                    } else {
                        // The no-data text is read from the application's string resources through
                        // the BaseApplication instance, not from the response.
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    }
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void proofDel(Map<String, RequestBody> param) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.proofDel(param), new ApiCallback<BaseModel<BasePage<Object>>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // The toast always shows the fixed text; status and msg are not used.
                Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", 0).show();
            }

            @Override
            public void onSuccess(BaseModel<BasePage<Object>> model) {
                // Only status 1 counts as a successful delete; any other status goes to onFailure
                // and the fixed toast.
                if (model != null && model.getStatus() == 1) {
                    mvpView.onProofDelSuc(true);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }

            }
        });
    }
}
