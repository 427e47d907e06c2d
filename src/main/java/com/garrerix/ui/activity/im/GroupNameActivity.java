/*
 * Lets the user edit either a group's name or their own name card in that group, depending on the
 * mode passed in the launching intent. beforeSetView reads the group id and mode. initView caps
 * the input length and prefills the field, through the presenter (answered in setGroupInfo) in
 * group mode or a direct IM SDK query in member mode. The title-bar commit button rejects empty
 * input, changes the object loaded earlier and sends it back through the SDK. On success the
 * screen shows a toast, returns RESULT_OK and finishes.
 */
package com.garrerix.ui.activity.im;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.garrerix.R;
import com.garrerix.mvp.GroupManagerCovenant;
import com.garrerix.mvp.GroupManagerPresenter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class GroupNameActivity extends BaseMvpActivity<GroupManagerPresenter> implements GroupManagerCovenant.MvpView {

    /**
     * Current user's member record, filled by getUserInfo; updateUserNickName edits and resubmits
     * this same object, so member-mode commits need it loaded first.
     */
    private V2TIMGroupMemberFullInfo mMemberFullInfo;
    private TextView mTvOption;
    private String groupId;
    private TextView mTvInputAlert;
    private EditText mEtInput;
    /**
     * Character limit in group-name mode; member mode uses the 16 below.
     */
    private int MAX_GROUP_NAME_LEN = 10;
    private int MAX_USER_NAME_LEN = 16;
    /**
     * FROM_GROUP (1) selects group-name mode; any other value selects member name-card mode.
     */
    private int mFromType;
    /**
     * Group info delivered by the presenter; updateGroupInfo changes and resubmits this object.
     */
    private V2TIMGroupInfo mV2TIMGroupInfo;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // The launching intent must carry an extras bundle; the group id is needed in both modes.
        groupId = getIntent().getExtras().getString(GroupNameActivity.GROUP_ID);
        // Group-name mode is the default when the extra is absent.
        mFromType = getIntent().getExtras().getInt(GroupNameActivity.FROM_TYPE, FROM_GROUP);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_group_name;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtInput = findViewById(R.id.et_input);
        mTvInputAlert = findViewById(R.id.et_number);
        // setMaxEms only affects the field's width; the LengthFilter on the next line is what caps
        // the character count.
        mEtInput.setMaxEms(mFromType == FROM_GROUP ? MAX_GROUP_NAME_LEN : MAX_USER_NAME_LEN);
        // LengthFilter truncates typed or pasted text beyond the mode's limit, and it also applies
        // to text set from code.
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFromType == FROM_GROUP ? MAX_GROUP_NAME_LEN : MAX_USER_NAME_LEN)});
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Shows the characters remaining, for example "Team" in group mode gives 10 - 4 =
                // 6; the length filter keeps this from going below zero.
                mTvInputAlert.setText(String.valueOf((mFromType == FROM_GROUP ? MAX_GROUP_NAME_LEN : MAX_USER_NAME_LEN) - text.length()));
            }
        });
        // Group info arrives asynchronously in setGroupInfo; member info is fetched directly and
        // handled in the callback inside getUserInfo.
        if (mFromType == FROM_GROUP) {
            mvpPresenter.getGroupInfo(groupId);
        } else {
            getUserInfo();
        }
    }

    /**
     * Mode value and extra keys read back in beforeSetView.
     */
    private static final int FROM_GROUP = 1;
    private static final String GROUP_ID = "groupId";
    private static final String FROM_TYPE = "fromType";


    private void getUserInfo() {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // The current user is identified by fw_id when it is non-empty and by id otherwise; a
        // one-item list asks for just that member.
        List<String> members = CommonCalls.listOfOne(TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id());
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, members, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                // An empty or null result leaves mMemberFullInfo null, and a later commit in
                // member mode then does nothing.
                if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                    mMemberFullInfo = v2TIMGroupMemberFullInfos.get(0);
                    // Prefill order is name card, then nickname, then friend remark; with an empty
                    // name card and nickname "Ann", the field shows "Ann".
                    mEtInput.setText(TextUtils.isEmpty(mMemberFullInfo.getNameCard()) ? (TextUtils.isEmpty(mMemberFullInfo.getNickName()) ? mMemberFullInfo.getFriendRemark() : mMemberFullInfo.getNickName()) : mMemberFullInfo.getNameCard());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // The numeric error code is looked up as a string key; when no message is mapped,
                // a fixed "try again later" message is shown.
                String failMap = FileTypeUtil.sendFailMap.get(code + "");
                ToastUtil.toastShortMessage(TextUtils.isEmpty(failMap) ? "获取群名片失败，请稍后重试" : failMap);
            }
        });
    }

    @Override
    public void setGroupInfo(V2TIMGroupInfo v2TIMGroupFullInfo) {
        mV2TIMGroupInfo = v2TIMGroupFullInfo;
        mEtInput.setText(v2TIMGroupFullInfo.getGroupName());
    }

    private void setActResult() {
        // RESULT_OK tells the calling screen that the change went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setGroupMemberList(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
    }

    @Override
    public void setTitleBar() {
        titleBar.y(mFromType == FROM_GROUP ? "修改群聊名称" : "修改群昵称");
        titleBar.q(SizeUtils.dp2px(20));
        mTvOption = titleBar.e(Gravity.END);
        mTvOption.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        mTvOption.setBackgroundResource(R.drawable.bg_radius_006edc_3dp);
        mTvOption.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(6), ScreenUtil.dip2px(10), ScreenUtil.dip2px(6));
        mTvOption.setText(getString(com.garrerix.iresource.R.string.common_commit));
        mTvOption.setTextSize(14);
        mTvOption.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvOption.getPaint().setFakeBoldText(true);
        mTvOption.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Blocks submitting an empty name; the mode then decides which SDK update is sent.
                if (TextUtils.isEmpty(mEtInput.getText().toString())) {
                    ToastUtil.toastShortMessage("名称不能为空");
                    return;
                }
                if (mFromType == FROM_GROUP) {
                    updateGroupInfo(mEtInput.getText().toString());
                } else {
                    updateUserNickName(mEtInput.getText().toString());
                }
            }
        });
    }

    /**
     * Writes the new name card into the loaded member record and sends the whole record; if
     * loading never succeeded, nothing is sent and no message is shown.
     */
    private void updateUserNickName(String nickName) {
        if (mMemberFullInfo != null) {
            mMemberFullInfo.setNameCard(nickName);
            V2TIMManager.getGroupManager().setGroupMemberInfo(groupId, mMemberFullInfo, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    String failMap = FileTypeUtil.sendFailMap.get(i + "");
                    ToastUtil.toastShortMessage(TextUtils.isEmpty(failMap) ? "修改群名片失败，请稍后重试" : failMap);
                }

                @Override
                public void onSuccess() {
                    ToastUtil.toastShortMessage("设置成功");
                    setActResult();
                }
            });
        }
    }

    /**
     * The parameter holds the new group name; if no group info has arrived, nothing is sent.
     */
    private void updateGroupInfo(String nickName) {
        if (mV2TIMGroupInfo != null) {
            mV2TIMGroupInfo.setGroupName(nickName);
            V2TIMManager.getGroupManager().setGroupInfo(mV2TIMGroupInfo, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    String failMap = FileTypeUtil.sendFailMap.get(i + "");
                    ToastUtil.toastShortMessage(TextUtils.isEmpty(failMap) ? "群名称修改失败，请稍后重试" : failMap);
                }

                @Override
                public void onSuccess() {
                    ToastUtil.toastShortMessage("设置成功");
                    setActResult();
                }
            });
        }
    }

    @Override
    public void setGroupAddOpt(boolean switchBtn, boolean allowClick) {

    }

    @Override
    public void dismissGroupResult(boolean success) {

    }

    @Override
    public GroupManagerPresenter createPresenter() {
        return new GroupManagerPresenter(this);
    }
}
