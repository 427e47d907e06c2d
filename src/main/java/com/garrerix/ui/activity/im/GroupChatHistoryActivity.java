/*
 * Shows the info and settings screen of one IM group chat, using the passed ChatInfo id as the
 * group id or, when ChatInfo is absent, the search conversation id. On start it reads its extras,
 * fills the header, then asks the IM group manager for the group info (receive option and note)
 * and for the member list. Members are sorted into sections by their owner_type custom field, and
 * the presenter's universalMember call then adds the legal and shared lawyer sections before the
 * list is refreshed. The pin, history authorization, receive and manager switches each send a
 * request and set the switch back on failure. Adding or removing members opens another screen, and
 * an OK result for request 1002 clears the lists and reloads them.
 */
package com.garrerix.ui.activity.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.entity.GroupChatEntity;
import com.garrerix.entity.LegalAffairsGroupBean;
import com.garrerix.entity.SharedLawyerBean;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.SetGroupTopEvent;
import com.garrerix.iresource.R;
import com.garrerix.mvp.GroupChatHistoryCovenant;
import com.garrerix.mvp.GroupChatHistoryPresenter;
import com.garrerix.popup.GroupChatPopup;
import com.garrerix.ui.activity.LawyerMessageActivity;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.TypeChangeUtil;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.GroupChatMemberEntity;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.event.ManagerHintEvent;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 群聊
 */
public class GroupChatHistoryActivity extends BaseMvpActivity<GroupChatHistoryPresenter> implements GroupChatHistoryCovenant.MvpView, View.OnClickListener {
    /**
     * Outer list with one row per member section; each row holds its own five-column grid of
     * members.
     */
    NonScrollRecyclerView nsrv_list;
    Switch rs_top, rs_im_history, rs_receive;
    LoadingLayout loading;
    private RecyclerCommonAdapter<GroupChatMemberEntity> mListAdapter;
    private ChatInfo mChatInfo;
    private TextView tv_name, tv_phone, tv_time;
    private FrameLayout fl_remark;
    private View view_remark;
    /**
     * Group id used whenever mChatInfo is null, for example when the screen is opened from a
     * search result.
     */
    private String mConversationId = null;
    /**
     * Group detail from the extras; its bind user id decides who sees the history and manager
     * rows, and it feeds the sendRoleType and bindUid passed to the add and kick screens.
     */
    private GroupDetailEntity mDetailData;
    /**
     * isGroupMain is true when the logged-in id matches the member whose owner_type is "1"; it
     * turns on the add and delete tiles and gives sendRoleType 1.
     */
    private boolean isGroupMain, canInviteMember;
    /**
     * Raw member list from the latest IM fetch, cleared before each reload.
     */
    private List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos;
    private Switch rsManager;
    private boolean isShowManager;
    private TextView mTvRemarkName;
    /**
     * Section buckets, shown in this order: mGroupData1 holds ordinary users (row 0), mGroupData5
     * holds owner_type "5" (row 1), mGroupData2 holds owner_type "1" to "3" (row 2), mGroupData3
     * holds the legal affairs group from the server (row 3) and mGroupData4 holds shared lawyers
     * (row 4).
     */
    private List<V2TIMGroupMemberFullInfo> mGroupData1 = new ArrayList<>();
    private List<V2TIMGroupMemberFullInfo> mGroupData2 = new ArrayList<>();
    private List<V2TIMGroupMemberFullInfo> mGroupData3 = new ArrayList<>();
    private List<V2TIMGroupMemberFullInfo> mGroupData4 = new ArrayList<>();
    private List<V2TIMGroupMemberFullInfo> mGroupData5 = new ArrayList<>();
    /**
     * Backing data for the outer adapter, rebuilt on every member load in the fixed section order
     * above.
     */
    private List<GroupChatMemberEntity> groupChatMemberEntityList = new ArrayList<>();

