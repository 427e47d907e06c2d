/*
 * Contract for a reservation list screen: the presenter either cancels a reservation or loads the
 * list from caller-built multipart maps, and the store posts them. The view gets a cancel result,
 * the list, or a failure model.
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

public interface SubIngVideoCovenant {
    public interface Presenter {
        //取消预约
        public void cancel(Map<String, RequestBody> Dto);

        //列表
        public void getVoiceUpList(Map<String, RequestBody> Dto);
    }

    public interface MvpView extends BaseView {
        //取消预约
        public void onCancelSuccess(BaseModel<Object> baseModel);
        public void onGetVoiceUpListSuccess(BaseModel<List<SubVideoListEntity>> baseModel);
        /**
         * Failures of the list load arrive as a BaseModel rebuilt from a status code and message
         * rather than as a toast.
         */
        public void onGetVoiceUpListFailure(BaseModel<Object> baseModel);
    }

    public interface MvpStores {
        //取消预约
        @Multipart
        @POST("/index.php/api/index/cancel")
        Call<BaseModel<Object>> cancel(@PartMap Map<String, RequestBody> Dto);

        @Multipart
        @POST("/index.php/api/index/getList")
        Call<BaseModel<List<SubVideoListEntity>>> getVoiceUpList(@PartMap Map<String, RequestBody> Dto);
    }
}
