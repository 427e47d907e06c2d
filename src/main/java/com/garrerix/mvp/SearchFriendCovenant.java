/*
 * Declares the friend-search contract: one presenter call, one view callback, and a multipart POST
 * that returns a list of UserSearchFriendEntity.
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

public interface SearchFriendCovenant {

    interface Presenter {
        /**
         * status is not sent to the server; the presenter echoes it back as the type argument of
         * the success callback.
         */
        void searchFriend(Map<String, RequestBody> map, int status);
    }

    interface MvpView extends BaseView {
        /**
         * Receives both the whole response and its data list, which may be null.
         */
        void onSearchFriendSuccess(BaseModel<List<UserSearchFriendEntity>> model, List<UserSearchFriendEntity> mData, int type);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/im/phoneUserInfo")
        Call<BaseModel<List<UserSearchFriendEntity>>> searchFriend(@PartMap Map<String, RequestBody> map);
    }
}
