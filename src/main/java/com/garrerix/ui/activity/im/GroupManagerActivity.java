/*
 * Manages group settings: it reads the group id and a serializable group detail from the launching
 * intent, then asks the presenter for the group info so the join-approval switch can show its
 * current state. Switch toggles go to the presenter, whose result callback confirms or rolls back
 * the switch. Ownership transfer and admin management open other screens for a result, and
 * dismissal goes through a confirmation popup first. Any successful ownership transfer, admin
 * change or dismissal ends this screen with RESULT_OK, so the screen that opened it can react.
 */
package com.garrerix.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.mvp.GroupManagerCovenant;
import com.garrerix.mvp.GroupManagerPresenter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public class GroupManagerActivity extends BaseMvpActivity<GroupManagerPresenter> implements GroupManagerCovenant.MvpView {

    private static final String TAG = "GroupManagerActivity";
    private String groupId;
    private Switch mStInvited;
    private FrameLayout mFlTrans;
    private FrameLayout mFlAdmin;
    private TextView mTvDismiss;
    private GroupDetailEntity mDetailData;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Needs a non-null extras bundle; getExtras() returns null when the intent carries no
        // extras, and this line would then throw.
        groupId = getIntent().getExtras().getString("groupId");
        mDetailData = (GroupDetailEntity) getIntent().getExtras().getSerializable("detail");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_group_manager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mStInvited = findViewById(R.id.st_invite);
        mFlTrans = findViewById(R.id.layout_group_trans);
        mFlAdmin = findViewById(R.id.fl_admin);
        mTvDismiss = findViewById(R.id.tv_dismiss_group);
        if(mvpPresenter != null){
            // The answer arrives asynchronously in setGroupInfo.
            mvpPresenter.getGroupInfo(groupId);
        }
        mStInvited.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only touches the user makes are forwarded. Without this check, the programmatic
            // setChecked calls in setGroupInfo and setGroupAddOpt would send the option straight
            // back to the presenter.
            if(buttonView.isPressed()){
                if(mvpPresenter != null){
                    mvpPresenter.setGroupAddOpt(isChecked);
                }
            }
        });

        mFlTrans.setOnClickListener(listener);
        mFlAdmin.setOnClickListener(listener);
        mTvDismiss.setOnClickListener(listener);
    }

    private NoDoubleClickListener listener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View view) {
            int id = view.getId();
            if(id == R.id.layout_group_trans){
                // fromType 1 opens the member list as an owner picker. Both screens share request
                // code 1003, so onActivityResult treats their results the same way.
                startActivityForResult(GroupMemberShowActivity.class, 1003, new BundleBuilder().putString("groupId", groupId).putInt("fromType", 1).create());
            }else if(id == R.id.fl_admin){
                startActivityForResult(GroupAdminActivity.class, 1003, new BundleBuilder().putString("groupId", groupId).putSerializable("detail",mDetailData).create());
            }else if(id == R.id.tv_dismiss_group){
                dismissGroup();
            }
        }
    };

    private void dismissGroup() {
        final CustomMessagePopup popup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,"解散群聊","解散该群后，所有群成员将失去和群友联系。");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setCustomMessageClick(v -> handleDismissConfirm(popup, v));
        popup.showPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with a code other than RESULT_OK, such as a back press on the child screen,
        // leave this screen open.
        if(requestCode == 1003 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Any exception from hide() is caught, so super.onDestroy() still runs.
        try {
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("群管理");
        titleBar.q(SizeUtils.dp2px(20));
    }

    @Override
    public void setGroupAddOpt(boolean success,boolean isChecked) {
        // On success the switch keeps the requested state; on failure it flips back. For example,
        // a user turns it on (isChecked true), the call fails, and the switch is set to off.
        if(success){
            mStInvited.setChecked(isChecked);
        }else{
            mStInvited.setChecked(!isChecked);
        }
    }

    @Override
    public void setGroupInfo(V2TIMGroupInfo groupInfo) {
        if(groupInfo != null) {
            // An add option of 1 shows the switch as on; any other value shows it as off.
            mStInvited.setChecked(groupInfo.getGroupAddOpt() == 1);
        }
    }

    @Override
    public void setGroupMemberList(List<V2TIMGroupMemberFullInfo> memberInfos) {

    }

    @Override
    public GroupManagerPresenter createPresenter() {
        return new GroupManagerPresenter(this);
    }

    @Override
    public void dismissGroupResult(boolean success) {
        // On failure the screen stays open and nothing further happens here.
        if(success){
            setResult(RESULT_OK);
            finish();
        }
    }

    void handleDismissConfirm(CustomMessagePopup popup, View v) {
        // The clicked view v is never checked, so every click the popup routes here closes it and
        // requests the dismissal.
        popup.dismiss();
        if(mvpPresenter != null){
            mvpPresenter.dismissGroup(groupId);
        }
    }

}
