/*
 * Loads the video category menu and video lists through the app Retrofit client, passing the
 * multipart part map straight to appStores. Both handlers accept a response only when status is 1
 * and data is non-null. Anything else is turned into a fixed retry message and routed into
 * onFailure, which shows it as a short toast. The list request also calls reqVideoDataError on
 * failure, which the menu request does not.
 */
package com.garrerix.mvp

import com.belratro.common.base.AppClient
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePresenter
import com.belratro.common.entity.VideoResultEntity
import com.belratro.common.network.ApiCallback
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import okhttp3.RequestBody

/**
 * 视频列表Presenter
 */
class VideoListPresenter(view: VideoListCovenant.MvpView) :
    BasePresenter<VideoListCovenant.MvpView, VideoListCovenant.MvpStores>(),
    VideoListCovenant.Presenter {

    init {
        attachView(view)
    }

    /*** 获取视频类型列表* */
    override fun getMenuData(requestBodyMap: Map<String, RequestBody>) {
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.getVideoMenuData(requestBodyMap),
            object : ApiCallback<BaseModel<VideoResultEntity>>(mvpView) {
                override fun onSuccess(model: BaseModel<VideoResultEntity>) {
                    if (model.status == 1 && model.data != null) {
                        mvpView.setMenuDataList(model.data)
                    } else {
                        // The server's own msg is dropped in favour of the fixed text, and the
                        // status passed as code goes unused. For example, status 1 with null data
                        // still ends here with code 1.
                        onFailure(model.status, "网络不好，请稍后重试!!")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                }
            })
    }

    /*** 获取相对应的视频列表* */
    override fun getVideoListData(requestBodyMap: Map<String, RequestBody>, isRefresh: Boolean) {
        resetAppStores(AppClient.getAppRetrofit())
        addSubscription(appStores.getVideoListData(requestBodyMap),
            object : ApiCallback<BaseModel<VideoResultEntity>>(mvpView) {
                override fun onSuccess(model: BaseModel<VideoResultEntity>) {
                    if (model.status == 1 && model.data != null) {
                        // isRefresh is captured from the caller and handed back unchanged, so the
                        // view learns which kind of load produced this result.
                        mvpView.setVideoDataList(model.data, isRefresh)
                    } else {
                        onFailure(model.status, "网络不好，请稍后重试!!")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                    // This runs both for server rejections routed from onSuccess and for failures
                    // raised by ApiCallback itself.
                    mvpView.reqVideoDataError()
                }
            })
    }
}
