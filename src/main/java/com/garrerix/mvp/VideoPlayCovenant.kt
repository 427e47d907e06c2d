/*
 * Declares the contract for a video playback screen: a Retrofit service interface, the view
 * callbacks, and the presenter operations. Every store method is a multipart POST that sends each
 * map entry as a form part. @JvmSuppressWildcards keeps the Java signature as Map<String,
 * RequestBody> instead of a wildcard type, so Retrofit can read the part type. The store methods
 * accept only the map, so presenter arguments such as comment ids, likes, positions and callbacks
 * are not part of the request signature. Results come back through the MvpView methods, which
 * carry the same ids and positions.
 */
package com.garrerix.mvp

import com.garrerix.callback.CommentChildCall
import com.garrerix.callback.CommentPraiseCall
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePage
import com.belratro.common.base.BaseView
import com.belratro.common.entity.VideoCommentEntity
import com.belratro.common.entity.VideoEntity
import com.belratro.common.entity.VideoResultEntity
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * 视频播放
 */
interface VideoPlayCovenant {

    /**
     * Retrofit implements these methods, and each returns a Call that does nothing until it is
     * executed or enqueued. Endpoints that report only success or failure are typed
     * BaseModel<Any?>, while the share endpoint uses a non-null Any.
     */
    interface MvpStores {
        /**
         * 视频UI数据请求
         */
        @Multipart
        @POST("/api/LawForum/NewList")
        fun getVideoListData(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<VideoResultEntity>>

        /**
         *  视频数据获取
         */
        @Multipart
        @POST("/index.php/api/LawForum/detail")
        fun getVideoInfoData(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<VideoEntity>>

        /**
         * 视频浏览记录
         */
        @Multipart
        @POST("/index.php/api/LawForum/ViewingRecord")
        fun getVideoViewRecord(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<Any?>>

        /**
         * 视频评论数据获取
         */
        @Multipart
        @POST("/index.php/api/LawForum/CommentList")
        fun getVideoCommentData(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<BasePage<VideoCommentEntity>>>

        /**
         * 发布评论和回复
         */
        @Multipart
        @POST("/index.php/api/LawForum/ReleaseComment")
        fun onSendComment(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<VideoCommentEntity>>

        /**
         * 点赞评论
         */
        @Multipart
        @POST("/index.php/api/LawForum/fabulous")
        fun onCommentPraise(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<Any?>>

        /**
         * 取消点赞评论
         */
        @Multipart
        @POST("/index.php/api/LawForum/CancelFabulous")
        fun onCommentPraiseCancel(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<Any?>>

        /*** 分享视频 */
        @Multipart
        @POST("/index.php/api/LawForum/share")
        fun onVideoShare(@PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel<Any>>
    }

    /**
     * View
     */
    interface MvpView : BaseView {
        /**
         * isRefresh is the same flag the caller passed to Presenter.getVideoListData.
         */
        fun setVideoDataList(resultData: VideoResultEntity, isRefresh: Boolean)
        fun reqVideoDataError()
        /**
         * lastId, nextId and position mirror the arguments of Presenter.getVideoCommentData, so a
         * result can be matched to the request that produced it.
         */
        fun setVideoCommentData(
            resultCommentData: Boolean,
            commentList: MutableList<VideoCommentEntity>,
            lastId: String,
            nextId: String,
            position: Int
        )
        /**
         * commentId, likes and position echo the arguments of onCommentPraise, and resultData
         * reports whether the request succeeded.
         */
        fun resultCommentPraise(resultData: Boolean,commentId:String,likes:Int,position:Int)
        /**
         * Mirrors resultCommentPraise for the cancel request, with the same echoed arguments.
         */
        fun resultCommentCancelPraise(resultData: Boolean,commentId:String,likes:Int,position:Int)
        /**
         * The only argument is the share request's success flag.
         */
        fun resultVideoShare(resultData: Boolean)
    }

    /**
     * Presenter
     */
    interface Presenter {
        /**
         * 视频UI数据请求
         */
        fun getVideoListData(
        requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>,
        isRefresh: Boolean
        )

        /**
         *  视频数据获取
         */
        fun getVideoInfoData(
            requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>,
            isRefresh: Boolean
        )

        /**
         * 视频浏览记录
         */
        fun getVideoViewRecord(requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>)
        /**
         * 视频评论数据获取
         */
        fun getVideoCommentData(
            requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>,
            lastId: String,
            nextId: String,
            position: Int
        )
        /**
         * 视频评论数据获取
         */
        fun getVideoCommentChildData(
            requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>,
            lastId: String,
            nextId: String,
            position: Int,
            childCall: CommentChildCall?
        )
        /**
         * 发布评论和回复
         */
        fun onSendComment(requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>,
                          lastId: String,
                          nextId: String,
                          parentId: String,
                          replyId: String,
                          content: String,
                          commentChildCall: CommentChildCall)
        /**
         * 点赞评论
         */
        fun onCommentPraise(requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>,
                            commentId: String,
                            likes: Int,
                            position: Int,
                            commentPraiseCall: CommentPraiseCall?)
        /**
         * 取消点赞评论
         */
        fun onCommentCancelPraise(requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>,
                                  commentId: String,
                                  likes: Int,
                                  position: Int,
                                  commentPraiseCall: CommentPraiseCall?)
        /**
         * 分享视频
         */
        fun onVideoShare(requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>)
    }


}
