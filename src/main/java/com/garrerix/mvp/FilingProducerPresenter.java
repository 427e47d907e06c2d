/*
 * Loads the filing document list and resolves a file URL, then reports each outcome to the
 * attached view. Each public method shows loading, points appStores at the Fwcrm client and
 * subscribes a callback. The callback either hands data to the view or sends a rejected reply into
 * its own onFailure, so both outcomes hide the loading indicator. The list request carries a body
 * built by the caller, while the URL request builds its JSON body from the stored auth info.
 */
package com.garrerix.mvp;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.garrerix.entity.work_order.WorkOrderFilesBean;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.fwcrm.FwcrmAppClient;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class FilingProducerPresenter extends BasePresenter<FilingProducerCovenant.MvpView, FilingProducerCovenant.MvpStores> implements FilingProducerCovenant.Presenter {

    /**
     * The view is attached here so that mvpView is set before any request method uses it.
     */
    public FilingProducerPresenter(FilingProducerCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getOrderFilingList(RequestBody requestBody) {
        mvpView.showLoading();
        // appStores is rebuilt from the Fwcrm client just before the next line reads it, so this
        // order must stay. The call then goes through that client, whichever client the presenter
        // used before.
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        addSubscription(appStores.getOrderFilingList(requestBody), new ApiCallback<BaseModel<List<WorkOrderFilesBean>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
                mvpView.setWorkFilingFile(false, new ArrayList<>());
            }

            @Override
            public void onSuccess(BaseModel<List<WorkOrderFilesBean>> entity) {
                // A reply counts as success when either status or code equals 1, so status 0 with
                // code 1 still succeeds. The data passed on may be null if the server sends none.
                if (entity.getStatus() == 1 || entity.getCode() == 1) {
                    mvpView.hide();
                    mvpView.setWorkFilingFile(true, entity.getData());
                } else {
                    // Rejected replies reuse the failure path, so the view gets a toast with the
                    // server message and an empty list.
                    onFailure(entity.getCode(), entity.getMsg());
                }
            }
        });
    }

    @Override
    public void getUploadUrl(String work_order_num, String line_id, String file_id, String useType) {
        // CompanyHttpUtils turns this map into the request body, which is sent with the JSON
        // headers declared on the store. role goes through String.valueOf so it is sent as text.
        HashMap map = new HashMap<>();
        map.put("user_id", SerializableSpTools.getAuthInfo().getIm_id());
        map.put("user_name", SerializableSpTools.getAuthInfo().getName());
        map.put("file_id", file_id);
        map.put("use_type", useType);
        map.put("role", String.valueOf(SerializableSpTools.getAuthInfo().getRole()));
        map.put("down_userphone", SerializableSpTools.getAuthInfo().getPhone());
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);

        mvpView.showLoading();
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        addSubscription(appStores.getUploadUrl(requestBody), new ApiCallback<BaseModel<String>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // This only clears loading: no toast is shown and onGetUploadUrl is not called.
                mvpView.hide();
            }

            @Override
            public void onSuccess(BaseModel<String> entity) {
                // Success here needs status 1 and non-null data, and code is not checked.
                if (entity != null && entity.getStatus() == 1 && entity.getData() != null) {
                    mvpView.hide();
                    mvpView.onGetUploadUrl(entity.getData());
                } else {
                    // A null model gets a fixed fallback message, and code -1 is passed for every
                    // rejected reply.
                    onFailure(-1, String.valueOf(entity != null ? entity.getMsg() : "网络异常"));
                }
            }
        });
    }
}
