/*
 * Declares the contract for loading a list of SubVideoListEntity items. Presenter forwards a
 * multipart parameter map, MvpStores posts it to the index getList path, and MvpView receives
 * either the whole list reply or a failure model.
 */
package com.garrerix.mvp;

import com.garrerix.entity.sub_video.SubVideoListEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface CompleteSubIngVideoCovenant {
    interface MvpView extends BaseView {
        void onGetVoiceUpListSuccess(BaseModel<List<SubVideoListEntity>> baseModel);
        void onGetVoiceUpListFailure(BaseModel<Object> value);

    }

    interface Presenter {
        /**
         * 获取列表
         */
        void getVoiceUpList(Map<String, RequestBody> params);


    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/index/getList")
        Call<BaseModel<List<SubVideoListEntity>>> getVoiceUpList(@PartMap Map<String, RequestBody> params);

    }
}
