/*
 * Lists a group's members with a live search filter, in one of two modes chosen by the "fromType"
 * extra. In mode 0 it browses members: role badges are shown, owners and admins are flagged as top
 * entries, and tapping a member opens a lawyer page, a friend page or a chat. In mode 1 it picks a
 * new owner: tapping another member asks for confirmation and then calls the presenter to transfer
 * ownership, and success returns RESULT_OK. The presenter delivers members to setGroupMemberData.
 * That method fills mMemberInfoList, which is the displayed list, and mAllMemberList, which is the
 * search source. updateListAdapter then pushes the displayed list to the adapter, decoration and
 * index bar.
 */
package com.garrerix.ui.activity.im;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.callback.CheckSingleFriendCallback;
import com.garrerix.iresource.R;
import com.garrerix.mvp.GroupMemberCovenant;
import com.garrerix.mvp.GroupMemberShowPresenter;
import com.garrerix.ui.activity.LawyerMessageActivity;
import com.garrerix.ui.activity.SearchWhetherFriendActivity;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.entity.SuspensionDecoration;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public class GroupMemberShowActivity extends BaseMvpActivity<GroupMemberShowPresenter> implements GroupMemberCovenant.MvpView {

    private static final String TAG = "GroupMemberShowActivity";
    /**
     * 群聊id
     */
    private String groupId;
    /**
     * This decoration gets mMemberInfoList when it is created and is given the list again on every
     * refresh.
     */
    private SuspensionDecoration mDecoration;
    /**
     * Holds the members currently shown; search overwrites it with matches, and the decoration and
     * index bar also read it.
     */
    private List<ContactItemBean> mMemberInfoList = new ArrayList<>();
    /**
     * Holds a full copy of the last load from the presenter, so a search always filters all
     * members rather than the previous result.
     */
    private List<ContactItemBean> mAllMemberList = new ArrayList<>();
    /**
     * A member is marked selected when its id appears here, and selected items are added to it
     * during each load.
     */
    private CopyOnWriteArrayList<ContactItemBean> mEmptyInfoList = new CopyOnWriteArrayList<>();
    private RecyclerCommonAdapter<ContactItemBean> mListAdapter;
    RecyclerView mRlvMember;
    IndexBar mIndexBar;
    EditText mETInput;
    TextView mTvSideBarHint;
    /**
     * Used as a single-entry list that holds the current query.
     */
    private List<String> mSearchFriendList = new ArrayList<>();
    /**
     * 0 is browse mode (the default when the extra is missing); 1 is owner-picker mode.
     */
    private int mFromType = 0;
    private AuthInfo selfAuthInfo;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        groupId = getIntent().getExtras().getString("groupId");
        mFromType = getIntent().getExtras().getInt("fromType", 0);
        selfAuthInfo = SerializableSpTools.getAuthInfo();
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_group_member_show;
    }

    @SuppressLint("NewApi")
    @Override
    public void initView(Bundle savedInstanceState) {
        mRlvMember = findViewById(com.garrerix.R.id.rv_list);
        mIndexBar = findViewById(com.garrerix.R.id.contact_indexBar);
        mETInput = findViewById(com.garrerix.R.id.et_input);
        mTvSideBarHint = findViewById(com.garrerix.R.id.contact_tvSideBarHint);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(
                this);
        mRlvMember.setLayoutManager(customLinearLayoutManager);
        mRlvMember.setItemAnimator(new DefaultItemAnimator());
        mRlvMember
                .addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Clears any offsets, so rows sit flush with each other.
                        outRect.set(0,0,0,0);
                    }
                });
        mListAdapter = new RecyclerCommonAdapter<ContactItemBean>(this, com.garrerix.R.layout.item_group_member_show,new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ContactItemBean data, int position) {
                // The role badge shows only in browse mode and only for members whose role is not
                // plain member.
                holder.setVisible(com.garrerix.R.id.rt_role, mFromType == 0 && data.getRole() != GroupMemberInfo.MEMBER_ROLE_MEMBER);
                holder.setVisible(com.garrerix.R.id.iv_check,false);
                // The owner and administrator labels go on the badge; plain members get empty
                // text.
                holder.setText(com.garrerix.R.id.rt_role, data.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER ? "群主" : (data.getRole() == GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR ? "管理员" : ""));
                RadiusTextView radiusTextView = holder.getView(com.garrerix.R.id.rt_role);
                // The badge colour follows the same role choice, and plain members get
                // transparent.
                radiusTextView.getDelegate().i = getResources().getColor(data.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER ? com.dalrivia.module.ibase.R.color.c_FFD63C : (data.getRole() == GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR ? com.dalrivia.module.ibase.R.color.c_00C8C8 : com.dalrivia.module.ibase.R.color.colorTransparent));
                GlideUtil.loadImageViewCrop(GroupMemberShowActivity.this, data.getAvatarurl(), holder.getView(com.garrerix.R.id.riv_img), R.drawable.logo, R.drawable.logo);
                ((TextView)holder.getView(com.garrerix.R.id.tv_name)).setText(TextUtils.isEmpty(data.getRemark()) ? data.getNickname() : data.getRemark());
                holder.getView(com.garrerix.R.id.cl_layout).setOnClickListener(v -> {
                    if(mFromType == 1) {
                        // Tapping your own entry, matched against either the stored fw_id or id,
                        // only shows a toast. This needs the auth info loaded in beforeSetView to
                        // be non-null.
                        if(data.getId().equals(selfAuthInfo.getFw_id()) || data.getId().equals(selfAuthInfo.getId())){
                            ToastUtil.toastShortMessage("您已经是群主身份");
                        }else{
                            switchMemberRole(data);
                        }
                    }else{
                        clickMember(data);
                    }
                });
            }
        };
        mRlvMember.setAdapter(mListAdapter);
        // The assignment keeps a handle on the decoration so updateListAdapter can give it new
        // data.
        mRlvMember.addItemDecoration(mDecoration = new SuspensionDecoration(this, mMemberInfoList));
        // The index bar scrolls the list through the same layout manager, and it is hidden again
        // on every refresh.
        mIndexBar.setPressedShowTextView(mTvSideBarHint).setNeedRealIndex(false).setLayoutManager(customLinearLayoutManager);
        initInputListener();
        if(mvpPresenter != null) {
            // The second argument is true only in browse mode.
            mvpPresenter.getGroupMember(groupId, mFromType == 0);
        }
    }

    private void clickMember(ContactItemBean data) {
        // If there is no IM login id, the tap does nothing.
        String loginId = IMLoginHelper.getInstance().getIMLoginInfo().getLoginId();
        if(TextUtils.isEmpty(loginId)){
            return;
        }
        // Any id containing "KF" opens the lawyer page, with a bean built from the member's id,
        // avatar and nickname, plus the group id.
        if(data.getId().contains("KF")) {
            //跳转到律师个人页
            LawyerInfoBean lawyerInfo = new LawyerInfoBean();
            lawyerInfo.setId(data.getId());
            lawyerInfo.setImg(data.getAvatarurl());
            lawyerInfo.setName(data.getNickname());
            startActivity(LawyerMessageActivity.class, new BundleBuilder().putSerializable("lawyerInfo", lawyerInfo).putString("groupId", groupId).create());
        }else {
            UserSearchFriendEntity entity = new UserSearchFriendEntity();
            entity.setId(data.getId());
            entity.setIm_id(data.getId());
            entity.setName(data.getNickname());
            entity.setAvatar(data.getAvatarurl());
            // The friendship check runs asynchronously, and its callback decides which screen
            // opens.
            IMMessageManager.getInstances().checkSingleFriend(data.getId() + "", new CheckSingleFriendCallback() {
                @Override
                public void onError(String s) {
                    showToast(s);
                }

                @Override
                public void onSuccess(String s, boolean have) {
                    if (have) {
                        startActivity(SearchWhetherFriendActivity.class, new BundleBuilder().putSerializable("friendList", entity).create());
                    } else {
                        // If there is no stored auth info, the own uid sent to the chat screen
                        // stays an empty string.
                        AuthInfo userInfo = SerializableSpTools.getAuthInfo();
                        String uId = "";
                        if (userInfo != null) {
                            uId = userInfo.getId();
                        }
                        startActivity(SingleChatHistoryActivity.class,
                                new BundleBuilder()
                                        .putString("fromUid", uId)
                                        .putString("search_target_uid", entity.getId()).putString("toUid", entity.getId() + "").putString("userId", uId)
                                        .putBoolean("isChat", true)//是否是聊天进入
                                        .create());
                    }
                }
            });
        }
    }

    /**
     * 改变群成员权限
     * @param entity
     */
    private void switchMemberRole(ContactItemBean entity) {
        // The confirmation names the target, using the remark if it has one and the nickname
        // otherwise.
        final CustomMessagePopup popup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,"群主转让",
                "转让给“" + (TextUtils.isEmpty(entity.getRemark()) ? entity.getNickname() : entity.getRemark()) + "”后,您将失去群主身份.");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setCustomMessageClick(v -> handleRoleSwitchConfirm(popup, entity, v));
        popup.showPopupWindow();
    }

    private void initFriendSelected(ContactItemBean friendInfo) {
        // A linear scan that compares by id; several matches still just set the flag once.
        for(ContactItemBean item : mEmptyInfoList){
            if(friendInfo.getId().equals(item.getId())){
                friendInfo.setSelected(true);
            }
        }
    }

    private void initInputListener() {
        mETInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field asks the presenter for a fresh load instead of restoring
                // mAllMemberList from memory.
                if(TextUtils.isEmpty(s.toString())){
                    if(mvpPresenter != null) {
                        mvpPresenter.getGroupMember(groupId, mFromType == 0);
                    }
                    return;
                }
                // Every non-empty edit filters again right away, so the search key on the keyboard
                // is not needed.
                mSearchFriendList.clear();
                mSearchFriendList.add(s.toString());
                searchFriendList(mSearchFriendList);
            }
        });
        mETInput.setOnEditorActionListener(this::onSearchEditorAction);
    }

    private void searchFriendList(List<String> searchList) {
        // Only the first entry is used. Matching is a case-sensitive substring test on nickname,
        // then remark, and a member matching both is added once. The filter runs over the full
        // list last loaded from the presenter, so each call searches all members.
        String searchStr = searchList.get(0);
        List<ContactItemBean> resultList = new ArrayList<>();
        for(ContactItemBean one : mAllMemberList){
            if(!TextUtils.isEmpty(one.getNickname()) && one.getNickname().contains(searchStr)){
                resultList.add(one);
            }else if(!TextUtils.isEmpty(one.getRemark()) && one.getRemark().contains(searchStr)){
                resultList.add(one);
            }
        }
        mMemberInfoList.clear();
        mMemberInfoList.addAll(resultList);
        updateListAdapter();
    }

    void updateListAdapter() {
        // Wrapped in runOnUiThread so the refresh happens on the main thread whichever thread
        // calls it.
        runOnUiThread(()->{
            // hide() is scheduled 200 ms later on a Handler made here, which is bound to the main
            // looper.
            new Handler().postDelayed(() -> hide(), 200L);
            // The adapter keeps its own list, so it is cleared and refilled from mMemberInfoList
            // instead of sharing that list.
            mListAdapter.getDatas().clear();
            mIndexBar.setSourceDatas(mMemberInfoList).invalidate();
            mIndexBar.setVisibility(View.GONE);
            mDecoration.setDatas(mMemberInfoList);
            mListAdapter.getDatas().addAll(mMemberInfoList);
            mListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onDestroy() {
        try {
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void setTitleBar() {
        // The title follows the mode: the member list title in mode 0 and the owner-picker title
        // in mode 1.
        titleBar.y(mFromType == 0 ? "群成员" : "选择群主");
        titleBar.q(SizeUtils.dp2px(20));
    }

    @Override
    public void setGroupMemberData(List<V2TIMGroupMemberFullInfo> memberInfos) {
        // memberInfos must be non-null. The displayed list is rebuilt from scratch on every load,
        // including the reloads triggered by clearing the search.
        mMemberInfoList.clear();
        for(int i=0; i < memberInfos.size(); i++){
            V2TIMGroupMemberFullInfo memberInfo = memberInfos.get(i);
            ContactItemBean item = new ContactItemBean();
            item.setId(memberInfo.getUserID());
            // The friend remark comes first; if it is empty, the group name card is used as the
            // remark.
            item.setRemark(TextUtils.isEmpty(memberInfo.getFriendRemark()) ? memberInfo.getNameCard() : memberInfo.getFriendRemark());
            item.setNickname(memberInfo.getNickName());
            item.setRole(memberInfo.getRole());
            if(mFromType == 0) {
                // In browse mode every member shares the owner/admin index tag, and only non-plain
                // members are flagged as top entries. In picker mode every member gets the "↑"
                // tag.
                item.setTop(memberInfo.getRole() != GroupMemberInfo.MEMBER_ROLE_MEMBER ? true : false);
                item.setBaseIndexTag("群主、管理员");
            }else{
                item.setBaseIndexTag("↑");
            }
            item.setShowTitle(true);
            item.setAvatarurl(memberInfo.getFaceUrl());
            initFriendSelected(item);
            if(item.isSelected()){
                mEmptyInfoList.add(item);
            }
            mMemberInfoList.add(item);
        }
        // Copied after the loop, so later searches filter this load's members.
        mAllMemberList.clear();
        mAllMemberList.addAll(mMemberInfoList);
        updateListAdapter();
    }

    @Override
    public void transferGroupOwnerResult(boolean success) {
        // On failure the picker stays open, so another member can be chosen.
        if(success){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public GroupMemberShowPresenter createPresenter() {
        return new GroupMemberShowPresenter(this);
    }

    public boolean onSearchEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // An empty query on the search key shows a toast instead of filtering.
            if(TextUtils.isEmpty(mETInput.getText().toString())){
                ToastUtil.toastShortMessage(getString(R.string.im_group_invite_search_empty));
            }else {
                mSearchFriendList.clear();
                mSearchFriendList.add(mETInput.getText().toString());
                searchFriendList(mSearchFriendList);
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    void handleRoleSwitchConfirm(CustomMessagePopup popup, ContactItemBean entity, View v) {
        // The popup closes before the request is sent. The clicked view v is not checked, so any
        // click the popup routes here starts the transfer.
        popup.dismiss();
        if(mvpPresenter != null){
            mvpPresenter.transferGroupOwner(groupId,entity.getId());
        }
    }

}
