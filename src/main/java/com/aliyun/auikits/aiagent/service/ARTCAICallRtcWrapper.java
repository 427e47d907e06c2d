/*
 * Bundles an AliRtcEngineImpl with the containers, canvases, layout params, owning activity and
 * settings used to show local and remote video. All fields are public and filled from outside. The
 * only behavior is switching local video publishing through the engine.
 */
package com.aliyun.auikits.aiagent.service;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineImpl;
import com.aliyun.auikits.aicall.AUIAICallInCallActivity;

public class ARTCAICallRtcWrapper {

    public AliRtcEngineImpl engine;
    public ViewGroup localContainer;
    public ViewGroup remoteContainer;
    public ARtcConfig config;
    public AliRtcEngine.AliRtcVideoCanvas localCanvas;
    public AliRtcEngine.AliRtcVideoCanvas remoteCanvas;
    public FrameLayout.LayoutParams localLayoutParams;
    public FrameLayout.LayoutParams remoteLayoutParams;
    public AUIAICallInCallActivity activity;
    /**
     * Plain settings holder whose fields stay false, 0 or null until a caller fills them; nothing
     * here validates sizes, rates or channelId.
     */
    public static class ARtcConfig{
        public boolean localVideoEnabled;
        public boolean localAudioEnabled;
        public boolean remoteVideoEnabled;
        public boolean remoteAudioEnabled;
        public int videoWidth;
        public int videoHeight;
        public int frameRate;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioChannels;
        public AliRtcEngine.AliRtcRenderMode localRenderMode ;
        public AliRtcEngine.AliRtcRenderMirrorMode localMirrorMode ;
        public AliRtcEngine.AliRtcRotationMode localRotationMode ;
        public AliRtcEngine.AliRtcRenderMode remoteRenderMode ;
        public AliRtcEngine.AliRtcRenderMirrorMode remoteMirrorMode ;
        public AliRtcEngine.AliRtcRotationMode remoteRotationMode;
        public String channelId;
    }

    /**
     * Does nothing while engine is null, so a call made before the engine is assigned is dropped,
     * not queued.
     */
    public final void publishLocalVideo(boolean enable){
         if(this.engine != null) {
             this.engine.publishLocalVideoStream(enable);
         }
    }

}
