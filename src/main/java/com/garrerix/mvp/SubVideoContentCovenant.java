/*
 * Contract for a form that loads a list of types and a nested list of time entries, then submits.
 * Each call is made from a caller-built multipart map, and the view has one success callback per
 * call that receives the server's BaseModel.
 */
package com.garrerix.mvp;

import com.garrerix.entity.sub_video.SubVideoTimeBean;
import com.garrerix.entity.sub_video.TypeSubVideoEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SubVideoContentCovenant {
    public interface Presenter {
        //获取类型列表
        public void getConsultType(Map<String, RequestBody> Dto);

        //获取时间列表
        public void getSubscribeTime(Map<String, RequestBody> Dto);

        //提交
        public void voiceUpAdd(Map<String, RequestBody> Dto);
    }

    /**
     * Times arrive as a list of lists of SubVideoTimeBean, so the success callback for times
     * receives that nested shape.
     */
    public interface MvpView extends BaseView {
        //获取类型列表
        public void onGetConsultTypeSuccess(BaseModel<List<TypeSubVideoEntity>> baseModel);

        //获取时间列表
        public void onGetSubscribeTimeSuccess(BaseModel<List<List<SubVideoTimeBean>>> baseModel);

        //提交
        public void onVoiceUpAddSuccess(BaseModel<Object> baseModel);
    }

    /**
     * Retrofit endpoints for the three calls: voiceUpAdd maps to the Submit path, and its response
     * data stays untyped as Object.
     */
    public interface MvpStores {
        //获取类型列表
        @Multipart
        @POST("/index.php/api/index/getConsultType")
        Call<BaseModel<List<TypeSubVideoEntity>>> getConsultType(@PartMap Map<String, RequestBody> Dto);

        //获取时间列表
        @Multipart
        @POST("/index.php/api/index/getSubscribeTime")
        Call<BaseModel<List<List<SubVideoTimeBean>>>> getSubscribeTime(@PartMap Map<String, RequestBody> Dto);

        //提交
        @Multipart
        @POST("/index.php/api/index/Submit")
        Call<BaseModel<Object>> voiceUpAdd(@PartMap Map<String, RequestBody> Dto);
    }
}
