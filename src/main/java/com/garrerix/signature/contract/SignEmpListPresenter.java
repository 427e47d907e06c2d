/*
 * Drives an employee list screen. It loads the employee list and sends admin and task transfer
 * requests, then reports each outcome to the attached view. Each public method runs in the same
 * order: check for stored auth info, show loading, point appStores at the signature HTTP client,
 * build a multipart part map with SignatureHttpUtils, then subscribe with an ApiCallback. Every
 * callback hides loading before it reports. A reply whose status is not 1 counts as a failure.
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

public class SignEmpListPresenter extends BasePresenter<SignEmpListCovenant.MvpView,
        SignEmpListCovenant.MvpStores> implements SignEmpListCovenant.Presenter {

    /**
     * Attaches the view at construction. Request methods read mvpView when they start and again
     * inside their callbacks.
     */
    public SignEmpListPresenter(SignEmpListCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    /**
     * isMerge only feeds the request map. The view gets a list in every outcome: the server data,
     * or an empty list when the data is null, the status is not 1 or the request fails.
     */
    @Override
    public void getEmpData(String userId, String name, final boolean isMerge) {
        // With no stored auth info, nothing is sent and no loading is shown. The toast uses the
        // presenter's own context rather than the view's.
        if (SerializableSpTools.getAuthInfo() == null) {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mvpView != null) {
            mvpView.showLoading();
        }
        // appStores is re-pointed at the signature HTTP client before every request, so the call
        // below always goes through that client.
        resetAppStores(SignatureClient.getSignatureHttp());

        Map<String, RequestBody> map = SignatureHttpUtils.getEmpListData(userId, name, isMerge);

        addSubscription(appStores.getEmpData(map), new ApiCallback<BaseModel<List<CompanyEmpBean>>>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                // mvpView is read when the callback runs. If no view is attached by then, the
                // callback returns without touching the UI.
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                mvpView.setEmpData(new ArrayList<CompanyEmpBean>());
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<List<CompanyEmpBean>> baseModel) {
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                // Only status 1 counts as success. A null data list is swapped for an empty one,
                // so setEmpData gets a non-null list on this path.
                if (baseModel != null && baseModel.getStatus() == 1) {
                    mvpView.setEmpData(baseModel.getData() != null ? baseModel.getData() : new ArrayList<CompanyEmpBean>());
                } else {
                    // onFailure() gives the view its empty list and shows the server message, or
                    // the generic text when there is none.
                    onFailure(-1, baseModel != null && !TextUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : "请求失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Reports true through onTransferAdminResult only for a reply with status 1. A failed request,
     * a null reply and any other status all report false.
     */
    @Override
    public void onTransferAdmin(String authUserIdTo, String userId, String companyId) {
        if (SerializableSpTools.getAuthInfo() == null) {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(SignatureClient.getSignatureHttp());

        Map<String, RequestBody> map = SignatureHttpUtils.transferAdmin(authUserIdTo, userId, companyId);

        addSubscription(appStores.onTransferAdmin(map), new ApiCallback<BaseModel>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                mvpView.onTransferAdminResult(false);
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            /**
             * 转让管理员
             */
            @Override
            public void onSuccess(BaseModel baseModel) {

                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                // Fallback text for a null reply or an empty server message. A null reply goes
                // through onFailure, which reports false and toasts this text, since it is not
                // empty.
                String msg = "加入失败，请稍后重试";
                if (baseModel != null) {
                    if (baseModel.getStatus() == 1) {
                        mvpView.onTransferAdminResult(true);
                    } else {
                        // For a status other than 1, the view gets false and the server message is
                        // toasted directly, without going through onFailure.
                        mvpView.onTransferAdminResult(false);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(baseModel.getMsg()) ? msg : baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onFailure(-1, msg);
                }
            }
        });
    }

    /**
     * Follows the same flow as onTransferAdmin. SignatureHttpUtils.transferTask packs the eight
     * arguments into the part map, and the outcome goes to onTransferTaskResult.
     */
    @Override
    public void onTransferTask(String authTaskIdFrom, String authTaskIdTo, String userId, String companyId, String departmentId, String userName, String departmentName, String remark) {

        if (SerializableSpTools.getAuthInfo() == null) {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(SignatureClient.getSignatureHttp());

        Map<String, RequestBody> map = SignatureHttpUtils.transferTask(authTaskIdFrom, authTaskIdTo, userId, companyId, departmentId, userName, departmentName, remark);

        addSubscription(appStores.onTransferTask(map), new ApiCallback<BaseModel>(mvpView) {

            @Override
            public void onFailure(int code, String msg) {
                // Returns without any UI work when no view is attached by the time the failure
                // arrives.
                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                mvpView.onTransferTaskResult(false);
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            /**
             * 转让任务
             */
            @Override
            public void onSuccess(BaseModel baseModel) {

                if ((mvpView) == null) {
                    return;
                }
                mvpView.hide();
                // Same fallback as the admin transfer. It is used for a null reply through
                // onFailure, or for a status other than 1 that has an empty message.
                String msg = "加入失败，请稍后重试";
                if (baseModel != null) {
                    if (baseModel.getStatus() == 1) {
                        mvpView.onTransferTaskResult(true);
                    } else {
                        mvpView.onTransferTaskResult(false);
                        Toasty.normal(mvpView.getMContext(), !TextUtils.isEmpty(baseModel.getMsg()) ? baseModel.getMsg() : msg,Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onFailure(-1, msg);
                }

            }
        });
    }


}
