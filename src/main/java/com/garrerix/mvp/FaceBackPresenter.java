/*
 * Submits user feedback and reports a yes-or-no result. onFaceBack requires stored auth info but
 * sends the caller's parts unchanged. It shows loading, and on a reply hides it and calls
 * onFaceBackResult. Without auth info, only a not-logged-in toast appears.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 反馈
 */
public class FaceBackPresenter extends BasePresenter<FaceBackContract.MvpView, FaceBackContract.MvpStores>
        implements FaceBackContract.Presenter {

     public FaceBackPresenter(FaceBackContract.MvpView mvpView){
         attachView(mvpView);
     }

    @Override
    public void onFaceBack(Map<String, RequestBody> params) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (null!=mvpView) {
            mvpView.showLoading();
        }

        // Auth info only gates the request; none of its fields are added to params.
        if (null!=authInfo) {
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.onFaceBack(params), new ApiCallback<BaseModel>(mvpView) {

                @Override
                public void onFailure(int resultCode, String msg) {
                    if(null==mvpView) {
                        return;
                    }
                    mvpView.hide();
                    // Network failures only toast; onFaceBackResult is not called, so the view
                    // gets no result for them.
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg)?"拉取信息异常":msg,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(BaseModel data) {
                    if(null==mvpView) {
                        return;
                    }
                    mvpView.hide();
                    // A null reply and any status other than 1 both count as failure; only status
                    // 1 yields true.
                    if (data == null||data.getStatus()!=1) {
                        mvpView.onFaceBackResult(false);
                        return;
                    }
                    mvpView.onFaceBackResult(true);
                }
            });
        } else {
            Toasty.normal(getContext(), "未登录",Toast.LENGTH_SHORT).show();
        }
    }

}
