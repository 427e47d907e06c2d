// Stand-in for the body that TUICalling demo's TRTCAudioCallActivity and TRTCVideoCallActivity share: the call screen: rings the callee or shows the invitation, answers, hangs up, and shows the call's state (no media here); each gives its call type and the view of the other party.
package com.tencent.liteav.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TRTCCallActivity extends AppCompatActivity {
    private static final String EXTRA_ROLE = "role";
    private static final String EXTRA_USERS = "users";
    private static final String EXTRA_SPONSOR = "sponsor";
    static final int ROLE_CALL = 1;
    static final int ROLE_CALLED = 2;
    private static final int TIMEOUT_SECONDS = 30;

    /** 1 voice, 2 video, as ITRTCAVCall counts them. */
    private final int callType;
    /** 语音 or 视频, for the invitation text. */
    private final String callWord;

    private TRTCAVCallImpl call;
    private TextView status;
    private Chronometer time;
    private Button accept;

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

        // Nothing happens here; the demo's video call screen shows or hides the user's video view
        // on this event.
        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
        }

        // Ignored here, while the demo's call screens show each user's volume.
        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }
    };

    TRTCCallActivity(int callType, String callWord) {
        this.callType = callType;
        this.callWord = callWord;
    }

    /** The view that shows the other party: name and avatar. */
    abstract View partyView(UserModel other);

    /** Opens screen: as caller of the first of users, or (ROLE_CALLED) with sponsor's invitation. */
    static void start(Context context, Class<? extends TRTCCallActivity> screen, int role, UserModel sponsor, List<UserModel> users) {
        if (role == ROLE_CALLED) AVCallManager.getInstance().saveFaceToFace(sponsor);
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_ROLE, role);
        if (sponsor != null) intent.putExtra(EXTRA_SPONSOR, sponsor);
        intent.putExtra(EXTRA_USERS, users == null ? new ArrayList<UserModel>() : new ArrayList<>(users));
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
        root.addView(partyView(other), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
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

        call = TRTCAVCallImpl.sharedInstance(this);
        call.addListener(listener);
        hangup.setOnClickListener(v -> {
            if (role == ROLE_CALLED && accept.getVisibility() == android.view.View.VISIBLE) call.reject();
            else call.hangup();
            finish();
        });
        accept.setOnClickListener(v -> call.accept());
        if (role == ROLE_CALLED) {
            status.setText("邀请你进行" + callWord + "通话");
        } else {
            accept.setVisibility(android.view.View.GONE);
            status.setText("正在等待对方接受邀请…");
            call.call(other.userId, callType, TIMEOUT_SECONDS);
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
