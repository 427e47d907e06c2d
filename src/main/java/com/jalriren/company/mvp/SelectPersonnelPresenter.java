/*
 * Feeds the personnel picker: loadPersonnelPage fetches one page of 20 entries filtered by keyword
 * and status, and batchSetRole assigns a fixed role name to a set of employees. Both build a
 * parameter map, convert it to a request body, show loading, bind the company HTTP stores and
 * subscribe a callback that sends a null response or a status other than 1 into onFailure.
 * Failures from either call are reported through showPersonnelList, with a null list, success set
 * to false and a BaseModel holding the code and message.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.company.PersonnelListEntity;
import com.garrerix.iresource.R;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.RequestBody;

/**
 * 企业-选择人员-MVP Presenter
 */
public class SelectPersonnelPresenter extends BasePresenter<SelectPersonnelCovenant.MvpView, SelectPersonnelCovenant.MvpStores>
        implements SelectPersonnelCovenant.Presenter {

    /**
     * 加载可选人员分页列表
     */
    public final void loadPersonnelPage(final int page, String appUserId, String keyword, String status) {
        HashMap<String, Object> commandMap = new HashMap<>();
        commandMap.put("userId", appUserId);
        commandMap.put("page", String.valueOf(page));
        // A null or empty keyword is sent as an empty string, while status is passed through
        // unchanged, null included.
        commandMap.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        commandMap.put("size", "20");
        commandMap.put("status", status);
        // Sent as the constant 1 on every page request; callers cannot change it.
        commandMap.put("isShowUnEnableUser", "1");

        RequestBody body = CompanyHttpUtils.toRequestBody(commandMap);

        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());

        addSubscription(appStores.fetchPersonnelList(body), new ApiCallback<BaseModel<List<PersonnelListEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<PersonnelListEntity>> model) {
                if (Objects.isNull(model) || model.getStatus() != 1) {
                    onFailure(-1, Objects.isNull(model) ? "网络异常" : model.getMsg());
                    return;
                }
                // An empty or missing page becomes a PAGE_DATA_EMPTY failure carrying the no_data
                // text, so the view can tell the end of the list from an error.
                if (Objects.isNull(model.getData()) || model.getData().size() <= 0) {
                    onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    return;
                }
                mvpView.hide();
                mvpView.showPersonnelList(model.getData(), true, null);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                mvpView.hide();
                mvpView.showPersonnelList(null, false, new BaseModel<>(code, errorMessage));
            }
        });
    }

    /**
     * 批量设置成员角色名称为"人事"
     */
    public final void batchSetRole(String userId, String employeeIds) {
        // employeeIds is sent as one string, exactly as the caller formats it, and roleName is
        // fixed to 人事 on every call.
        HashMap<String, Object> commandMap = new HashMap<>();
        commandMap.put("userId", userId);
        commandMap.put("employeeIds", employeeIds);
        commandMap.put("roleName", "人事");

        RequestBody body = CompanyHttpUtils.toRequestBody(commandMap);

        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());

        addSubscription(appStores.batchSetRoleName(body), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (Objects.isNull(model) || model.getStatus() != 1) {
                    onFailure(-1, Objects.isNull(model) ? "网络异常" : model.getMsg());
                    return;
                }
                mvpView.onRoleSetSuccess();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                mvpView.hide();
                mvpView.showPersonnelList(null, false, new BaseModel<>(code, errorMessage));
            }
        });
    }
}
