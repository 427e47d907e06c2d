/*
 * Contract for inviting a person by phone. The presenter searches by phone and sends an invite
 * with a phone number, real name and role id; the view receives the search results as a list and
 * the invite outcome as a boolean, and two multipart endpoints serve these calls.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignEmpInvite;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SignEmpInviteCovenant {
    interface MvpView extends BaseView {
        void setEmpSearchData(List<SignEmpInvite> list);
        void inviteEmpResult(boolean success);
    }

    interface Presenter {
        /**
         * The parameter order here differs from SignatureHttpUtils.inviteEmp, which the presenter
         * calls with roleId first.
         */
        void inviteEmp(String phone,String realName,String roleId);
        void getSearchEmpData(String phone);
    }

    interface MvpStores {
        @Multipart
        @POST("/AppApi/AccountManage/SearchByPhone")
        Call<BaseModel<List<SignEmpInvite>>> getSearchEmpData(@PartMap Map<String, RequestBody> params);
        @Multipart
        @POST("/AppApi/AccountManage/InviteEmployees")
        Call<BaseModel> inviteEmp(@PartMap Map<String, RequestBody> params);
    }

}
