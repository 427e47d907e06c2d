/*
 * Declares the QR-code screen contract: a one-step login push and a friend search. Both endpoints
 * are multipart POSTs that send each map entry as a form part.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.UserSearchFriendEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface QRCodeCovenant {
    interface MvpView extends BaseView {
        /**
         * Receives the whole response and, as a separate argument, its data list exactly as
         * getData returns it.
         */
        void onSearchFriendSuccess(BaseModel<List<UserSearchFriendEntity>> extend, List<UserSearchFriendEntity> s);

        void onOneLoginSuccess(BaseModel<Object> s);
        void onOneLoginFailure(BaseModel<Object> s);
    }

    interface Presenter {
        void oneLogin(Map<String, RequestBody> map);
        void searchFriend(Map<String, RequestBody> map);


    }

    interface MvpStores {
        @Multipart
        @POST("/index/push/SendMsgs")
        Call<BaseModel<Object>> oneLogin(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/im/phoneUserInfo")
        Call<BaseModel<List<UserSearchFriendEntity>>> searchFriend(@PartMap Map<String, RequestBody> map);

    }
}
