/*
 * Callbacks a video player sends its loading view for playback start, progress and buffering.
 */
package com.garrerix.widget.dkplay.controller

interface LoadingController {

    /** 通知视频开始播放了 */
    fun onStartPlay()

    /** 视频播放进度发生了变化  */
    fun onProgressChange(duration: Long, position: Long)

    /** 缓冲状态发生了变化  */
    fun loading( isLoading:Int)
}
