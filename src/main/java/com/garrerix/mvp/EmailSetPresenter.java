/*
 * Handles the bind-email screen's single-field profile edit and its replace-prompt lookup.
 * singleInfoEdit uses the same status handling as EditMorePresenter: status 1 hides loading and
 * notifies the view, status 2 becomes a parameter-error message, and any other status carries the
 * server text. getReplacePrompt sends the app id from the stored auth info and passes a status-1
 * result to the view.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.SetDataEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EmailSetPresenter extends BasePresenter<EmailSetCovenant.MvpView, EmailSetCovenant.MvpStores> implements EmailSetCovenant.Presenter {

    public EmailSetPresenter(EmailSetCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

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
                    onFailure(result.getStatus(), "参数错误");
                } else {
                    onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                }
            }
        });
    }

    @Override
    public void getReplacePrompt() {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // The app id is read from the stored auth info and wrapped as a multipart/form-data part.
        addSubscription(appStores.getReplacePrompt(RequestBody.create(MediaType.parse("multipart/form-data"), SerializableSpTools.getAuthInfo().getAppid())), new ApiCallback<BaseModel<SetDataEntity>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // Failures are shown with Toasty using the view's context, not the view's own
                // toast methods.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<SetDataEntity> result) {
                // Loading is hidden on every server response before the status is checked.
                mvpView.hide();
                if (result.getStatus() == 1) {
                    mvpView.onGetReplacePromptSuc(result);
                } else {
                    onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                }
            }
        });
    }

    @Override
    public void updateEmail(String email) {
    }
}