    @Override
    public void beforeSetView() {
        // Without extras every field keeps its default, so the group id used later is null.
        if (getIntent().getExtras() != null) {
            mChatInfo = (ChatInfo) getIntent().getExtras().getSerializable("chatInfo");
            isShowManager = getIntent().getExtras().getBoolean("showManager", false);
            mDetailData = (GroupDetailEntity) getIntent().getExtras().getSerializable("detail");
            mConversationId = getIntent().getExtras().getString("search_conversation_id", "");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_group_chat_history;
    }

    private void getGroupInfo() {
        List<String> groupIDList = new ArrayList<>();
        // Only one id is requested, so only the first result is read below.
        groupIDList.add(mChatInfo == null ? mConversationId : mChatInfo.getId());
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> result) {
                if (result.size() > 0) {
                    V2TIMGroupInfo groupInfo = result.get(0).getGroupInfo();
                    if (rs_receive != null) {
                        //接收状态 （RECEIVE_MESSAGE-在线正常接收消息，离线时会有推送通知     RECEIVE_NOT_NOTIFY-在线正常接收消息，离线不会有推送通知     NOT_RECEIVE-不会接收群消息）
                        rs_receive.setChecked(groupInfo.getRecvOpt() == 2);
                    }
                    //备注
                    if (!TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id())) {
                        // The group note row appears only for logins that carry an fw_id.
                        fl_remark.setVisibility(View.VISIBLE);
                        view_remark.setVisibility(View.VISIBLE);
                        if (groupInfo != null
                                && groupInfo.getCustomInfo() != null
                                && groupInfo.getCustomInfo().containsKey("note")) {
                            // The note is stored as bytes in the group custom info and decoded
                            // with the platform charset; an empty note leaves the current text
                            // unchanged.
                            String note = new String(groupInfo.getCustomInfo().get("note"));
                            if (!TextUtils.isEmpty(note)) {
                                mTvRemarkName.setText(note);
                            }
                        }

                    } else {
                        fl_remark.setVisibility(View.GONE);
                        view_remark.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_list = findViewById(com.garrerix.R.id.nsrv_list);
        rs_top = findViewById(com.garrerix.R.id.rs_top);
        rs_im_history = findViewById(com.garrerix.R.id.rs_im_history);
        rs_receive = findViewById(com.garrerix.R.id.rs_receive);
        rsManager = findViewById(com.garrerix.R.id.rsManager);

        //群备注
        view_remark = findViewById(com.garrerix.R.id.view_remark);
        mTvRemarkName = findViewById(com.garrerix.R.id.tv_remarkName);

        loading = findViewById(com.garrerix.R.id.loading);
        fl_remark = findViewById(com.garrerix.R.id.fl_remark);
        findViewById(com.garrerix.R.id.fl_history).setOnClickListener(this);
        findViewById(com.garrerix.R.id.ll_top).setOnClickListener(this);
        // The loading state stays on until the universalMember callback reports success or
        // failure.
        if (loading != null)
            loading.setStatus(LoadingLayout.LOADING);
        tv_name = findViewById(com.garrerix.R.id.tv_name);
        tv_phone = findViewById(com.garrerix.R.id.tv_phone);
        tv_time = findViewById(com.garrerix.R.id.tv_time);

        // A missing ChatInfo shows the fixed group chat label, and a missing detail leaves phone
        // and end time blank.
        tv_name.setText(mChatInfo == null ? "群聊" : mChatInfo.getChatName());
        tv_phone.setText(mDetailData == null ? "" : mDetailData.getChat_group_phone());
        tv_time.setText(mDetailData == null ? "" : mDetailData.getGroup_end_time());

        tv_phone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Without group detail there is no number to dial; with it, dialing happens only
                // after the call permission is granted.
                if (mDetailData == null) return;
                PermissionUtils.request(GroupChatHistoryActivity.this, new IPermission[]{PermissionLists.getCallPhonePermission()},
                        "为了正常使用通话功能，需要获取您的电话权限",
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedPermissions) {
                                PhoneUtils.dial(mDetailData.getChat_group_phone());
                            }
                        });
            }
        });
        findViewById(com.garrerix.R.id.ll_copy).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器
                if (clipboard != null && mChatInfo != null) {
                    // The group name is copied only when ChatInfo exists, so the fallback label is
                    // never copied.
                    ClipData clip = ClipData.newPlainText("chatName", mChatInfo == null ? "群聊" : mChatInfo.getChatName());
                    clipboard.setPrimaryClip(clip);
                    showToast(getString(R.string.copy_success));
                }
            }
        });
        CommonCalls.setNonScrollingVerticalLayout(nsrv_list);
        // The outer adapter picks each row's title and empty text from its position, which must
        // match the order in which getGroupMember adds the sections.
        nsrv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<GroupChatMemberEntity>(GroupChatHistoryActivity.this, com.garrerix.R.layout.item_my_friend, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, GroupChatMemberEntity item, int pos) {
                TextView tv_no_user = (TextView) holder.getView(com.garrerix.R.id.tv_no_user);
                if (pos == 0) {
                    holder.setText(com.garrerix.R.id.tv_content, "用户");
                    tv_no_user.setText("暂无用户");
                } else if (pos == 1) {
                    holder.setText(com.garrerix.R.id.tv_content, "客户经理");
                } else if (pos == 2) {
                    holder.setText(com.garrerix.R.id.tv_content, "咨询组法务");
                } else if (pos == 3) {
                    holder.setText(com.garrerix.R.id.tv_content, "文本组法务");
                    tv_no_user.setText("暂无法务");
                } else {
                    holder.setText(com.garrerix.R.id.tv_content, "共享律师");
                    tv_no_user.setText("暂无值班");
                }
                RecyclerView rv = (RecyclerView) holder.getView(com.garrerix.R.id.rv_list_content);
                if (item.getListDatas().size() == 0) {
                    tv_no_user.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                } else {
                    tv_no_user.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    // A copy is passed because setDataContent appends null placeholder tiles;
                    // without the copy each rebind would add more nulls to the shared section
                    // list.
                    setDataContent(rv, new ArrayList<>(item.getListDatas()), pos);
                }

                // The customer manager row has no empty text; when it has no members its title and
                // whole root are hidden.
                if (pos == 1) {
                    tv_no_user.setVisibility(View.GONE);
                    rv.setVisibility(item.getListDatas().size() > 0 ? View.VISIBLE : View.GONE);
                    holder.setVisible(com.garrerix.R.id.tv_content, item.getListDatas().size() > 0);
                    holder.setVisible(com.garrerix.R.id.itemMyFriendRoot, item.getListDatas().size() > 0);
                }
            }
        });
        // The pin state is set before the listener is attached, so showing the screen does not
        // post a pin event.
        rs_top.setChecked(ConversationManagerKit.getInstance().isTopConversation(mChatInfo == null ? mConversationId : mChatInfo.getId()));
        rs_top.setOnCheckedChangeListener((buttonView, isChecked) -> handleTopCheckedChanged(buttonView, isChecked));
        // This listener is attached before setChecked on the next lines; the isPressed check in
        // the handler keeps that initial setChecked from sending a request.
        rs_im_history.setOnCheckedChangeListener((buttonView, isChecked) -> handleImHistoryCheckedChanged(buttonView, isChecked));
        if (mDetailData != null) {
            rs_im_history.setChecked(mDetailData.getAuthorization() == 1);
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            // An fw_id, when present, takes priority over the plain id as the login id.
            String loginId = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
            // The history and manager rows are shown only when the login is the group's bind user
            // and has an agency id.
            if (loginId.equals(mDetailData.getBind_user_id()) && !TextUtils.isEmpty(authInfo.getAgency_id())) {
                findViewById(com.garrerix.R.id.ll_im_history).setVisibility(View.VISIBLE);
                findViewById(com.garrerix.R.id.view_im_history).setVisibility(View.VISIBLE);
                findViewById(com.garrerix.R.id.llManagerLine).setVisibility(View.VISIBLE);
                findViewById(com.garrerix.R.id.llManager).setVisibility(View.VISIBLE);
            } else {
                findViewById(com.garrerix.R.id.llManagerLine).setVisibility(View.GONE);
                findViewById(com.garrerix.R.id.llManager).setVisibility(View.GONE);
                findViewById(com.garrerix.R.id.ll_im_history).setVisibility(View.GONE);
                findViewById(com.garrerix.R.id.view_im_history).setVisibility(View.GONE);
            }
        } else {
            findViewById(com.garrerix.R.id.ll_im_history).setVisibility(View.GONE);
            findViewById(com.garrerix.R.id.view_im_history).setVisibility(View.GONE);
        }

        // The manager listener is attached later in setManagerOpenOrClose and ignores presses that
        // are not real, so this initial state sends nothing.
        rsManager.setChecked(isShowManager);
        getGroupMember();
        setReceiveOpt();
        setManagerOpenOrClose();
    }

    /**
     * Unlike the other switches there is no isPressed check, so any change of the pin switch after
     * it is attached posts a pin event.
     */
    void handleTopCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setTop();
    }

    void handleImHistoryCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only touch changes go on, so the rollback in authGroupResult does not send a second
        // request.
        if (!buttonView.isPressed()) return;
        if (mChatInfo != null && mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) return;
        // The server value is "1" to allow history and "2" to deny it; authGroupResult gets the
        // same flag back to confirm or undo the change.
        Map<String, RequestBody> authorization = HttpUtils.groupDetailAuth(mChatInfo == null ? mConversationId : mChatInfo.getId(), isChecked ? "1" : "2");
        mvpPresenter.groupDetailAuth(authorization, isChecked);
    }

    /**
     * The request goes out only for a logged-in user; otherwise the switch keeps its new state and
     * nothing is sent.
     */
    private void handleManagerJoinClick(int value1, View view) {
        if (SerializableSpTools.isLogin()) {
            if (mvpPresenter != null)
                mvpPresenter.managerJoinGroup(value1);
        }
    }

    //客户经理进群排除设置  1 开启  2 关闭
    private void managerEvent(int status) {
        // status 1 means the switch was turned on and 2 means it was turned off; only turning on
        // shows the extra red hint line.
        CustomMessagePopup callDialog = new CustomMessagePopup(getMContext(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, "提示", getString(status == 1 ? R.string.law_open_ma : R.string.law_close_ma));
        if (status == 1) {
            callDialog.setHintEnable(true);
            callDialog.setHintColor(com.dalrivia.module.ibase.R.color.c_red_EB424C);
            callDialog.setHintFontSize(12);
            callDialog.setHintContent(getString(R.string.law_open_ma_remark));
        }
        callDialog.setPopupGravity(Gravity.CENTER);
        callDialog.setContentFontSize(16);
        callDialog.setOutSideTouchable(false);
        callDialog.setOutSideDismiss(false);
        // Confirming sends the change through the presenter, and the result comes back in
        // managerJoinGroupResult.
        callDialog.setCustomMessageClick(view -> handleManagerJoinClick(status, view));
        callDialog.setCustomMessageCancelClick(new CustomMessagePopup.CustomMessageCancelClick() {
            @Override
            public void cancel() {
                // Cancelling sets the switch back to its state before the touch: off after an
                // attempt to turn on, on after an attempt to turn off.
                rsManager.setChecked(!(status == 1));
            }
        });
        callDialog.showPopupWindow();
    }

    private void setManagerOpenOrClose() {
        rsManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    // The switch already shows its new state at this point, so isChecked gives the
                    // status being asked for.
                    managerEvent(rsManager.isChecked() ? 1 : 2);
                }
            }
        });
    }

    private void setReceiveOpt() {
        // The group info is fetched first to set the current receive state; the listener's
        // isPressed check keeps that from sending a change.
        getGroupInfo();
        rs_receive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                GroupChatManagerKit.getInstance().setGroupReceiveOpt(mChatInfo == null ? mConversationId : mChatInfo.getId(), isChecked, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The SDK's reply value, when Boolean, sets the switch.
                        if (data instanceof Boolean) {
                            if (rs_receive != null)
                                rs_receive.setChecked((Boolean) data);
                        }
                        ToastUtil.toastLongMessage("设置成功");
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        if (rs_receive != null)
                            rs_receive.setChecked(!isChecked);
                        ToastUtil.toastLongMessage("设置失败");
                    }
                });
            }
        });
    }

    private void getGroupMember() {
        // All member roles are requested in one call starting at sequence 0, and the callbacks
        // below build the sections.
        V2TIMManager.getGroupManager().getGroupMemberList(mChatInfo == null ? mConversationId : mChatInfo.getId(), V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {

            @Override
            public void onError(int code, String desc) {
                LoggerUtil.e("imlog", "错误信息:" + code + desc);
                if (loading != null)
                    loading.setStatus(LoadingLayout.ERROR);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult groupMsgInfo) {
                LoggerUtil.i("imlog", groupMsgInfo + "");
                // The auth info is read once and compared with every member id to find the login's
                // own role.
                v2TIMGroupMemberFullInfos = groupMsgInfo.getMemberInfoList();
                AuthInfo info = SerializableSpTools.getAuthInfo();
                // Example of sorting: owner_type "1" goes to the front of mGroupData2, "2" or "3"
                // to its end, "5" to mGroupData5, any other or empty value to mGroupData1; a
                // member without the key joins no section.
                for (int i = 0, size = v2TIMGroupMemberFullInfos.size(); i < size; i++) {
                    byte[] bytes = v2TIMGroupMemberFullInfos.get(i).getCustomInfo().get("owner_type");
                    if (bytes != null) {
                        String leve = new String(bytes);
                        if (!TextUtils.isEmpty(leve)) {
                            String id = v2TIMGroupMemberFullInfos.get(i).getUserID();
                            if (leve.equals("1") || leve.equals("2") || leve.equals("3")) {
                                // Holding owner_type "1" to "3" lets the login invite members.
                                if (info != null && (info.getId().equals(id) || info.getFw_id().equals(id)))
                                    canInviteMember = true;
                                if (leve.equals("1")) {
                                    isGroupMain = (info != null) && (info.getId().equals(id) || info.getFw_id().equals(id));
                                    mGroupData2.add(0, v2TIMGroupMemberFullInfos.get(i));
                                } else {
                                    mGroupData2.add(v2TIMGroupMemberFullInfos.get(i));
                                }
                            } else if ("5".equals(leve)) {
                                mGroupData5.add(v2TIMGroupMemberFullInfos.get(i));
                            } else {
                                // For other types, inviting is allowed only when the login is this
                                // member and also the group's bind user.
                                if ((info.getId().equals(id) || info.getFw_id().equals(id)) &&
                                        (info.getId().equals(mDetailData.getBind_user_id()) || info.getFw_id().equals(mDetailData.getBind_user_id()))) {
                                    canInviteMember = true;
                                }
                                mGroupData1.add(v2TIMGroupMemberFullInfos.get(i));
                            }
                        } else {
                            mGroupData1.add(v2TIMGroupMemberFullInfos.get(i));
                        }
                    }
                    // The five sections are built once, on the last member, so an empty member
                    // list builds none and the adapter is then cleared.
                    if (i == v2TIMGroupMemberFullInfos.size() - 1) {
                        GroupChatMemberEntity groupChatMemberEntity1 = new GroupChatMemberEntity();
                        groupChatMemberEntity1.setListDatas(mGroupData1);
                        groupChatMemberEntityList.add(groupChatMemberEntity1);

                        GroupChatMemberEntity groupChatMemberEntity5 = new GroupChatMemberEntity();
                        groupChatMemberEntity5.setListDatas(mGroupData5);
                        groupChatMemberEntityList.add(groupChatMemberEntity5);

                        GroupChatMemberEntity groupChatMemberEntity2 = new GroupChatMemberEntity();
                        groupChatMemberEntity2.setListDatas(mGroupData2);
                        groupChatMemberEntityList.add(groupChatMemberEntity2);

                        GroupChatMemberEntity groupChatMemberEntity3 = new GroupChatMemberEntity();
                        groupChatMemberEntity3.setListDatas(mGroupData3);
                        groupChatMemberEntityList.add(groupChatMemberEntity3);

                        GroupChatMemberEntity groupChatMemberEntity4 = new GroupChatMemberEntity();
                        groupChatMemberEntity4.setListDatas(mGroupData4);
                        groupChatMemberEntityList.add(groupChatMemberEntity4);
                    }
                }
                LoggerUtil.i("imlog", String.valueOf(groupChatMemberEntityList));
                // No refresh is done here; the list is redrawn in the universalMember success or
                // failure callback.
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(groupChatMemberEntityList);
                if (mvpPresenter != null) {
                    HashMap<String, Object> parmars = new HashMap<>();
                    // The server call adds the legal affairs and shared lawyer members that are
                    // not in the IM member list.
                    mvpPresenter.universalMember(CommonCalls.putAppidThenFormParts(parmars, "appid", parmars));
                }
            }
        });
    }

    /**
     * Shared across all sections and read by the grid adapter when it binds, to find where the add
     * tile sits.
     */
    boolean isShowDelBtn = false;

    /**
     * Appends null placeholders to a section's copy, one for the add tile and one for the delete
     * tile when allowed, then binds the grid.
     */
    private void setDataContent(RecyclerView recyclerView, List<V2TIMGroupMemberFullInfo> listDatas, int pos) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // Without an fw_id the bind user gets both tiles in the user row, and the group main gets
        // them in any other row; vip id 36 gets none in the user row.
        if (TextUtils.isEmpty(authInfo.getFw_id())) {
            String id = mDetailData!=null?mDetailData.getBind_user_id() :"";
            if (pos == 0 && !TextUtils.isEmpty(id) && id.equals(authInfo.getId())) {
                if (authInfo.getVip_id() != 36) {
                    isShowDelBtn = true;
                    listDatas.add(null);
                    listDatas.add(null);
                }
            } else {
                if (isGroupMain) {
                    isShowDelBtn = true;
                    listDatas.add(null);
                    listDatas.add(null);
                }
            }
        } else {
            // With an fw_id only the user row and row 2 get tiles: the group main gets add and
            // delete, and others get only add.
            if (pos == 2 || pos == 0) {
                if (isGroupMain) {
                    isShowDelBtn = true;
                    listDatas.add(null);
                    listDatas.add(null);
                } else {
                    isShowDelBtn = false;
                    listDatas.add(null);
                }
            }
        }
        // Five tiles per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(new RecyclerCommonAdapter<V2TIMGroupMemberFullInfo>(this, com.garrerix.R.layout.item_gorup_chat, listDatas) {

            @Override
            public void convert(RecyclerViewHolder holder, V2TIMGroupMemberFullInfo item, int i) {
                AuthInfo usersInfo = SerializableSpTools.getAuthInfo();
                // sendRoleType tells the add and kick screens the login's role: 1 for group main,
                // 2 for ids starting with KF, 3 for the bind user, otherwise 0.
                String loginId = TextUtils.isEmpty(usersInfo.getFw_id()) ? usersInfo.getId() : usersInfo.getFw_id();
                String mGroupId = mDetailData.getBind_user_id();
                int sendRoleType = 0;
                if (isGroupMain) sendRoleType = 1;
                else if (loginId.startsWith("KF")) sendRoleType = 2;
                else if (loginId.equals(mGroupId)) sendRoleType = 3;
                // Example: three members plus two nulls give size 5, so the add tile is index 3
                // and the delete tile index 4; with one null the size is 4 and the add tile is
                // index 3.
                if (item == null && i == listDatas.size() - (isShowDelBtn ? 2 : 1) && authInfo.getVip_id() != 36) {
                    Glide.with(GroupChatHistoryActivity.this).load(R.mipmap.group_add_user).into(((ImageView) holder.getView(com.garrerix.R.id.riv_img)));
                    int finalSendRoleType = sendRoleType;
                    holder.getView(com.garrerix.R.id.riv_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isKf is 1 only for row 2; the result returns to onActivityResult
                            // with request code 1002.
                            startActivityForResult(GroupAdminAddUserActivity.class, 1002, new BundleBuilder().putString("groupId", mChatInfo == null ? mConversationId : mChatInfo.getId())
                                    .putInt("sendRoleType", finalSendRoleType)
                                    .putInt("isKf", pos == 2 ? 1 : 0).create());
                        }
                    });
                    return;
                }
                if (item == null && i == listDatas.size() - 1 && isShowDelBtn && authInfo.getVip_id() != 36) {
                    Glide.with(GroupChatHistoryActivity.this).load(R.mipmap.group_del_user).into(((ImageView) holder.getView(com.garrerix.R.id.riv_img)));
                    int finalSendRoleType1 = sendRoleType;
                    holder.getView(com.garrerix.R.id.riv_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The kick screen also gets the bind user id.
                            startActivityForResult(GroupKickUserActivity.class, 1002, new BundleBuilder().putString("groupId", mChatInfo == null ? mConversationId : mChatInfo.getId())
                                    .putInt("sendRoleType", finalSendRoleType1)
                                    .putString("bindUid", mDetailData.getBind_user_id())
                                    .putInt("isKf", pos == 2 ? 1 : 0).create());
                        }
                    });
                    return;
                }
                // A null placeholder that matches neither tile position is left blank.
                if (item == null) return;
                String faceUrl = item.getFaceUrl();
                // A relative avatar path is put after the media upload host to make a full link.
                if (!faceUrl.startsWith("http")) {
                    faceUrl = "https://media.example/uploads/" + faceUrl;
                }
                GlideUtil.loadImageViewCrop(GroupChatHistoryActivity.this, faceUrl, (ImageView) holder.getView(com.garrerix.R.id.riv_img), R.mipmap.defalut_user, R.mipmap.defalut_user);
                // The friend remark is shown when set, otherwise the nickname.
                holder.setText(com.garrerix.R.id.tv_name, TextUtils.isEmpty(item.getFriendRemark()) ? item.getNickName() : item.getFriendRemark());
                holder.setOnClickListener(com.garrerix.R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Member taps do nothing until the IM login id is known.
                        if (!TextUtils.isEmpty(IMLoginHelper.getInstance().getIMLoginInfo().getLoginId())) {
                            Map<String, byte[]> customInfo = item.getCustomInfo();
                            if (customInfo != null) {
                                byte[] levelBytes = customInfo.get("owner_type");
                                byte[] replacedBytes = customInfo.get("id");

                                if (levelBytes != null || replacedBytes != null) {
                                    //非法务
                                    if (replacedBytes == null || TypeChangeUtil.byteArrayToInt(replacedBytes) == 0) {
                                        LawyerInfoBean bean = new LawyerInfoBean();
                                        bean.setId(item.getUserID());
                                        bean.setImg(item.getFaceUrl());
                                        bean.setName(item.getNickName());
                                        String getOwner_type = new String(levelBytes);
                                        // owner_type "2" or a user id containing KF opens the
                                        // lawyer message page with the group detail and id.
                                        if (getOwner_type.equals("2") || item.getUserID().contains("KF")) {
                                            startActivity(LawyerMessageActivity.class, new BundleBuilder().putSerializable("lawyerInfo", bean)
                                                    .putSerializable("detail", mDetailData)
                                                    .putString("groupId", mChatInfo == null ? mConversationId : mChatInfo.getId()).create());
                                        } else {
                                            // Types "1" and "3" may not be viewed; any other type
                                            // is looked up on the server and handled in
                                            // onGetImUserInfoSuccess.
                                            if (getOwner_type.equals("1") || getOwner_type.equals("3")) {
                                                showToast("您无法查看用户信息");
                                            } else {
                                                Map<String, RequestBody> imUserInfo = IMHttpUtils.getImUserInfo(item.getUserID());
                                                mvpPresenter.getImUserInfo(imUserInfo);
                                            }
                                        }
                                    } else {//法务
                                        // Legal staff show a popup with the nickname and the
                                        // profile text stored under "profiles".
                                        new GroupChatPopup(GroupChatHistoryActivity.this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT).setContent(item.getNickName(), TypeChangeUtil.byteArrayToString(customInfo.get("profiles"))).showPopupWindow();
                                    }
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 comes back from both the add and the kick screens; only an OK result
        // reloads.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            // All buckets and the invite flag are reset first, otherwise getGroupMember would
            // append members a second time.
            if (v2TIMGroupMemberFullInfos != null) v2TIMGroupMemberFullInfos.clear();
            mGroupData1.clear();
            mGroupData2.clear();
            mGroupData3.clear();
            mGroupData4.clear();
            mGroupData5.clear();
            groupChatMemberEntityList.clear();
            canInviteMember = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getGroupMember();
                }
            });
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("聊天信息");
    }

    @Override
    public void onUniversalMemberSuccess(BaseModel<GroupChatEntity> response) {
        // Each legal affairs entry becomes a member object whose custom info holds its id as int
        // bytes and its profile text, and it goes into the row 3 bucket.
        if (response.getData().getLegal_affairs_group() != null && response.getData().getLegal_affairs_group().size() > 0) {
            for (LegalAffairsGroupBean bean : response.getData().getLegal_affairs_group()) {
                GroupChatMemberEntity groupChatMemberEntity = new GroupChatMemberEntity();
                GroupMemberInfo memberInfo = new GroupMemberInfo();
                memberInfo.setNickname(bean.getName());
                memberInfo.setFaceUrl(bean.getAvatar());
                HashMap<String, byte[]> customInfo = new HashMap<>();
                customInfo.put("id", TypeChangeUtil.intToByteArray(bean.getId()));
                customInfo.put("profiles", TypeChangeUtil.StringToByteArray(bean.getProfiles()));
                memberInfo.setCustomInfo(customInfo);
                V2TIMGroupMemberFullInfo fullInfo = groupChatMemberEntity.getInfoMember(memberInfo);
                mGroupData3.add(fullInfo);
            }
        }
        // Shared lawyers are built the same way into the row 4 bucket.
        if (response.getData().getShared_lawyer() != null && response.getData().getShared_lawyer().size() > 0) {
            for (SharedLawyerBean bean : response.getData().getShared_lawyer()) {
                GroupChatMemberEntity groupChatMemberEntity1 = new GroupChatMemberEntity();
                GroupMemberInfo memberInfo = new GroupMemberInfo();
                memberInfo.setNickname(bean.getName());
                memberInfo.setFaceUrl(bean.getAvatar());
                HashMap<String, byte[]> customInfo = new HashMap<>();
                customInfo.put("id", TypeChangeUtil.intToByteArray(bean.getId()));
                customInfo.put("profiles", TypeChangeUtil.StringToByteArray(bean.getProfiles()));
                memberInfo.setCustomInfo(customInfo);
                V2TIMGroupMemberFullInfo fullInfo = groupChatMemberEntity1.getInfoMember(memberInfo);
                mGroupData4.add(fullInfo);
            }
        }
        if (loading != null)
            loading.setStatus(LoadingLayout.SUCCESS);
        // This refresh draws the sections built in getGroupMember together with the two buckets
        // filled here.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUniversalMemberFailure(BaseModel<Object> response) {
        // On failure the IM sections are still shown, with no legal or shared lawyer entries, and
        // the loading view shows the error.
        showToast(response.getMsg());
        mListAdapter.notifyDataSetChanged();
        if (loading != null)
            loading.setStatus(LoadingLayout.ERROR);
    }

    @Override
    public void onClick(View v) {
        // The history screen gets both ChatInfo and the conversation id, so it can work with
        // either one.
        if (v.getId() == com.garrerix.R.id.fl_history) {//聊天记录
            startActivity(ChatHistoryActivity.class, new BundleBuilder().putSerializable("chatInfo", mChatInfo).putString("search_conversation_id", mConversationId).create());
        } else if (v.getId() == com.garrerix.R.id.ll_top) {//置顶
            setTop();
        }
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> response) {
        // The looked-up user is handed on to the add-friend flow.
        AddFriendUtil.searchFriend(response.getData(), GroupChatHistoryActivity.this);
    }

    @Override
    public void authGroupResult(boolean isSuccess, boolean authType) {
        // A failed change sets the switch back; authType is the value that was asked for.
        if (!isSuccess) {
            rs_im_history.setChecked(!authType);
            return;
        }
        // On success the local detail is updated with 1 or 2, as in the request.
        mDetailData.setAuthorization(authType ? 1 : 2);
    }

    @Override
    public void managerJoinGroupResult(boolean isSuccess, int value1, String msg) {
        // On success the switch and the flag take the new state, members are reloaded from
        // scratch, and a ManagerHintEvent is posted.
        if (isSuccess) {
            ToastUtil.toastLongMessage(TextUtils.isEmpty(msg) ? "操作成功" : msg);
            rsManager.setChecked(value1 == 1);
            isShowManager = value1 == 1;
            if (v2TIMGroupMemberFullInfos != null)
                v2TIMGroupMemberFullInfos.clear();
            mGroupData1.clear();
            mGroupData2.clear();
            mGroupData3.clear();
            mGroupData4.clear();
            mGroupData5.clear();
            groupChatMemberEntityList.clear();
            getGroupMember();
            EventBus.getDefault().post(new ManagerHintEvent());
        } else {
            // On failure both the switch and the flag go back to the opposite of the value asked
            // for.
            rsManager.setChecked(value1 != 1);
            isShowManager = value1 != 1;
            ToastUtil.toastLongMessage(TextUtils.isEmpty(msg) ? "操作异常，请重试" : msg);
        }
    }

    public void setTop() {
        String groupId = mChatInfo == null ? mConversationId : mChatInfo.getId();
        // Group ids that start with "@TGS" are posted as they are, and others get the group_
        // prefix; for example "123" becomes "group_123".
        EventBus.getDefault().post(new SetGroupTopEvent(groupId.startsWith("@TGS") ? groupId : "group_" + groupId));
    }

    @Override
    public GroupChatHistoryPresenter createPresenter() {
        return new GroupChatHistoryPresenter(this);
    }
}
