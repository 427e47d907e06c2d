/*
 * Sends a revoke request for one change record and reports the result back to the view.
 * changeRevoke builds multipart fields from the stored app id and the given id and posts them
 * through appStores. The callback then either notifies the view of success or shows a toast.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

public class ChangeDetailsPresenter extends BasePresenter<ChangeDetailsCovenant.MvpView, ChangeDetailsCovenant.MvpStores> implements ChangeDetailsCovenant.Presenter {
    public ChangeDetailsPresenter(ChangeDetailsCovenant.MvpView mvpView) {
        super();
        // The callbacks below reach the view through mvpView, which this attach supplies.
        super.attachView(mvpView);
    }

    @Override
    public void changeRevoke(String id) {
        Map<String,String> partParams = new HashMap<>();
        partParams.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        partParams.put("id", id);
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.changeRevoke(PartMapHttpUtils.generateRequestBody(partParams)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // A reply counts as success only when its status is 1. Any other status goes to
                // onFailure with the status as the code, so the toast shows the server's message
                // text.
                if (model.getStatus() == 1) {
                    mvpView.onChangeRevokeSuc();
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
