/*
 * Declares the contract for a signing-identity screen: an empty presenter marker, three success
 * callbacks on the view, and Retrofit endpoints that verify a signing password and undo or refuse
 * a contract task. The password check sends the user id and password as query parameters of a GET,
 * while undo and refuse post a JSON request body. All three replies carry data typed only as
 * Object.
 */
package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IdentityCheckingCovenant {

    interface Presenter{

    }

    /**
     * Each method returns a Retrofit Call wrapped in BaseModel, which is the same reply shape the
     * other presenters check for status 1.
     */
    interface MvpStores{

        /**
         * 验证签署密码
         * @param userId 用户ID
         * @param password 签名密码
         */
        @GET("/OpenApi/SignPwd/Auth")
        Call<BaseModel<Object>> authSignPassword(@Query("appUserId") String userId, @Query("password") String password);

        /**
         * 撤销合同任务
         * @param body 请求体
         */
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @POST("/OpenApi/ContractTask/Undo")
        Call<BaseModel<Object>> undoContractTask(@Body RequestBody body);

        /**
         * 拒签合同任务
         * @param body 请求体
         */
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @POST("/OpenApi/ContractTask/Refuse")
        Call<BaseModel<Object>> refuseContractTask(@Body RequestBody body);
    }

    /**
     * The view is only told that an action succeeded, and no reply data is passed to it.
     */
    interface MvpView extends BaseView{

        void showAuthSuccess();

        void showUndoSuccess();

        void showRefuseSuccess();

    }
}
