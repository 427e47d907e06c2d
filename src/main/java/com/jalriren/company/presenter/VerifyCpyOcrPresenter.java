/*
 * Sends a business-licence request and a file upload through the app's Retrofit client and hands
 * the results to the view. Both methods show the loading state, reset appStores to that client,
 * and send a rejected reply into their own onFailure. They pass the model's code there, not its
 * status.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalriren.company.convenant.VerifyCpyOcrCovenant;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.network.ApiCallback;

import java.util.List;
import java.util.Map;

import es.dmoral.toasty.Toasty;
import okhttp3.RequestBody;

public class VerifyCpyOcrPresenter extends BasePresenter<VerifyCpyOcrCovenant.MvpView, VerifyCpyOcrCovenant.MvpStores>
        implements VerifyCpyOcrCovenant.Presenter {
    public final void businessLicense(Map<String, RequestBody> params) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.businessLicense(params),
                new ApiCallback<BaseModel>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.hide();
                        // The toast is shown with Toasty using the view's context, not through a
                        // view method. It shows the server text, or a fallback asking the user to
                        // leave the page and retry.
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(BaseModel model) {
                        // Either test is enough. A reply with status 0 but non-null data still
                        // counts as success and reaches onBusinessLicenseSuc with the whole model.
                        if (model.getStatus() == 1 || model.getData() != null) {
                            mvpView.hide();
                            mvpView.onBusinessLicenseSuc(model);
                        } else {
                            onFailure(model.getCode(), String.valueOf(model.getMsg()));
                        }
                    }
                }
        );
    }

    public final void uploads(RequestBody body) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.upload(body), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // Failure is signalled as onUploadSuc(null), so the view must treat a null entity
                // as a failed upload. The code and message are dropped.
                mvpView.onUploadSuc(null);
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>>  model) {
                // Success needs status 1 and at least one entry. With several entries only the
                // first, at index 0, is passed on. An empty or null list falls into onFailure.
                if (model.getStatus() == 1
                        && model.getData() != null && !model.getData().isEmpty()) {
                    mvpView.hide();
                    mvpView.onUploadSuc(model.getData().get(0));
                } else {
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
