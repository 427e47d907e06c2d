// Stands in for com.tencent.qcloud.tim.tuikit.live.helper.TUIKitLiveChatController of TUIKit Live (not served): starts a one-to-one audio or video call screen.
package com.tencent.qcloud.tim.tuikit.live.helper;

import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.ui.TRTCAudioCallActivity;
import com.tencent.liteav.ui.TRTCVideoCallActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.List;

public class TUIKitLiveChatController {

    /**
     * Opens the call screen calling [userModels]: [callType] 1 is an audio call, anything else a
     * video call. The call screens pick their own room, so [role] and [roomId] only travel this far.
     */
    public static void startC2CCall(int callType, List<UserModel> userModels, int role, String roomId) {
        if (callType == 1) {
            TRTCAudioCallActivity.startCallSomeone(TUIKit.getAppContext(), userModels);
        } else {
            TRTCVideoCallActivity.startCallSomeone(TUIKit.getAppContext(), userModels);
        }
    }
}
