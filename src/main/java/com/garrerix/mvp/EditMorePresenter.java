/*
 * Sends a single profile-field edit to the server and reports the outcome to the attached view.
 * singleInfoEdit shows loading, calls resetAppStores with AppClient's Retrofit, then subscribes to
 * the multipart request through addSubscription. Any status other than 1 is routed into the
 * callback's own onFailure, so loading is hidden and one toast is shown whether the request fails
 * or the server rejects the edit.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class EditMorePresenter extends BasePresenter<EditMoreCovenant.MvpView, EditMoreCovenant.MvpStores>
        implements EditMoreCovenant.Presenter {
    public EditMorePresenter(EditMoreCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    /**
     *  修改单一个人信息
     * @param params
     */
    @Override
    public void singleInfoEdit(Map<String, RequestBody> params) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.singleInfoEdit(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // A null or empty message falls back to a generic retry prompt.
                    mvpView.showToast(TextUtils.isEmpty(msg) ? "请重试！" : msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> result) {
                if (result.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onSingleInfoEditSuc(result);
                    }
                } else if (result.getStatus() == 2) {
                    // Status 2 replaces the server text with a fixed parameter-error message.
                    // Other statuses pass getMsg through String.valueOf, so a null message becomes
                    // the text "null" and skips the retry fallback.
                    onFailure(result.getStatus(), "参数错误");
                } else {
                    onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                }
            }
        });
    }
}
