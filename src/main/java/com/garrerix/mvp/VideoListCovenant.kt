/*
 * Declares the video list screen's contract: the Retrofit calls, the callbacks the view implements
 * and the presenter's entry points.
 */
package com.garrerix.mvp

import com.belratro.common.base.BaseModel
import com.belratro.common.base.BaseView
import com.belratro.common.entity.VideoResultEntity
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * 视频列表
 */
interface VideoListCovenant {

    /**
     * Both calls post multipart parts to the same path and return the same result type. What they
     * fetch differs only by the parts the caller puts in the map.
     */
    interface MvpStores {
        /**
         * 视频类型列表: the list request's answer carries the categories (type) next to the first
         * page.
         */
        @Multipart
        @POST("/api/LawForum/NewList")
        fun getVideoMenuData(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<VideoResultEntity>>

        /**
         * 视频列表
         */
        @Multipart
        @POST("/api/LawForum/NewList")
        fun getVideoListData(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<VideoResultEntity>>
    }

    interface MvpView : BaseView {
        fun setMenuDataList(result: VideoResultEntity)

        /**
         * isRefresh tells the view whether this page replaces the list or extends it.
         */
        fun setVideoDataList(result: VideoResultEntity, isRefresh: Boolean)

        /**
         * The view is told of a failed request, with no code or message.
         */
        fun reqVideoDataError()
    }

    interface Presenter {
        fun getMenuData(requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>)

        fun getVideoListData(requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>, isRefresh: Boolean)
    }
}
