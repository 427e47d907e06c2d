/*
 * Runs the video player screen's server calls and turns each answer into view or callback updates.
 * Each method first points the stores at the app Retrofit and then subscribes one call, whose
 * ApiCallback is bound to the view. An answer counts as success only with status 1, plus non-null
 * data where data is used. Any other answer is passed into the same callback's onFailure with a
 * fallback or server text, so the toast and the error path live in one place. Comment and praise
 * results carry lastId, nextId, commentId and position back unchanged, so the view can place them.
 */
package com.garrerix.mvp

import com.garrerix.callback.CommentChildCall
import com.garrerix.callback.CommentPraiseCall
import com.belratro.common.base.AppClient
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePage
import com.belratro.common.base.BasePresenter
import com.belratro.common.entity.VideoCommentEntity
import com.belratro.common.entity.VideoEntity
import com.belratro.common.entity.VideoResultEntity
import com.belratro.common.network.ApiCallback
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import okhttp3.RequestBody

/**
 * 视频播放Presenter
 */
class VideoPlayPresenter(view: VideoPlayCovenant.MvpView) :
    BasePresenter<VideoPlayCovenant.MvpView, VideoPlayCovenant.MvpStores>(),
    VideoPlayCovenant.Presenter {

    init {
        attachView(view)
    }

    override fun getVideoListData(requestBodyMap: Map<String, RequestBody>, isRefresh: Boolean) {
        // Each call first resets the stores to the app Retrofit, so appStores is rebound before
        // every request.
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.getVideoListData(requestBodyMap),
            object : ApiCallback<BaseModel<VideoResultEntity>>(mvpView) {
                override fun onSuccess(model: BaseModel<VideoResultEntity>) {
                    if (model.status == 1 && model.data != null) {
                        mvpView.setVideoDataList(model.data, isRefresh)
                    } else {
                        // Status 1 with null data fails as well, so the view's error callback
                        // follows the toast.
                        onFailure(model.status, "网络不好，请稍后重试!!")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                    mvpView.reqVideoDataError()
                }
            })
    }

    /**
     * One video is shown like a list of one, through setVideoDataList.
     */
    override fun getVideoInfoData(requestBodyMap: Map<String, RequestBody>, isRefresh: Boolean) {
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.getVideoInfoData(requestBodyMap),
            object : ApiCallback<BaseModel<VideoEntity>>(mvpView) {
                override fun onSuccess(model: BaseModel<VideoEntity>) {
                    if (model.status == 1 && model.data != null) {
                        val page = BasePage<VideoEntity>()
                        // The single video is wrapped into a page of one, so the view's list path
                        // can show it with the same isRefresh handling.
                        page.setData(mutableListOf(model.data))
                        mvpView.setVideoDataList(VideoResultEntity(data = page), isRefresh)
                    } else {
                        onFailure(model.status, "网络不好，请稍后重试!!")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                    mvpView.reqVideoDataError()
                }
            })
    }

    override fun getVideoViewRecord(requestBodyMap: Map<String, RequestBody>) {
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.getVideoViewRecord(requestBodyMap),
            object : ApiCallback<BaseModel<Any?>>(mvpView) {
                override fun onSuccess(model: BaseModel<Any?>) {
                }

                override fun onFailure(code: Int, msg: String) {
                }
            })
    }

    override fun getVideoCommentData(
        requestBodyMap: Map<String, RequestBody>,
        lastId: String,
        nextId: String,
        position: Int
    ) {
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.getVideoCommentData(requestBodyMap),
            object : ApiCallback<BaseModel<BasePage<VideoCommentEntity>>>(mvpView) {
                override fun onSuccess(model: BaseModel<BasePage<VideoCommentEntity>>) {
                    if (model.status == 1 && model.data != null) {
                        // A page with a null list is delivered as an empty list, and true still
                        // marks the request as successful.
                        mvpView.setVideoCommentData(true, model.data.data ?: mutableListOf(), lastId, nextId, position)
                    } else {
                        onFailure(model.status, "网络不好，请稍后重试!!")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                    // On failure the view gets false and an empty list with the same lastId,
                    // nextId and position, so it can tell which load failed.
                    mvpView.setVideoCommentData(false, mutableListOf(), lastId, nextId, position)
                }
            })
    }

    override fun getVideoCommentChildData(
        requestBodyMap: Map<String, RequestBody>,
        lastId: String,
        nextId: String,
        position: Int,
        childCall: CommentChildCall?
    ) {
        resetAppStores(AppClient.getAppRetrofit())
        // Child comments use the same comment endpoint as top-level ones. The map decides which
        // are returned, and the result goes to childCall instead of the view.
        addSubscription(appStores.getVideoCommentData(requestBodyMap),
            object : ApiCallback<BaseModel<BasePage<VideoCommentEntity>>>(mvpView) {
                override fun onSuccess(model: BaseModel<BasePage<VideoCommentEntity>>) {
                    if (model.status == 1 && model.data != null) {
                        childCall?.videoCommentData(model.data.data ?: mutableListOf(), lastId, nextId, position)
                    } else {
                        onFailure(model.status, "网络不好，请稍后重试!!")
                    }
                }

                // On failure only a toast is shown: childCall is not told, so whoever waits on it
                // gets no answer.
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                }
            })
    }

    override fun onSendComment(
        requestBodyMap: Map<String, RequestBody>,
        lastId: String,
        nextId: String,
        parentId: String,
        replyId: String,
        content: String,
        commentChildCall: CommentChildCall
    ) {
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.onSendComment(requestBodyMap),
            object : ApiCallback<BaseModel<VideoCommentEntity>>(mvpView) {
                override fun onSuccess(model: BaseModel<VideoCommentEntity>) {
                    if (model.status == 1 && model.data != null) {
                        // The new comment goes straight to the caller's childCall. The view is not
                        // told.
                        commentChildCall.videoCommentData(model.data)
                    } else {
                        // The server's message is used when present, and a fixed text otherwise.
                        onFailure(model.status, if (model.msg != null) model.msg.toString() else "发布失败，请稍后重试")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                }
            })
    }

    /**
     * likes is the praise state the screen sends (2 for a comment); the call is told whether a
     * comment was praised.
     */
    override fun onCommentPraise(
        requestBodyMap: Map<String, RequestBody>,
        commentId: String,
        likes: Int,
        position: Int,
        commentPraiseCall: CommentPraiseCall?
    ) {
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.onCommentPraise(requestBodyMap),
            object : ApiCallback<BaseModel<Any?>>(mvpView) {
                override fun onSuccess(model: BaseModel<Any?>) {
                    if (model.status == 1) {
                        mvpView.resultCommentPraise(true, commentId, likes, position)
                        // The view gets the result first. Then the call receives whether likes
                        // equals 2: likes 2 gives true, and any other value gives false.
                        commentPraiseCall?.onPraise(likes == 2)
                    } else {
                        onFailure(model.status, if (model.msg != null) model.msg.toString() else "点赞失败，请稍后重试")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                    // On failure the view gets false with the original commentId, likes and
                    // position, and the call is not told.
                    mvpView.resultCommentPraise(false, commentId, likes, position)
                }
            })
    }

    override fun onCommentCancelPraise(
        requestBodyMap: Map<String, RequestBody>,
        commentId: String,
        likes: Int,
        position: Int,
        commentPraiseCall: CommentPraiseCall?
    ) {
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.onCommentPraiseCancel(requestBodyMap),
            object : ApiCallback<BaseModel<Any?>>(mvpView) {
                override fun onSuccess(model: BaseModel<Any?>) {
                    if (model.status == 1) {
                        mvpView.resultCommentCancelPraise(true, commentId, likes, position)
                        // The same likes-equals-2 test as praising is used, so with the same likes
                        // value both calls pass the same flag.
                        commentPraiseCall?.onPraise(likes == 2)
                    } else {
                        onFailure(model.status, if (model.msg != null) model.msg.toString() else "取消点赞失败，请稍后重试")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                    mvpView.resultCommentCancelPraise(false, commentId, likes, position)
                }
            })
    }

    override fun onVideoShare(requestBodyMap: Map<String, RequestBody>) {
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.onVideoShare(requestBodyMap),
            object : ApiCallback<BaseModel<Any>>(mvpView) {
                override fun onSuccess(model: BaseModel<Any>) {
                    // Only status 1 counts as shared. A failure reports false with no toast.
                    mvpView.resultVideoShare(model.status == 1)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView.resultVideoShare(false)
                }
            })
    }
}
