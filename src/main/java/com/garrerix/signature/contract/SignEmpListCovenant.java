/*
 * Contract for an employee-list screen with two transfer actions. The view receives the employee
 * list plus one boolean for each transfer outcome. The three presenter methods map onto three
 * multipart endpoints: listing employees, transferring tasks and transferring the admin role.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CompanyEmpBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SignEmpListCovenant {
    interface MvpView extends BaseView {
        void setEmpData(List<CompanyEmpBean> list);
        void onTransferTaskResult(boolean success);
        void onTransferAdminResult(boolean success);
    }

    interface Presenter {
        void getEmpData(String keyword,String radio,boolean type);
        /**
         * onTransferTask takes eight string parameters, all passed as strings, including cycle and
         * radio.
         */
        void onTransferTask(String cycle,String target,String empId, String code,String user,String userPhone,String remark,String radio);
        void onTransferAdmin(String empId, String user,String userPhone);
    }

    interface MvpStores {
        @Multipart
        @POST("/AppApi/AccountManage/GetEmployeesList")
        Call<BaseModel<List<CompanyEmpBean>>> getEmpData(@PartMap Map<String, RequestBody> params);
        @Multipart
        @POST("/AppApi/AccountManage/TransferTask")
        Call<BaseModel> onTransferTask(@PartMap Map<String, RequestBody> params);
        @Multipart
        @POST("/AppApi/AccountManage/TransferAdmin")
        Call<BaseModel> onTransferAdmin(@PartMap Map<String, RequestBody> params);
    }

}
