/*
 * Declares the contract for the employee management screen: the callbacks the view receives, the
 * operations the presenter offers, and the Retrofit endpoints the presenter calls through
 * appStores.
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

public interface SignEmpManagerCovenant {


    interface MvpView extends BaseView {


        /**
         * 员工列表
         */
        void setEmpData(List<CompanyEmpBean> list);

        /**
         * 删除员工结果
         *
         * @param isSuccess true：成功
         */
        void empDelResult(boolean isSuccess);

        /**
         * Receives the Integer data and the message of a check reply whose status is 1.
         */
        void empDelCheckResult(int type, String msg);

    }

    interface Presenter {

        /**
         * 获取员工列表
         */
        void getEmpData(String userId, String name, boolean isExit);


        /**
         * 删除员工检查
         */
        void empCheckDel(String userId, String userIdBy, String companyId, int exitOrDel);

        /**
         * 删除员工
         */
        void empDel(String userId, String userIdBy, String companyId, int exitOrDel);


    }

    /**
     * Each endpoint is a multipart POST whose parts come from the given map. The list call returns
     * employee beans, while the exit-or-delete call and its check return an Integer in the data
     * field.
     */
    interface MvpStores {

        /**
         * 员工列表
         */
        @Multipart
        @POST("/AppApi/AccountManage/GetEmployeesList")
        Call<BaseModel<List<CompanyEmpBean>>> getEmpData(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/AppApi/AccountManage/ExitOrDel")
        Call<BaseModel<Integer>> empDel(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/AppApi/AccountManage/IsDelOrOut")
        Call<BaseModel<Integer>> empDelCheck(@PartMap Map<String, RequestBody> params);
    }

}
