/*
 * Sends three requests for a mail-sending screen and reports each result to the attached view. A
 * detail lookup and a work-order submission are posted as multipart parts through the app client,
 * and an upload-URL request is posted as JSON through the Fwcrm client. Each method first rebinds
 * appStores to its client, then subscribes an ApiCallback that turns the response status into
 * either a success callback or a failure toast. Only the upload-URL request shows and hides a
 * loading state.
 */
package com.garrerix.mvp;

import com.blankj.utilcode.util.GsonUtils;
import com.garrerix.entity.OrderUploadUrlsEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.fwcrm.FwcrmAppClient;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SendEmailPresenter extends BasePresenter<SendEmailCovenant.MvpView, SendEmailCovenant.MvpStores> implements SendEmailCovenant.Presenter {

    public SendEmailPresenter(SendEmailCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }


    @Override
    public void getDetailInfo(Map<String, RequestBody> map) {
        // Rebinds the stores before the call is built. getUploadUrl binds a different client, so
        // the binding left by an earlier call can't be assumed.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getDetailInfo(map), new ApiCallback<BaseModel<UserMessageEntity>>(mvpView) {
            @Override
            public void onFailure(int reCode, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<UserMessageEntity> model) {
                // Status 1 is success and status 2 becomes a fixed parameter-error message. Any
                // other status shows the server message, and String.valueOf turns a null message
                // into the text "null".
                if (model.getStatus() == 1) {
                    mvpView.onGetDetailInfoSuccess(model);
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void getUploadUrl(String imId, String name, String userType, List<String> fileIds) {
        // User id, name, role and phone come from the stored auth info. From the caller's
        // arguments, fileIds goes under file_id and userType under use_type.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SerializableSpTools.getAuthInfo().getIm_id());
        map.put("user_name", SerializableSpTools.getAuthInfo().getName());
        map.put("file_id", fileIds);
        map.put("use_type", userType);
        // Role is converted with String.valueOf, so it is serialized as a JSON string rather than
        // a number.
        map.put("role", String.valueOf(SerializableSpTools.getAuthInfo().getRole()));
        map.put("down_userphone", SerializableSpTools.getAuthInfo().getPhone());
        RequestBody requestBody = null;
        try {
            // Gson serializes the whole map, so the List under file_id becomes a JSON array such
            // as ["a","b"].
            String json = GsonUtils.toJson(map);
            requestBody = RequestBody.create(MediaType.parse("application/json; Accept: application/json"), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mvpView.showLoading();
        resetAppStores(FwcrmAppClient.getFwcrmHttp());

        addSubscription(appStores.getUploadUrl(requestBody), new ApiCallback<BaseModel<List<OrderUploadUrlsEntity>>>(mvpView) {
            @Override
            public void onFailure(int reCode, String msg) {
                mvpView.hide();
                if (mvpView != null) {
                    mvpView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<List<OrderUploadUrlsEntity>> model) {
                // Success needs status 1 and non-null data. A null model is reported with code -1
                // and the network-error text; any other case is reported with the server message.
                if (model != null && model.getStatus() == 1 && model.getData() != null) {
                    mvpView.hide();
                    mvpView.onGetUploadUrl(model.getData());
                } else {
                    onFailure(-1, model != null ? model.getMsg() : "网络异常");
                }
            }
        });
    }

    @Override
    public void sendWorkOrder(Map<String, RequestBody> map) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.sendWorkOrder(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int reCode, String msg) {
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Uses the same status mapping as getDetailInfo: 1 succeeds, 2 gets the fixed
                // parameter-error text, and others get the server message.
                if (model.getStatus() == 1) {
                    mvpView.onSendWorkOrderSuccess(model);
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
