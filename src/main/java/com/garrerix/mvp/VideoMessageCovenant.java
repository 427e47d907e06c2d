/*
 * Declares the contract for a message-list screen: the presenter fetches a paged list of
 * VideoMessage entries and an IM user profile. Each fetch is a Retrofit multipart POST whose form
 * parts come from the caller's map. The view gets a success callback with the typed BaseModel or a
 * failure callback with an Object-typed model.
 */
package com.garrerix.mvp;

import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.VideoMessage;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface VideoMessageCovenant {

  interface MvpView extends BaseView {
    void onGetMyMessageSuccess(BaseModel<BasePage<VideoMessage>> model);

    void onGetMyMessageFailure(BaseModel<Object> model);

    void onGetImUserInfoSuccess(BaseModel<ImUserInfo> model);

    void onGetImUserInfoFailure(BaseModel<Object> model);
  }

  interface Presenter {

    void getVideoMessage(Map<String, RequestBody> paramMap);

    void getImUserInfo(Map<String, RequestBody> paramMap);
  }

  interface MvpStores {
    @Multipart
    @POST("/index.php/api/LawForum/MessageList")
    Call<BaseModel<BasePage<VideoMessage>>> getVideoMessage(@PartMap Map<String, RequestBody> paramMap);

    @Multipart
    @POST("/index.php/api/im/imGetUserinfo")
    Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> paramMap);
  }
}
