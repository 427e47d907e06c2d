/*
 * Searches for people by phone and sends an invite, both through the signature HTTP service, using
 * the same request pattern as the apply-list presenter. Without auth info each method shows a
 * not-logged-in toast and makes no request. Otherwise it shows loading, resets appStores to the
 * current signature client, builds multipart parts with SignatureHttpUtils and subscribes an
 * ApiCallback. The callbacks treat status 1 as the only success: search results always reach the
 * view as a non-null list, and invite outcomes reach it as a boolean.
 */
package com.garrerix.signature.contract;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.signature.SignatureHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.SignEmpInvite;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SignEmpInvitePresenter extends BasePresenter<SignEmpInviteCovenant.MvpView, SignEmpInviteCovenant.MvpStores> implements SignEmpInviteCovenant.Presenter {
    public SignEmpInvitePresenter(SignEmpInviteCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getSearchEmpData(String code) {
        if(SerializableSpTools.getAuthInfo()!=null){
            if(mvpView!=null){
                mvpView.showLoading();
            }
            resetAppStores(SignatureClient.getSignatureHttp());
            Map<String, RequestBody> params = SignatureHttpUtils.onSearchEmpByPhone(code);
            addSubscription(appStores.getSearchEmpData(params), new ApiCallback<BaseModel<List<SignEmpInvite>>>(mvpView) {
                @Override
                public void onFailure(int paramInt, String message) {
                    if (mvpView != null){
                        mvpView.hide();
                        // A failed search clears the view's results with an empty list instead of
                        // null.
                        mvpView.setEmpSearchData(new ArrayList<>());
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message)?"请求失败，请稍后重试":message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel<List<SignEmpInvite>> stringBaseModel) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (stringBaseModel != null && stringBaseModel.getStatus()==1) {
                            // A status-1 response with null data is shown as an empty result set.
                            mvpView.setEmpSearchData(stringBaseModel.getData()!=null?stringBaseModel.getData():new ArrayList<>());
                        }else{
                            mvpView.setEmpSearchData(new ArrayList<>());
                            // A non-1 status or null body empties the list twice, once here and
                            // again in onFailure, and shows the fixed text rather than the
                            // server's msg.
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
    public void inviteEmp(String phone, String realName, String roleId) {
        if(SerializableSpTools.getAuthInfo()!=null){
            if(mvpView!=null){
                mvpView.showLoading();
            }
            resetAppStores(SignatureClient.getSignatureHttp());
            // The arguments are reordered to roleId, phone, realName to match the parameter order
            // of SignatureHttpUtils.inviteEmp.
            Map<String, RequestBody> params = SignatureHttpUtils.inviteEmp(roleId,phone,realName);
            addSubscription(appStores.inviteEmp(params), new ApiCallback<BaseModel>(mvpView) {
                @Override
                public void onFailure(int paramInt, String message) {
                    if (mvpView != null){
                        mvpView.hide();
                        mvpView.inviteEmpResult(false);
                        Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message)?"相关数据请求失败，请退出页面重试！":message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(BaseModel stringBaseModel) {
                    if (mvpView != null) {
                        mvpView.hide();
                        if (stringBaseModel!=null){
                            if(stringBaseModel.getStatus() == 1){
                                mvpView.inviteEmpResult(true);
                            }else {
                                mvpView.inviteEmpResult(false);
                                // A rejected invite shows the server's msg when it is non-empty
                                // and otherwise the fixed invite-failure text, without calling
                                // onFailure.
                                Toasty.normal(mvpView.getMContext(), !TextUtils.isEmpty(stringBaseModel.getMsg())?stringBaseModel.getMsg():"邀请失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // Only a null body goes through onFailure, which reports false to the
                            // view and shows this text.
                            onFailure(-1,"邀请失败，请稍后重试");
                        }
                    }
                }
            });
        }else{
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }

    }
}
