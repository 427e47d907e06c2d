/*
 * Shows a group chat's details screen: the member grid, the group name, the caller's nickname, the
 * pin and receive switches, and the exit, manage and history entries. Loading runs in a fixed
 * order. initView asks the presenter for members. The presenter answers through
 * setGroupMemberList, which records the caller's role and the comma-joined member IDs, fills the
 * grid, and then calls getGroupInfo. Its SDK callback, initViewData, sets the switches, shows or
 * hides entries by role and appends placeholder cells. Every group-ID lookup uses mChatInfo's ID
 * and falls back to mConversationId when mChatInfo is null.
 */
package com.garrerix.ui.activity.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.garrerix.R;
import com.garrerix.callback.CheckSingleFriendCallback;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.event.SetGroupTopEvent;
import com.garrerix.mvp.CusGroupDetailCovenant;
import com.garrerix.mvp.CusGroupDetailPresenter;
import com.garrerix.ui.activity.LawyerMessageActivity;
import com.garrerix.ui.activity.SearchWhetherFriendActivity;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.event.CloseChatEvent;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives group member lists and the quit outcome from CusGroupDetailPresenter through the
 * MvpView callbacks.
 */
public class CusGroupDetailActivity extends BaseMvpActivity<CusGroupDetailPresenter>
        implements CusGroupDetailCovenant.MvpView{
    private static final int REQUEST_CODE_KICK = 1002;
    private static final int REQUEST_CODE_UPDATE = 1003;
    /**
     * This shares the value 1003 with REQUEST_CODE_UPDATE, so onActivityResult handles an invite
     * result the same way as an update result and reloads the members.
     */
    private static final int REQUEST_CODE_ADD = 1003;
    private static final int REQUEST_CODE_MANAGER = 1004;

    private ChatInfo mChatInfo;
    /**
     * beforeSetView sets this to "" when the extras lack the key, but it stays null when the
     * intent carries no extras at all.
     */
    private String mConversationId = null;
    private RecyclerView mRlvMember;
    /**
     * The adapter is built around this same list object, so it is only ever changed in place
     * (clear, addAll, add), never reassigned.
     */
    private List<V2TIMGroupMemberFullInfo> mGroupMemberList = new ArrayList<>();
    private RecyclerCommonAdapter<V2TIMGroupMemberFullInfo> mListAdapter;
    private FrameLayout mFlGroupName;
    private FrameLayout mFlGroupManager;
    private FrameLayout mFlGroupNickName;
    private FrameLayout mFlGroupHistory;
    private TextView mTvGroupNickName;
    private TextView mTvGroupTotal;
    private TextView mTvGroupName;
    private TextView mTvGroupExit;

    private ImageView mIvGroupName;
    /**
     * Stays at the int default until setGroupMemberList finds the caller's own entry. It is
     * compared with the GroupMemberInfo role constants.
     */
    private int mSelfRole;
    private AuthInfo mSelfInfo;
    private Switch mStTop;
    private Switch mStReceive;
    private LoadingLayout mLoadingView;
    private GroupDetailEntity mDetailData;
    /**
     * Stays null until the first member list arrives, which is why both name entries check it
     * first. It holds IDs like "a,b,c," with a trailing comma.
     */
    private StringBuilder memberIds;//群内成员id

    //防重复点击
    private final NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.layout_group_name:
                    // Renaming the group opens only after members have loaded and only for a
                    // caller whose role is not plain member. fromType 1 here and 2 for the
                    // nickname entry choose what GroupNameActivity edits.
                    if(memberIds != null && mSelfRole != GroupMemberInfo.MEMBER_ROLE_MEMBER)
                        startActivityForResult(GroupNameActivity.class,REQUEST_CODE_UPDATE,new BundleBuilder()
                                .putString("groupId",mChatInfo == null ? mConversationId : mChatInfo.getId())
                                .putInt("fromType",1)
                                .putString("ids",memberIds.toString())
                                .create());
                    break;
                case R.id.layout_group_manager:
                    // Passes along the detail entity read from the intent extras, which may be
                    // null.
                    startActivityForResult(GroupManagerActivity.class,REQUEST_CODE_MANAGER,new BundleBuilder()
                            .putString("groupId",mChatInfo ==null ?mConversationId: mChatInfo.getId())
                            .putSerializable("detail",mDetailData)
                            .putString("search_conversation_id",mConversationId)
                            .create());
                    break;
                case R.id.layout_group_nickname:
                    // Without loaded members there are no IDs to pass, so the click does nothing.
                    if(memberIds == null)
                        break;
                    startActivityForResult(GroupNameActivity.class,REQUEST_CODE_UPDATE,new BundleBuilder()
                            .putString("groupId",mChatInfo ==null ?mConversationId: mChatInfo.getId())
                            .putInt("fromType",2)
                            .putString("ids",memberIds.toString())
                            .create());
                    break;
                case R.id.fl_history:
                    startActivity(ChatHistoryActivity.class,new BundleBuilder().putSerializable("chatInfo",mChatInfo)
                            .putString("search_conversation_id",mConversationId)
                            .create());
                    break;
                // Tapping the member count opens the full member list with fromType 0.
                case R.id.tv_member_total:
                    startActivity(GroupMemberShowActivity.class, new BundleBuilder()
                            .putString("groupId",mChatInfo ==null ? mConversationId : mChatInfo.getId())
                            .putInt("fromType",0)
                            .create());
                    break;
                case R.id.tv_exit_group:
                    quitGroup();
                    break;
            }
        }
    };

    /**
     * Does nothing when the IM login ID is empty. User IDs containing "KF" open
     * LawyerMessageActivity. Any other member goes through an asynchronous friend check.
     */
    private void clickMember(V2TIMGroupMemberFullInfo memberFullInfo){
        if(TextUtils.isEmpty(IMLoginHelper.getInstance().getIMLoginInfo().getLoginId())) {//没有登录
            return;
        }
        LawyerInfoBean entity = new LawyerInfoBean();//律师
        entity.setId(memberFullInfo.getUserID());
        entity.setImg(memberFullInfo.getFaceUrl());
        entity.setName(memberFullInfo.getNickName());
        // For example, an ID "KF12" takes this branch and "u12" takes the else branch.
        if(memberFullInfo.getUserID().contains("KF")) {
            startActivity(LawyerMessageActivity.class, new BundleBuilder()
                    .putSerializable("lawyerInfo",entity)
                    .putString("groupId",mChatInfo ==null ?mConversationId : mChatInfo.getId())
                    .create());
        } else {
            UserSearchFriendEntity userSearchFriendEntity = new UserSearchFriendEntity();//普通用户
            userSearchFriendEntity.setId(memberFullInfo.getUserID());
            userSearchFriendEntity.setIm_id(memberFullInfo.getUserID());
            userSearchFriendEntity.setName(memberFullInfo.getNickName());
            userSearchFriendEntity.setAvatar(memberFullInfo.getFaceUrl());
            // The result arrives in the callback, so the screen opened depends on the server's
            // answer and not on local state.
            IMMessageManager
                    .getInstances()
                    .checkSingleFriend(memberFullInfo.getUserID()+"",new CheckSingleFriendCallback() {
                        @Override
                        public void onError(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onSuccess(String msg, boolean isFriend) {
                            // When isFriend is true, the entity is sent to
                            // SearchWhetherFriendActivity and the chat-history screen is skipped.
                            if(isFriend){
                                startActivity(SearchWhetherFriendActivity.class,new BundleBuilder()
                                        .putSerializable("friendList",userSearchFriendEntity)
                                        .create());
                                return;
                            }
                            // With no stored auth info, both fromUid and userId go out as "".
                            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                            String userId = "";
                            if(authInfo != null)
                                userId = authInfo.getId();
                            startActivity(SingleChatHistoryActivity.class,new BundleBuilder()
                                    .putString("fromUid",userId)//from_im_id
                                    .putString("toUid", ""+userSearchFriendEntity.getId())//to_im_id
                                    .putString("search_target_uid",""+userSearchFriendEntity.getId())
                                    .putString("userId",userId)//我自己的id
                                    .putBoolean("isChat",true)
                                    .create());
                        }
                    });
        }
    }

    @Override
    public void beforeSetView() {
        // Reads the extras once, before the layout is set, so initView and every later group-ID
        // lookup can rely on them.
        Bundle bundle = getIntent().getExtras();
        if(null!=bundle){
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            mConversationId = bundle.getString("search_conversation_id","");
            mDetailData = (GroupDetailEntity) getIntent().getExtras().getSerializable("detail");
        }
        // Used to find the caller's own member entry, matched by either fw_id or id.
        mSelfInfo = SerializableSpTools.getAuthInfo();
    }

    @Override
    public void setTitleBar() {
        titleBar.setTitle("聊天信息");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_group_chat_detail;
    }

    @Override
    public CusGroupDetailPresenter createPresenter() {
        return new CusGroupDetailPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLoadingView = findViewById(R.id.loading);
        // The spinner stays up until setGroupMemberList switches the layout to SUCCESS.
        mLoadingView.setStatus(LoadingLayout.LOADING);
        mRlvMember = findViewById(R.id.rv_list_content);
        mFlGroupName = findViewById(R.id.layout_group_name);
        mFlGroupManager = findViewById(R.id.layout_group_manager);
        mFlGroupNickName = findViewById(R.id.layout_group_nickname);
        mFlGroupHistory = findViewById(R.id.fl_history);
        mTvGroupTotal = findViewById(R.id.tv_member_total);
        mTvGroupName = findViewById(R.id.tv_group_name);
        mIvGroupName = findViewById(R.id.iv_group_name);
        mTvGroupNickName = findViewById(R.id.tv_nickname);
        mTvGroupExit = findViewById(R.id.tv_exit_group);
        mStTop = findViewById(R.id.rs_top);
        mStReceive = findViewById(R.id.rs_receive);
        // Listeners and the adapter are set up before the member request, so the presenter's
        // answer finds a ready grid to notify.
        initListener();
        initMemberAdapter();
        if(mvpPresenter != null)
            mvpPresenter.getGroupMember(mChatInfo ==null ?mConversationId: mChatInfo.getId());
    }

    /**
     * 获取网络数据，更新控件详情后调用
     */
    private void getGroupInfo(){
        List<String> groupIdList = new ArrayList<>();
        // Asks for exactly one group, so the callback reads only index 0.
        groupIdList.add(mChatInfo ==null ? mConversationId : mChatInfo.getId());
        V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // An empty result list leaves every view as it was.
                if(v2TIMGroupInfoResults.size() > 0){
                    V2TIMGroupInfo info = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    initViewData(info);
                }
            }

            // On failure the message is shown, and the switches, group name and placeholders keep
            // their current state.
            @Override
            public void onError(int i, String s) {
                ToastUtil.toastLongMessage(s);
            }
        });
    }

    private void initListener(){
        mFlGroupName.setOnClickListener(noDoubleClickListener);
        mFlGroupManager.setOnClickListener(noDoubleClickListener);
        mFlGroupNickName.setOnClickListener(noDoubleClickListener);
        mFlGroupHistory.setOnClickListener(noDoubleClickListener);
        mTvGroupExit.setOnClickListener(noDoubleClickListener);
        mTvGroupTotal.setOnClickListener(noDoubleClickListener);
        // Both switches route through handlers that act only on user presses.
        mStTop.setOnCheckedChangeListener(this::onTopCheckedChanged);
        mStReceive.setOnCheckedChangeListener(this::setReceive);
    }

    private void initMemberAdapter(){
        // The grid shows five members per row.
        mRlvMember.setLayoutManager(new GridLayoutManager(CusGroupDetailActivity.this, 5));
        mListAdapter = new RecyclerCommonAdapter<V2TIMGroupMemberFullInfo>(this,R.layout.item_gorup_chat,mGroupMemberList) {
            @Override
            public void convert(RecyclerViewHolder holder, V2TIMGroupMemberFullInfo item, int position) {
                // Clears the name first because view holders are recycled and placeholder cells
                // set no name.
                holder.setText(R.id.tv_name,"");
                // Null entries are the placeholders appended by initViewData. For a caller who is
                // not a plain member the list ends with two nulls. With 7 members the size is 9,
                // so position 7 shows invite and position 8 shows kick.
                if(null==item){//最后一个，添加或者删除群成员 模拟的item
                    if(mSelfRole !=GroupMemberInfo.MEMBER_ROLE_MEMBER){//群主或管理员
                        if(position==mGroupMemberList.size()-2){//邀请
                            Glide.with(CusGroupDetailActivity.this)
                                    .load(com.garrerix.iresource.R.mipmap.group_add_user)
                                    .into((ImageView)holder.getView(R.id.riv_img));
                            holder.getView(R.id.ll_layout).setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    itemClick(null,1);
                                }
                            });
                        }else if(position == mGroupMemberList.size()-1){//踢人
                            Glide.with(CusGroupDetailActivity.this)
                                    .load(com.garrerix.iresource.R.mipmap.group_del_user)
                                    .into((ImageView)holder.getView(R.id.riv_img));
                            holder.getView(R.id.ll_layout).setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    itemClick(null,2);
                                }
                            });
                        }
                    }else{
                        // This branch is for callers whose role is plain member.
                        if(position == mGroupMemberList.size()-1){//邀请
                            Glide.with(CusGroupDetailActivity.this)
                                    .load(com.garrerix.iresource.R.mipmap.group_add_user)
                                    .into((ImageView)holder.getView(R.id.riv_img));
                            holder.getView(R.id.ll_layout).setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    itemClick(null,1);
                                }
                            });
                        }
                    }
                    return;
                }
                // The caller's own cell also fills the nickname row. The same priority applies as
                // for cell names: friend remark first, then name card, then nickname.
                if(item.getUserID().equals(mSelfInfo.getFw_id()) || item.getUserID().equals(mSelfInfo.getId())){
                    mTvGroupNickName.setText(TextUtils.isEmpty(item.getFriendRemark()) ? (TextUtils.isEmpty(item.getNameCard())?item.getNickName() : item.getNameCard()) :item.getFriendRemark());
                }
                String avatar = item.getFaceUrl();
                // An avatar value not starting with "http" is treated as a relative path and given
                // a fixed URL prefix.
                if(!avatar.startsWith("http"))
                    avatar = "https://files.example/uploads/"+avatar;
                GlideUtil.loadImageViewCrop(CusGroupDetailActivity.this,avatar,((ImageView)holder.getView(R.id.riv_img)),com.garrerix.iresource.R.drawable.logo,com.garrerix.iresource.R.drawable.logo);
                holder.setText(R.id.tv_name,TextUtils.isEmpty(item.getFriendRemark()) ? (TextUtils.isEmpty(item.getNameCard())?item.getNickName() : item.getNameCard()) :item.getFriendRemark());
                // Type 0 sends the tap to clickMember for this member.
                holder.setOnClickListener(R.id.ll_layout, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        itemClick(item,0);
                    }
                });
            }
        };
        mRlvMember.setAdapter(mListAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initViewData(V2TIMGroupInfo info){
        // The receive switch is checked only when the SDK's receive option equals 2.
        mStReceive.setChecked(info.getRecvOpt() == 2);
        mTvGroupName.setText(info.getGroupName());
        // The edit icon is hidden for plain members. The manager entry is shown only to the owner.
        // The exit entry is hidden from the owner.
        mIvGroupName.setVisibility(mSelfRole == GroupMemberInfo.MEMBER_ROLE_MEMBER?View.GONE:View.VISIBLE);
        mFlGroupManager.setVisibility(mSelfRole == GroupMemberInfo.MEMBER_ROLE_OWNER?View.VISIBLE:View.GONE);
        mTvGroupExit.setVisibility(mSelfRole == GroupMemberInfo.MEMBER_ROLE_OWNER?View.GONE:View.VISIBLE);
        mStTop.setChecked(ConversationManagerKit.getInstance().isTopConversation(mChatInfo==null?mConversationId:mChatInfo.getId()));
        // The placeholders are appended after the real members. setGroupMemberList clears the list
        // first, so each reload starts again from real members before these are added.
        if(mSelfRole != GroupMemberInfo.MEMBER_ROLE_MEMBER){
            mGroupMemberList.add(null);
            mGroupMemberList.add(null);
        }
        if(mListAdapter != null)
            mListAdapter.notifyDataSetChanged();
    }

    /**
     * type 1 invites, type 2 kicks, and any other value opens the given member. The invite path
     * can read memberIds directly because placeholder cells exist only after setGroupMemberList
     * has assigned it.
     */
    private void itemClick(V2TIMGroupMemberFullInfo item ,int type){
        if(type == 1){//邀请
            startActivityForResult(GroupAddUserActivity.class,REQUEST_CODE_ADD,new BundleBuilder()
                    .putString("groupId",mChatInfo ==null ?mConversationId : mChatInfo.getId())
                    .putInt("fromType",3)
                    .putString("ids",memberIds.toString())
                    .create());
        }else if(type == 2){//踢人
            startActivityForResult(GroupKickUserActivity.class,REQUEST_CODE_KICK,new BundleBuilder()
                    .putString("groupId",mChatInfo ==null ?mConversationId: mChatInfo.getId())
                    .create());
        }else{
            clickMember(item);
        }
    }

    /**
     * isPressed filters out the programmatic setChecked in initViewData, so only a user tap posts
     * the pin event.
     */
    void onTopCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.isPressed()){
            setTop();
        }
    }

    /**
     * Dismisses the popup before the request. The presenter reports the outcome through
     * quitGroupResult.
     */
    void confirmQuitGroup(CustomMessagePopup customMessagePopup, View v) {
        customMessagePopup.dismiss();
        if(mvpPresenter != null)
            mvpPresenter.quitGroup(mChatInfo==null?mConversationId:mChatInfo.getId());
    }

    private void quitGroup() {// 退出群聊客户需要提示
        // The exit needs an explicit confirmation. Nothing is sent unless the popup's confirm
        // click fires.
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(this,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,"提示","确定退出群聊？");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCustomMessageClick(v -> confirmQuitGroup(customMessagePopup,v));
        customMessagePopup.showPopupWindow();
    }

    void setReceive(CompoundButton buttonView, boolean isChecked) {
        // This is the same guard as in onTopCheckedChanged. The setChecked calls in initViewData
        // and in the callbacks below do not resend the option.
        if(buttonView.isPressed()){
            // On success the switch takes the returned Boolean when there is one. On error it
            // flips back to the opposite of the requested state.
            GroupChatManagerKit.getInstance().setGroupReceiveOpt(mChatInfo==null?mConversationId:mChatInfo.getId(),  isChecked, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if(data instanceof Boolean) {
                        if(mStReceive != null)
                            mStReceive.setChecked((Boolean)data);
                    }
                    ToastUtil.toastLongMessage("设置成功");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    if(mStReceive != null)
                        mStReceive.setChecked(!isChecked);
                    ToastUtil.toastLongMessage(errMsg);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Kick and update results, and invite results through the shared code, reload the members,
        // which also re-runs getGroupInfo. A manager result passes RESULT_OK back and closes this
        // screen.
        super.onActivityResult(requestCode, resultCode, data);
        if((requestCode == REQUEST_CODE_KICK || requestCode == REQUEST_CODE_UPDATE) && resultCode ==RESULT_OK){
            if(mvpPresenter != null)
                mvpPresenter.getGroupMember(mChatInfo==null?mConversationId:mChatInfo.getId());
        }else if(requestCode == REQUEST_CODE_MANAGER && resultCode ==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void quitGroupResult(boolean res) {
        if(res){
            EventBus.getDefault().post(new CloseChatEvent());
            finish();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setGroupMemberList(List<V2TIMGroupMemberFullInfo> list) {
        memberIds = new StringBuilder();
        for(V2TIMGroupMemberFullInfo item:list){//获取群成员id列表
            memberIds.append(item.getUserID()).append(",");
            if(item.getUserID().equals(mSelfInfo.getFw_id()) || item.getUserID().equals(mSelfInfo.getId())){
                mSelfRole = item.getRole();
            }
        }
        // Counts only real members, because the placeholders are added later in initViewData.
        mTvGroupTotal.setText(getString(com.garrerix.iresource.R.string.group_content_member,list.size()));
        mGroupMemberList.clear();
        mGroupMemberList.addAll(list);
        if(mListAdapter != null)
            mListAdapter.notifyDataSetChanged();
        mLoadingView.setStatus(LoadingLayout.SUCCESS);
        getGroupInfo();//更新其余视图数据
    }

    public void setTop() {
        String groupId = mChatInfo == null ? mConversationId : mChatInfo.getId();
        EventBus.getDefault().post(new SetGroupTopEvent(groupId.startsWith("@TGS")
                ? groupId : "group_"+groupId));
    }

}
