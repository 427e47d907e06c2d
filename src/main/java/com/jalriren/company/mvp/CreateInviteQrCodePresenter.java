/*
 * Drives an invite screen's two server round trips: fetching a user's department list for a
 * selector, and validating and then posting a new personnel invitation. Each request shows the
 * view's loading state, points appStores at the company HTTP client through resetAppStores, and
 * registers the call with addSubscription together with an ApiCallback. A reply counts as success
 * only when the model is non-null and its status is 1. Any other reply is routed through the
 * callback's own onFailure with code -1, so hiding the loading state and showing the failure toast
 * happen in one place. submitInvitePersonnel rejects an empty deptId, so a department id has to be
 * supplied before the invite is sent.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.DeptInfoEntity;

import android.text.TextUtils;

import com.garrerix.entity.company.InvitePersonnelEntity;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Presenter for the invite screen; its view and store types come from CreateInviteQrCodeCovenant,
 * and it uses the mvpView and appStores fields inherited from BasePresenter.
 */
public class CreateInviteQrCodePresenter extends BasePresenter<CreateInviteQrCodeCovenant.MvpView, CreateInviteQrCodeCovenant.MvpStores> implements CreateInviteQrCodeCovenant.Presenter{
    public final void loadDepartmentList(String userId){
        this.mvpView.showLoading();
        // Rebinds appStores to the company HTTP client right before it is used, so the call on the
        // next line goes through that client.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getDeptInfoList(userId), new ApiCallback<BaseModel<List<DeptInfoEntity>>>(this.mvpView) {
            @Override
            public void onSuccess(BaseModel<List<DeptInfoEntity>> model) {
                // Status 1 is the only success code; a null body or any other status falls to the
                // else branch.
                if(model!=null && model.getStatus()==1){
                    CreateInviteQrCodePresenter.this.mvpView.hide();
                    CreateInviteQrCodePresenter.this.mvpView.openDepartmentSelector(model.getData());
                }else{
                    // Reuses onFailure with -1 so the loading state is hidden and a toast is
                    // shown; a null model gets the fixed network-error text instead of a server
                    // message.
                    onFailure(-1, model!=null?model.getMsg():"网络异常");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CreateInviteQrCodePresenter.this.mvpView.hide();
                CreateInviteQrCodePresenter.this.mvpView.showFailToast(msg);
            }
        });
    }

    /**
     * 邀请人员
     * @param userId 用户ID
     * @param name 姓名
     * @param phone 手机号
     * @param deptId 部门ID
     * @param title 岗位
     * @param hiredate 入职时间
     * @param statuz 用工模式
     */
    public final void submitInvitePersonnel(String userId, String name, String phone, String deptId, String title, String hiredate, String statuz) {
        // without a view the checks fall through, as before
        if(TextUtils.isEmpty(name)){
            // The checks run in field order and each one returns right after its toast, so only
            // the first missing or invalid field is reported.
            if(mvpView!=null) {
                mvpView.showToast("请输入姓名");
                return;
            }
        }
        // The phone must be exactly 11 characters long; only the length is checked, so a
        // 10-character value is rejected while any 11-character value passes.
        if(TextUtils.isEmpty(phone)||phone.length()!=11){
            if(mvpView!=null) {
                mvpView.showToast("请输入正确手机号");
                return;
            }
        }
        if(TextUtils.isEmpty(deptId)){
            if(mvpView!=null) {
                mvpView.showToast("请选择部门");
                return;
            }
        }
        if(TextUtils.isEmpty(title)){
            if(mvpView!=null) {
                mvpView.showToast("请输入岗位");
                return;
            }
        }
        if(TextUtils.isEmpty(hiredate)){
            if(mvpView!=null) {
                mvpView.showToast("请输入入职时间");
                return;
            }
        }
        if(TextUtils.isEmpty(statuz)){
            if(mvpView!=null) {
                mvpView.showToast("请选择用工模式");
                return;
            }
        }

        // The keys are the server's field names, and CompanyHttpUtils.toRequestBody turns the map
        // into the request body.
        Map<String, String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("name",name);
        params.put("phone",phone);
        params.put("deptId",deptId);
        params.put("title",title);
        params.put("hireddate",hiredate);
        params.put("statuz",statuz);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);
        this.mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.inviteUser(requestBody), new ApiCallback<BaseModel<InvitePersonnelEntity>>(this.mvpView) {
            @Override
            public void onSuccess(BaseModel<InvitePersonnelEntity> model) {
                // On success the returned InvitePersonnelEntity goes to the view through
                // onInviteCreated.
                if(model!=null && model.getStatus()==1){
                    CreateInviteQrCodePresenter.this.mvpView.hide();
                    CreateInviteQrCodePresenter.this.mvpView.onInviteCreated(model.getData());
                }else{
                    onFailure(-1, model!=null?model.getMsg():"网络异常");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CreateInviteQrCodePresenter.this.mvpView.hide();
                CreateInviteQrCodePresenter.this.mvpView.showFailToast(msg);
            }
        });
    }
}
