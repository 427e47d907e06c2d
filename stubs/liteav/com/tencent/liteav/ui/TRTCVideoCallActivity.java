// Stand-in for com.tencent.liteav.ui.TRTCVideoCallActivity (TUICalling demo): the 视频 call screen: rings the callee or shows the invitation, answers, hangs up, and shows the call's state (no media here).
package com.tencent.liteav.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.liteav.ui.videolayout.TRTCVideoLayout;
import com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TRTCVideoCallActivity extends AppCompatActivity {
    private static final String EXTRA_ROLE = "role";
    private static final String EXTRA_USERS = "users";
    private static final String EXTRA_SPONSOR = "sponsor";
    private static final int ROLE_CALL = 1;
    private static final int ROLE_CALLED = 2;
    private static final int CALL_TYPE = 2;
    private static final int TIMEOUT_SECONDS = 30;

    private TRTCAVCallImpl call;
    private TextView status;
    private Chronometer time;
    private Button accept;
    private TRTCVideoLayoutManager parties;

    private final TRTCAVCallListener listener = new TRTCAVCallListener() {
        @Override
        public void onError(int code, String msg) {
            end("通话出错：" + msg);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, int callHandle) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        }

        @Override
        public void onUserEnter(String userId) {
            status.setText("通话中");
            accept.setVisibility(android.view.View.GONE);
            time.setBase(SystemClock.elapsedRealtime());
            time.setVisibility(android.view.View.VISIBLE);
            time.start();
        }

        @Override
        public void onUserLeave(String userId) {
            end("对方已挂断");
        }

        @Override
        public void onReject(String userId) {
            end("对方已拒绝");
        }

        @Override
        public void onNoResp(String userId) {
            end("对方无应答");
        }

        @Override
        public void onLineBusy(String userId) {
            end("对方忙线中");
        }

        @Override
        public void onCallingCancel() {
            end("对方已取消");
        }

        @Override
        public void onCallingTimeout() {
            end("呼叫超时");
        }

        @Override
        public void onCallEnd() {
            end("通话结束");
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }
    };

    /** Rings the first of the users. */
    public static void startCallSomeone(Context context, List<UserModel> models) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(EXTRA_ROLE, ROLE_CALL);
        intent.putExtra(EXTRA_USERS, new ArrayList<>(models));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows the invitation from beingCallUserModel. */
    public static void startBeingCall(Context context, UserModel beingCallUserModel, List<UserModel> otherInvitingUserModel) {
        AVCallManager.getInstance().saveFaceToFace(beingCallUserModel);
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(EXTRA_ROLE, ROLE_CALLED);
        intent.putExtra(EXTRA_SPONSOR, beingCallUserModel);
        intent.putExtra(EXTRA_USERS, otherInvitingUserModel == null ? new ArrayList<UserModel>() : new ArrayList<>(otherInvitingUserModel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int role = getIntent().getIntExtra(EXTRA_ROLE, ROLE_CALL);
        List<UserModel> users = (List<UserModel>) getIntent().getSerializableExtra(EXTRA_USERS);
        UserModel sponsor = (UserModel) getIntent().getSerializableExtra(EXTRA_SPONSOR);
        UserModel other = role == ROLE_CALLED ? sponsor : (users == null || users.isEmpty() ? null : users.get(0));
        if (other == null) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        parties = new TRTCVideoLayoutManager(this);
        root.addView(parties, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        status = new TextView(this);
        root.addView(status);
        time = new Chronometer(this);
        time.setVisibility(android.view.View.GONE);
        root.addView(time);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button hangup = new Button(this);
        hangup.setText(role == ROLE_CALLED ? "拒绝" : "挂断");
        buttons.addView(hangup);
        accept = new Button(this);
        accept.setText("接听");
        buttons.addView(accept);
        root.addView(buttons);
        setContentView(root);

        TRTCVideoLayout layout = parties.allocCloudVideoView(other.userId);
        layout.getUserNameTv().setText(other.userName == null ? other.userId : other.userName);
        Glide.with(this).load(other.userAvatar).into(layout.getHeadImg());
        call = TRTCAVCallImpl.sharedInstance(this);
        call.addListener(listener);
        hangup.setOnClickListener(v -> {
            if (role == ROLE_CALLED && accept.getVisibility() == android.view.View.VISIBLE) call.reject();
            else call.hangup();
            finish();
        });
        accept.setOnClickListener(v -> call.accept());
        if (role == ROLE_CALLED) {
            status.setText("邀请你进行视频通话");
        } else {
            accept.setVisibility(android.view.View.GONE);
            status.setText("正在等待对方接受邀请…");
            call.call(other.userId, CALL_TYPE, TIMEOUT_SECONDS);
        }
    }

    private void end(String why) {
        status.setText(why);
        time.stop();
        status.postDelayed(this::finish, 1000);
    }

    @Override
    protected void onDestroy() {
        if (call != null) call.removeListener(listener);
        super.onDestroy();
    }
}
