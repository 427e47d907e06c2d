// Stands in for com.alivc.rtc.AliRtcEngineImpl of the Aliyun ARTC SDK (not served): keeps the publish settings; no media is sent, since no real-time call service can be reached from here.
package com.alivc.rtc;

public class AliRtcEngineImpl extends AliRtcEngine {

    private boolean publishLocalVideo;

    @Override
    public int publishLocalVideoStream(boolean enable) {
        publishLocalVideo = enable;
        return 0;
    }
}
