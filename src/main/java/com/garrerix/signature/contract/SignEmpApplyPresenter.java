/*
 * Loads a page of join applications and sends an admin operation on a single application, both
 * through the signature HTTP service. Each method continues only when SerializableSpTools has auth
 * info; otherwise it shows a not-logged-in toast through getContext() and does not touch the view.
 * Before a request it shows loading if a view is attached, swaps appStores to the current
 * signature client, builds multipart parts with SignatureHttpUtils and subscribes an ApiCallback.
 * The callbacks check mvpView for null before using it, treat status 1 as the only success, and
 * the list callbacks always give the view a non-null list.
 */
package com.garrerix.signature.contract;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.signature.SignatureHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.EmpApply;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SignEmpApplyPresenter extends BasePresenter<SignEmpApplyCovenant.MvpView, SignEmpApplyCovenant.MvpStores> implements SignEmpApplyCovenant.Presenter {
    public SignEmpApplyPresenter(SignEmpApplyCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getEmpApplyData(int pageIndex, String keyword, int size, String sort) {
        if(SerializableSpTools.getAuthInfo()!=null){
            if(mvpView!=null){
                mvpView.showLoading();
            }
            // appStores is reset only after the auth check, so an unauthenticated call leaves the
            // earlier store unchanged.
            resetAppStores(SignatureClient.getSignatureHttp());
            Map<String, RequestBody> params = SignatureHttpUtils.getEmpApplyData(pageIndex,keyword,size,sort);
            addSubscription(appStores.getEmpApplyData(params), new ApiCallback<BaseModel<List<EmpApply>>>(mvpView) {
                @Override
                public void onFailure(int paramInt, String message) {
                    if (mvpView != null){
                        mvpView.hide();
                        // Failure clears the list by passing an empty ArrayList instead of null,
                        // so the view can show an empty state without null checks.
                        mvpView.setEmpApplyData(new ArrayList<>());
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message)?"请求失败，请稍后重试":message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<List<EmpApply>> stringBaseModel) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (stringBaseModel != null && stringBaseModel.getStatus()==1) {
                            // A status-1 response whose data is null still gives the view an empty
                            // list.
                            mvpView.setEmpApplyData(stringBaseModel.getData()!=null?stringBaseModel.getData():new ArrayList<>());
                        }else{
                            mvpView.setEmpApplyData(new ArrayList<>());
                            // A non-1 status or null body sets the list to empty. onFailure then
                            // hides loading again, sets the list to empty a second time and shows
                            // the fixed text; the server's msg is not shown on this path.
                            onFailure(-1,"请求失败，请稍后重试");
                        }
                    }
                }
            });
        }else{
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEmpAuto(String id, int status) {
        if(SerializableSpTools.getAuthInfo()!=null){
            if(mvpView!=null){
                mvpView.showLoading();
            }
            resetAppStores(SignatureClient.getSignatureHttp());
            Map<String, RequestBody> params = SignatureHttpUtils.autoEmp(id,status);
            addSubscription(appStores.onEmpAuto(params), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int paramInt, String message) {
                    if (mvpView != null){
                        mvpView.hide();
                        mvpView.onEmpAuto(false);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message)?"相关数据请求失败，请退出页面重试！":message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel stringBaseModel) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (stringBaseModel!=null){
                            if(stringBaseModel.getStatus() == 1){
                                mvpView.onEmpAuto(true);
                            }else {
                                // On a non-1 status the server's msg, when present, is shown
                                // directly, without going through onFailure.
                                mvpView.onEmpAuto(false);
                                Toasty.normal(mvpView.getMContext(), !TextUtils.isEmpty(stringBaseModel.getMsg())?stringBaseModel.getMsg():"加入失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // Only a null body goes through onFailure, which reports false to the
                            // view and shows this non-empty text.
                            onFailure(-1,"加入失败，请稍后重试");
                        }
                    }
                }
            });
        }else{
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }
}
