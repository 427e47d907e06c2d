/*
 * Contract for a paged list of join applications and an admin operation on one of them. The view
 * receives the page as a list and the operation outcome as a boolean, and the presenter methods
 * map one-to-one onto the two multipart endpoints.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.EmpApply;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SignEmpApplyCovenant {
    interface MvpView extends BaseView {
        void setEmpApplyData(List<EmpApply> list);
        void onEmpAuto(boolean success);
    }

    interface Presenter {
        /**
         * pageIndex, keyword, size and sort are passed unchanged to
         * SignatureHttpUtils.getEmpApplyData, which turns them into multipart parts.
         */
        void getEmpApplyData(int pageIndex,String keyword,int size,String sort);
        void onEmpAuto(String id,int status);
    }

    interface MvpStores {
        @Multipart
        @POST("/AppApi/AccountManage/ApplyJoinPageList")
        Call<BaseModel<List<EmpApply>>> getEmpApplyData(@PartMap Map<String, RequestBody> params);
        @Multipart
        @POST("/AppApi/AccountManage/AdminOperation")
        Call<BaseModel> onEmpAuto(@PartMap Map<String, RequestBody> params);
    }
}
