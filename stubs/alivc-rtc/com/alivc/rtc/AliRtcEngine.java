// Stands in for com.alivc.rtc.AliRtcEngine of the Aliyun ARTC SDK (not served): the real-time call engine's types.
package com.alivc.rtc;

public abstract class AliRtcEngine {

    /** Where and how a video stream is drawn. */
    public static class AliRtcVideoCanvas {
    }

    public enum AliRtcRenderMode {
    }

    public enum AliRtcRenderMirrorMode {
    }

    public enum AliRtcRotationMode {
    }

    /** Whether the local camera stream is to be published; 0 when the setting is taken. */
    public abstract int publishLocalVideoStream(boolean enable);
}
