/*
 * Declares the contract for fetching one IM user's info: the presenter takes a ready multipart
 * map, Retrofit posts it through MvpStores, and the view receives the parsed
 * BaseModel<ImUserInfo>.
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

public interface SingleChatHistoryCovenant {
    public interface Presenter {
        public void getImUserInfo(Map<String, RequestBody> Dto);
    }

    public interface MvpView extends BaseView {
        public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> baseModel);
    }

    public interface MvpStores {
        //聊天记录历史
        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> Dto);
    }
}
