/*
 * Groups the three sides of one web screen's contract: the view callbacks the presenter reports
 * into, the presenter operations the screen calls, and the Retrofit endpoints the presenter runs
 * through. Each presenter operation maps to one endpoint. The order, Wx order and friend search
 * end in a matching success or failure callback on the view. The letter lookup returns its data
 * through setLetterDetail instead.
 */
package com.garrerix.mvp;

import com.garrerix.entity.LetterEntity;
import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.UserSearchFriendEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface WebCovenant {

    /**
     * Failure callbacks receive a BaseModel built from the failing code and message, not the
     * server's typed response.
     */
    interface MvpView extends BaseView {
        public void onCreateOrderSuccess(BaseModel<Object> rsp);
        public void onCreateOrderFailure(BaseModel<Object> rsp);
        public void onCreateWxOrderSuccess(BaseModel<WxBuy> rsp);
        public void onCreateWxOrderFailure(BaseModel<Object> rsp);

        void onSearchFriendSuccess(BaseModel<List<UserSearchFriendEntity>> rsp, List<UserSearchFriendEntity> data);

        void onSearchFriendFailure(BaseModel<Object> rsp);

        /**
         * state is the value the caller passed to getMyLetterDetail, handed back unchanged.
         */
        void setLetterDetail(LetterEntity data, int state);

        void letterDownSuc(String envelopeId, String appId);
    }

    interface Presenter {
        public void createOrder(Map<String, RequestBody> parameter);
        public void createWxOrder(Map<String, RequestBody> parameter);
        public void getMyLetterDetail(String id, String appId, int state);
        public void searchFriend(Map<String, RequestBody> params);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/open/OpenOrders/PayOrder")
        Call<BaseModel<Object>> createOrder(@PartMap Map<String, RequestBody> parameter);

        /**
         * Posts to the same path as createOrder. Only the declared response type differs, so the
         * reply is parsed with WxBuy data.
         */
        @Multipart
        @POST("/index.php/open/OpenOrders/PayOrder")
        Call<BaseModel<WxBuy>> createWxOrder(@PartMap Map<String, RequestBody> parameter);

        //获取信函信息
        @Headers({"Content-Type: application/json",
                "Accept: application/json"})//需要添加头
        @GET("/index.php/api/attorney/attorneyDetail")
        Call<BaseModel<LetterEntity>> getMyLetterDetail(@Query("id") String id,@Query("appid") String appid);

        //搜索联系人
        @Multipart
        @POST("/index.php/api/im/phoneUserInfo")
        Call<BaseModel<List<UserSearchFriendEntity>>> searchFriend(@PartMap Map<String, RequestBody> params);

    }
}
