/*
 * Drives the employee management screen. It checks whether an employee may be removed, removes
 * them, and loads the employee list, passing each outcome to the attached view. Each request first
 * requires stored auth info, then shows loading, points appStores at the signature HTTP client,
 * builds a multipart part map and subscribes with an ApiCallback. Callbacks hide loading before
 * they report. Any reply whose status is not 1 is sent to onFailure with code -1.
 */
package com.garrerix.signature.contract;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.signature.SignatureHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.CompanyEmpBean;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SignEmpManagerPresenter extends BasePresenter<SignEmpManagerCovenant.MvpView,
        SignEmpManagerCovenant.MvpStores> implements SignEmpManagerCovenant.Presenter {

    public SignEmpManagerPresenter(SignEmpManagerCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    /**
     * Posts to the check endpoint. On failure it only hides loading and toasts, so
     * empDelCheckResult is called only for status 1.
     */
    @Override
    public void empCheckDel(String authUserIdTo, String userIdDeletedBy, String companyId, int exitOrDel) {
        if (SerializableSpTools.getAuthInfo() == null) {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mvpView != null) {
            mvpView.showLoading();
        }
        // appStores must point at the signature HTTP client before empDelCheck is called on it
        // below.
        resetAppStores(SignatureClient.getSignatureHttp());

        // The int exitOrDel is sent as its decimal string; for example, 2 becomes "2".
        Map<String, RequestBody> map = SignatureHttpUtils.empExitOrDelCheck(authUserIdTo, userIdDeletedBy, companyId, String.valueOf(exitOrDel));

        addSubscription(appStores.empDelCheck(map), new ApiCallback<BaseModel<Integer>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                // Stops without touching the UI if no view is attached when the failure arrives.
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<Integer> baseModel) {
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                // The view gets the reply's Integer data and its message unchanged. It decides
                // what to do with them.
                if (baseModel != null && baseModel.getStatus() == 1) {
                    mvpView.empDelCheckResult(baseModel.getData(), baseModel.getMsg());
                } else {
                    onFailure(-1, baseModel != null && !TextUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : "请求失败，请稍后重试");
                }
            }
        });
    }

    /**
     * 删除
     */
    @Override
    public void empDel(String authUserIdTo, String userIdDeletedBy, String companyId, int exitOrDel) {
        // Posts to the exit-or-delete endpoint itself. Failures only toast and never call
        // empDelResult.
        if (SerializableSpTools.getAuthInfo() == null) {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(SignatureClient.getSignatureHttp());
        Map<String, RequestBody> map = SignatureHttpUtils.empExitOrDel(authUserIdTo, userIdDeletedBy, companyId, String.valueOf(exitOrDel));
        addSubscription(appStores.empDel(map), new ApiCallback<BaseModel<Integer>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<Integer> baseModel) {
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                if (baseModel != null && baseModel.getStatus() == 1) {

                    // A status of 1 is not enough on its own. The view is told true only when the
                    // returned integer equals 3, and false for any other value.
                    mvpView.empDelResult(baseModel.getData() == 3);
                } else {
                    // A null reply or a status other than 1 is routed to onFailure. It shows the
                    // server message, or the generic text when that message is empty.
                    onFailure(-1, baseModel != null && !TextUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : "请求失败，请稍后重试");
                }

            }
        });
    }

    /**
     * Same flow as getEmpData in the list presenter. The view receives the server list, or an
     * empty list after any failure or a status other than 1.
     */
    @Override
    public void getEmpData(String userId, String name, final boolean isMerge) {
        if (SerializableSpTools.getAuthInfo() == null) {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(SignatureClient.getSignatureHttp());

        Map<String, RequestBody> map = SignatureHttpUtils.getEmpListData(userId, name, isMerge);

        addSubscription(appStores.getEmpData(map), new ApiCallback<BaseModel<List<CompanyEmpBean>>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                // An empty list is passed even on failure, so the screen is cleared rather than
                // left showing earlier data.
                mvpView.setEmpData(new ArrayList<CompanyEmpBean>());
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<List<CompanyEmpBean>> baseModel) {
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                if (baseModel != null && baseModel.getStatus() == 1) {
                    // A null data list becomes an empty one, so setEmpData gets a non-null list
                    // here too.
                    mvpView.setEmpData(baseModel.getData() != null ? baseModel.getData() : new ArrayList<CompanyEmpBean>());
                } else {
                    onFailure(-1, baseModel != null && !TextUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : "请求失败，请稍后重试");
                }
            }
        });
    }


}
