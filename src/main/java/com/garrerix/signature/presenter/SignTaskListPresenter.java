/*
 * Loads the signed-task list page by page from the signature service. A page counter kept in the
 * presenter across calls decides which page to request; a refresh call resets it to 1, and each
 * successful response advances it. The view receives each page together with the refresh flag and
 * a has-more flag inferred from the page size. When the stored AuthInfo is missing, no request is
 * sent and a toast is shown.
 */
package com.garrerix.signature.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SignTaskListContract;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SignatureContractBean;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public class SignTaskListPresenter extends BasePresenter<SignTaskListContract.MvpView, SignTaskListContract.MvpStores> implements SignTaskListContract.Presenter {
    /**
     * The next page to request. Because it persists between calls, overlapping requests would read
     * and advance the same counter.
     */
    private int mPageNum = 1;
    /**
     * Sent as the page size and also compared with the returned count to decide whether more pages
     * may exist.
     */
    private int mPageSize = 20;

    public SignTaskListPresenter(SignTaskListContract.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getSignTaskList(String sub_status, String startDate, String endDate, boolean isLoadType) {
        // isLoadType true means a refresh: paging restarts at 1. False continues from wherever the
        // last success left the counter.
        if (isLoadType) {
            mPageNum = 1;
        }
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            // The appid, current page, page size, status filter and date range all go into one
            // multipart map.
            Map<String, RequestBody> taskList = SignatureHttpUtils.getSignTaskList(authInfo.getAppid(), mPageNum,
                    mPageSize, sub_status, startDate, endDate);
            resetAppStores(SignatureClient.getSignatureHttp());
            // No loading indicator is shown on this path; onFailure still calls hide.
            addSubscription(appStores.getTaskList(taskList), new ApiCallback<BasePage<SignatureContractBean>>(mvpView) {
                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.hide();
                        Toasty.normal(mvpView.getMContext(),
                                TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BasePage<SignatureContractBean> model) {
                    if (mvpView != null) {
                        // Status must be 1 and data non-null; otherwise the view gets an empty
                        // list, and the counter stays the same, so the next call asks for the same
                        // page again.
                        if (model != null && model.getStatus() == 1 && model.getData() != null) {
                            // next load continues with the following page
                            mPageNum++;
                            // The has-more flag is true only when a full page came back: 20 items
                            // gives true, 13 gives false. A last page of exactly 20 still gives
                            // true, and the next call then returns fewer items.
                            mvpView.setTaskListData(model.getData(), isLoadType, model.getData().size() == mPageSize ? true : false);
                        } else {
                            // A new empty list with has-more false, so the view shows no items and
                            // no further load is suggested.
                            mvpView.setTaskListData(new ArrayList<SignatureContractBean>(), isLoadType, false);
                        }
                    }
                }
            });
        } else {
            // The not-logged-in path shows the loading indicator and a toast, and sends no
            // request.
            if (mvpView != null) {
                this.mvpView.showLoading();
            }
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }
}
