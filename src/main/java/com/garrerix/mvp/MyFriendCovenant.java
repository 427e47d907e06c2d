/*
 * Declares the contract for fetching one IM user profile. The presenter takes a ready-made part
 * map, the view gets either the full reply or a bare failure signal, and MvpStores sends the map
 * as a multipart POST.
 */
package com.garrerix.mvp;

import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface MyFriendCovenant {
    public interface Presenter {
        void getImUserInfo(Map<String, RequestBody> requestBodyMap);

    }

    public interface MvpView extends BaseView {
        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> imUserinfo);
        /**
         * The failure callback carries no status or message, so the view cannot tell why the
         * lookup failed.
         */
        void onGetImUserInfoFail();

    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> requestBodyMap);

    }

}
