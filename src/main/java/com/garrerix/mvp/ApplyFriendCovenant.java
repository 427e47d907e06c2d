/*
 * Contract for the add-friend screen. The view receives the push, business-card, add and can-add
 * results. The stores post multipart forms, three to /im endpoints and the business card to the
 * /index.php API, and each presenter method takes a ready-built part map.
 */
package com.garrerix.mvp;

import com.garrerix.entity.BusinessCardEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AddFriendCheckEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApplyFriendCovenant {

    interface MvpView extends BaseView {

        void onAddFriendPushSuccess(BaseModel<Object> data);

        void onBusinessCardSuccess(BaseModel<BusinessCardEntity> model);

        void onFriendAddSuccess(BaseModel<Object> data);

        /**
         * Receives only the can_add flag from the check, not the whole AddFriendCheckEntity.
         */
        void canFriendAdd(boolean can_add);
    }

    /**
     * The /im endpoints and the business-card endpoint are reached through different Retrofit
     * clients, which the presenter selects before each call.
     */
    interface MvpStores {
        //消息推送
        @Multipart
        @POST("/im/push/push")
        Call<BaseModel<Object>> addFriendPush(@PartMap Map<String, RequestBody> imgs);

        //校验是否能加好友
        @Multipart
        @POST("/im/service_friends/checkAddFriend")
        Call<BaseModel<AddFriendCheckEntity>> friendAddCheck(@PartMap Map<String, RequestBody> imgs);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/businessCard")
        Call<BaseModel<BusinessCardEntity>> businessCard(@PartMap Map<String, RequestBody> fields);

        //加好友
        @Multipart
        @POST("/im/service_friends/friend_add")
        Call<BaseModel<Object>> friendAdd(@PartMap Map<String, RequestBody> fields);

    }

    interface Presenter {

        //消息推送
        void addFriendPush(Map<String, RequestBody> fields);

        void businessCard(Map<String, RequestBody> fields);

        void checkFriendAdd(Map<String, RequestBody> imgs);

        //加好友
        void friendAdd(Map<String, RequestBody> imgs);
    }

}
