// Stand-in for com.tencent.liteav.ui.TRTCAudioCallActivity (TUICalling demo): the 语音 call screen (TRTCCallActivity) showing the other party in a TRTCAudioLayout.
package com.tencent.liteav.ui;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.ui.audiolayout.TRTCAudioLayout;
import com.tencent.liteav.ui.audiolayout.TRTCAudioLayoutManager;

import java.util.List;

public class TRTCAudioCallActivity extends TRTCCallActivity {
    public TRTCAudioCallActivity() {
        super(1, "语音");
    }

    /** Rings the first of the users. */
    public static void startCallSomeone(Context context, List<UserModel> models) {
        // This stub rings only the first user; the demo's screen invites every user in the list.
        start(context, TRTCAudioCallActivity.class, ROLE_CALL, null, models);
    }

    /** Shows the invitation from beingCallUserModel. */
    public static void startBeingCall(Context context, UserModel beingCallUserModel, List<UserModel> otherInvitingUserModel) {
        start(context, TRTCAudioCallActivity.class, ROLE_CALLED, beingCallUserModel, otherInvitingUserModel);
    }

    @Override
    View partyView(UserModel other) {
        TRTCAudioLayoutManager parties = new TRTCAudioLayoutManager(this);
        TRTCAudioLayout layout = parties.allocAudioCallLayout(other.userId);
        layout.setUserId(other.userName == null ? other.userId : other.userName);
        layout.setDescTv(other.lawyerFirmName);
        Glide.with(this).load(other.userAvatar).into(layout.getImageView());
        return parties;
    }
}
