package com.belratro.common.audio

public enum class PlayStatus {
    IDEA,//空闲
    PREPARED,//初始化完成
    START,//开始播放
    PAUSE,//暂停
    STOPPED,//停止
    COMPLETED//播放完成
}
