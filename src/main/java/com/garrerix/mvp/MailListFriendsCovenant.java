/*
 * Declares the contact-list friends contract. searchFriend posts to phoneUserInfo and hands the
 * matching users to onSearchFriendSuccess, while the presenter's synContract is backed by the
 * syncFriend endpoint on AddressBook. Both endpoints take multipart maps and return a list of
 * UserSearchFriendEntity.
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

public interface MailListFriendsCovenant {
    interface MvpView extends BaseView {
        void onSearchFriendSuccess(BaseModel<List<UserSearchFriendEntity>> model, List<UserSearchFriendEntity> data);
    }

    interface Presenter {

        void searchFriend(Map<String, RequestBody> params);
        /**
         * The presenter calls this synContract, but the store method behind it is named
         * syncFriend.
         */
        void synContract(Map<String, RequestBody> params);

    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/im/phoneUserInfo")
        Call<BaseModel<List<UserSearchFriendEntity>>> searchFriend(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/im/AddressBook")
        Call<BaseModel<List<UserSearchFriendEntity>>> syncFriend(@PartMap Map<String, RequestBody> map);
    }
}
