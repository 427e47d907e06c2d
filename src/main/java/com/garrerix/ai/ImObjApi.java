/*
 * Retrofit interface with one multipart POST that sends map entries as form parts and returns the
 * mute status wrapped in BaseModel.
 */
package com.garrerix.ai;

import com.garrerix.entity.GetNoSpeakingEntity;
import com.belratro.common.base.BaseModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ImObjApi {

    //获取禁言状态
    @Multipart
    @POST("/im/ServiceUser/getNoSpeaking")
    Call<BaseModel<GetNoSpeakingEntity>> getNoSpeaking(@PartMap Map<String, RequestBody> map);

}
