// Stand-in for com.tencent.liteav.ui.TRTCVideoCallActivity (TUICalling demo): the 视频 call screen (TRTCCallActivity) showing the other party in a TRTCVideoLayout.
package com.tencent.liteav.ui;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.ui.videolayout.TRTCVideoLayout;
import com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager;

import java.util.List;

public class TRTCVideoCallActivity extends TRTCCallActivity {
    public TRTCVideoCallActivity() {
        super(2, "视频");
    }

    /** Rings the first of the users. */
    public static void startCallSomeone(Context context, List<UserModel> models) {
        start(context, TRTCVideoCallActivity.class, ROLE_CALL, null, models);
    }

    /** Shows the invitation from beingCallUserModel. */
    public static void startBeingCall(Context context, UserModel beingCallUserModel, List<UserModel> otherInvitingUserModel) {
        start(context, TRTCVideoCallActivity.class, ROLE_CALLED, beingCallUserModel, otherInvitingUserModel);
    }

    @Override
    View partyView(UserModel other) {
        TRTCVideoLayoutManager parties = new TRTCVideoLayoutManager(this);
        TRTCVideoLayout layout = parties.allocCloudVideoView(other.userId);
        layout.getUserNameTv().setText(other.userName == null ? other.userId : other.userName);
        Glide.with(this).load(other.userAvatar).into(layout.getHeadImg());
        return parties;
    }
}
