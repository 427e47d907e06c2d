// Stand-in for com.tencent.liteav.model.ITRTCAVCall (TUICalling demo): placing, answering and ending a one-to-one call, and its camera and sound switches.
package com.tencent.liteav.model;

import android.view.View;

public interface ITRTCAVCall {
    void addListener(TRTCAVCallListener listener);

    void removeListener(TRTCAVCallListener listener);

    /** Rings userId; type 1 audio, 2 video; timeout in seconds. */
    void call(String userId, int type, int timeout);

    void accept();

    void reject();

    void hangup();

    /** The lawyer side ends the call. */
    void LawyerHangup();

    void openCamera(boolean isFrontCamera, View txCloudVideoView);

    void closeCamera();

    void switchCamera(boolean isFrontCamera);

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);

    void startRemoteView(String userId, View txCloudVideoView);

    void stopRemoteView(String userId);
}
