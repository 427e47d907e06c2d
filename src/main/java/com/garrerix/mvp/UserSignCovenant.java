/*
 * Declares the contract for the sign-in and sharing screen: the presenter's eight actions, the
 * view callbacks that report their results, and the Retrofit endpoints behind them. Each endpoint
 * posts a multipart map of request bodies and expects a BaseModel wrapper. The data type of that
 * wrapper differs per call, ranging from a String to lists and entity types.
 */
package com.garrerix.mvp;

import com.garrerix.entity.TaskCreditEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.HomeShareEntity;
import com.belratro.common.entity.IsSignEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface UserSignCovenant {

    /**
     * Most requests have a success and failure pair that each take a BaseModel; onSetShareInvite
     * takes only the invite code as a String and has no failure partner.
     */
    interface MvpView extends BaseView {
        void onGetIndexShareSuccess(BaseModel<List<HomeShareEntity>> shareEntityBaseModel);
        void onGetIndexShareFailure(BaseModel<Object> model);
        void onIsSignSuccess(BaseModel<IsSignEntity> isSignEntityBaseModel);
        void onIsSignFailure(BaseModel<Object> model);
        void onAddSignSuccess(BaseModel<Object> objectBaseModel);
        void onAddSignFailure(BaseModel<Object> model);
        void onGetSignHistorySuccess(BaseModel<List<Integer>> model);
        void onGetSignHistoryFailure(BaseModel<Object> model);
        void onGetUserInfoSuccess(BaseModel<AuthInfo> detailInfo);
        void onGetUserInfoFailure(BaseModel<Object> model);
        void onSetShareInvite(String inviteCode);
        void onGetTaskCreditSuccess(BaseModel<TaskCreditEntity> model);
        void onGetTaskCreditFailure(BaseModel<Object> model);
        void onShareIntegralSuccess(BaseModel<Object> model, boolean isShare);
        void onShareIntegralFailure(BaseModel<Object> model);
    }

    interface Presenter {
        void getIndexShare(Map<String, RequestBody> getShareParams);
        void isSign(Map<String, RequestBody> signParams);
        void addSign(Map<String, RequestBody> signParams);
        void getSignHistory(Map<String, RequestBody> GetSignHistoryParams);
        void getUserInfo(Map<String, RequestBody> detailParams);
        /**
         * This action takes no parameters, but its endpoint still expects a part map, so the
         * implementation supplies that map itself.
         */
        void getShareInvite();
        void getTaskCredit(Map<String, RequestBody> detailParams);
        void shareIntegral(Map<String, RequestBody> shareIntegralParams);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/index/getShareData")
        Call<BaseModel<List<HomeShareEntity>>> getIndexShare(@PartMap Map<String, RequestBody> shareParams);

        @Multipart
        @POST("/index.php/api/isSign")
        Call<BaseModel<IsSignEntity>> isSign(@PartMap Map<String, RequestBody> signParams);

        @Multipart
        @POST("/index.php/api/sign")
        Call<BaseModel<Object>> addSign(@PartMap Map<String, RequestBody> signParams);

        /**
         * The history arrives as a plain list of integers with no wrapping entity.
         */
        @Multipart
        @POST("/index.php/api/getSignHistory")
        Call<BaseModel<List<Integer>>> getSignHistory(@PartMap Map<String, RequestBody> getHistoryParams);

        /**
         * Uses the same path as the getUserInfo in the profile contracts, but decodes the reply
         * into AuthInfo.
         */
        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<AuthInfo>> getUserInfo(@PartMap Map<String, RequestBody> detailParams);

        /**
         * This is the only endpoint here whose data type is a String.
         */
        @Multipart
        @POST("/index.php/api/invitationUrl")
        Call<BaseModel<String>> getShareInvite(@PartMap Map<String, RequestBody> inviteParams);

        @Multipart
        @POST("/index.php/api/integral/taskCredit")
        Call<BaseModel<TaskCreditEntity>> getTaskCredit(@PartMap Map<String, RequestBody> detailParams);

        @Multipart
        @POST("/index.php/api/index/shareIntegral")
        Call<BaseModel<Object>> shareIntegral(@PartMap Map<String, RequestBody> shareIntegralParams);
    }

}
