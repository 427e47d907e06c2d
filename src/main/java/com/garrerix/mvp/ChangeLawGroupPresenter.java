/*
 * Handles two requests for a group-name change. upload sends a prepared body and hands the first
 * returned file entry to the view. changeMore posts the new and previous names, the picture value
 * and the group id as a type 3 change. Both requests run through appStores right after
 * resetAppStores and report back through ApiCallback, and upload brackets its request with
 * showLoading and hide.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ChangeLawGroupPresenter extends BasePresenter<ChangeLawGroupCovenant.MvpView, ChangeLawGroupCovenant.MvpStores> implements ChangeLawGroupCovenant.Presenter {
    public ChangeLawGroupPresenter(ChangeLawGroupCovenant.MvpView mvpView) {
        super();
        super.attachView(mvpView);
    }

    @Override
    public void changeMore(String newGroupName, String businessChangePicture, String groupId, String primaryGroupName) {
        Map<String, String> partParams = new HashMap<>();
        partParams.put("new_group_name", newGroupName);
        partParams.put("business_change_picture", businessChangePicture);
        partParams.put("group_id", groupId);
        // The phone presenter also posts to this change endpoint, with type 1; here the type is
        // fixed at 3.
        partParams.put("type", "3");
        partParams.put("primary_group_name", primaryGroupName);
        partParams.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.changeMore(PartMapHttpUtils.generateRequestBody(partParams)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onChangeMoreSuc();
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void upload(RequestBody body) {
        // The loading indicator shown here is cleared by both outcomes handled below: on success
        // before the view is notified, and in onFailure before the toast.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.upload(body), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> model) {
                // Success needs status 1 and a non-empty list, and only the first entry is passed
                // on, so a reply with three files yields only the first. Otherwise the model's
                // code field, not its status, is handed to onFailure.
                if (model.getStatus() == 1 && model.getData() != null && !model.getData().isEmpty()) {
                    mvpView.hide();
                    mvpView.onUploadSuccess(model.getData().get(0), model.getMsg());
                } else {
                    this.onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

}
