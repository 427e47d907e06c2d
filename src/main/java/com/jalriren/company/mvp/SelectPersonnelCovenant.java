/*
 * Declares the personnel-picking contract: a paged JSON POST that returns personnel entries, a
 * JSON POST that assigns one role name to several employees at once, and the view callbacks for
 * each result.
 */
package com.jalriren.company.mvp;

import com.garrerix.entity.company.PersonnelListEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 企业-选择人员-MVP契约
 */
public interface SelectPersonnelCovenant {

    interface MvpStores {
        /**
         * 获取可选人员列表（分页）
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/Employee/GetUserInfoList")
        Call<BaseModel<List<PersonnelListEntity>>> fetchPersonnelList(@Body RequestBody body);

        /**
         * 批量设置人员角色名称
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("/OpenApi/Employee/BatchSetRoleName")
        Call<BaseModel<Object>> batchSetRoleName(@Body RequestBody body);
    }

    interface MvpView extends BaseView {
        /**
         * Carries both outcomes: on success data is the page and error is null; on failure data is
         * null, success is false and error holds the code and message.
         */
        void showPersonnelList(List<PersonnelListEntity> data, boolean success, BaseModel error);

        /** 角色设置成功回调 */
        void onRoleSetSuccess();
    }

    interface Presenter {
    }
}
