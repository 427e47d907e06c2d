/*
 * Shows a group's members as a checkable list and removes the checked ones from the group. Launch
 * extras set the group ID and two mode flags; initView builds the list and starts a background
 * fetch whose callback drops rows by user-ID rules, records the viewer's own role, converts the
 * rest into ContactItemBean rows and posts them to the adapter on the UI thread. Tapping rows
 * toggles them in a separate selection list, which drives the counter on the title-bar button. The
 * button checks the selection and permissions, asks for confirmation, then kicks through the IM
 * SDK or a server request, and both success paths clear the selection and reload the list.
 */
package com.garrerix.ui.activity.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.iresource.R;
import com.garrerix.mvp.AddFriendsCovenant;
import com.garrerix.mvp.AddFriendsPresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.MemberCanInvite;
import com.belratro.common.entity.SearchJoinerEntity;
import com.belratro.common.entity.SuspensionDecoration;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.garrerix.im.utils.GroupMemberUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.ExitConfirmDialog;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the add-friends MVP view only to receive onKickOut; the other callbacks of that
 * interface are left empty here.
 */
public class GroupKickUserActivity extends BaseMvpActivity<AddFriendsPresenter> implements BaseView,
        AddFriendsCovenant.MvpView {
    private static final String TAG = GroupKickUserActivity.class.getSimpleName();
    RecyclerCommonAdapter<ContactItemBean> mListAdapter;

    IndexBar                                            mIndexBar;
    private SuspensionDecoration                        mDecoration;
    RecyclerView                                        mRlvMember;
    private LoadingLayout                               mLoadingLayout;
    /**
     * Rows currently shown; the same list object is handed to the suspension decoration and the
     * index bar, so it is cleared and refilled in place rather than replaced.
     */
    private List<ContactItemBean>                       mMemberInfoList   = new ArrayList<>();
    /**
     * Members the user has checked, matched by ID. The button label, the permission check and both
     * kick requests all read this list.
     */
    List<ContactItemBean>                               mEmptyInfoList    = new ArrayList<>();
    /**
     * Set after any successful kick so that leaving the screen reports RESULT_OK.
     */
    private boolean                                     isChangeMember    = false;
    /**
     * -1 means the kick goes straight through the IM SDK and the role check applies; any other
     * value sends a server request and skips that check.
     */
    private int                                         sendRoleType      = -1;
    private int                                         isKf              = 0;
    private String                                      mSelfUserId, mBindUid;
    TextView                                            mTvSideBarHint,
            mTvOption;
    private String                                      groupId;
    /**
     * Starts as an ordinary member, so if the viewer's own ID is never found, the permission check
     * still refuses to kick admins and owners.
     */
    private int mSelfRole = V2TIMGroupMemberFullInfo
            .V2TIM_GROUP_MEMBER_ROLE_MEMBER;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        groupId = getIntent().getExtras().getString("groupId");
        sendRoleType = getIntent().getExtras().getInt("sendRoleType", -1);
        isKf = getIntent().getExtras().getInt("isKf", -1);
        mBindUid = getIntent().getExtras().getString("bindUid", "");
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // The viewer's ID is fw_id when that is set, otherwise id; the fetch callback and the kick
        // request derive it the same way.
        mSelfUserId = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
    }

    @Override
    public AddFriendsPresenter createPresenter() {
        return new AddFriendsPresenter(GroupKickUserActivity.this);
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_group_kick_user;
    }

    @SuppressLint("NewApi")
    @Override
    public void initView(Bundle savedInstanceState) {
        mLoadingLayout = findViewById(com.garrerix.R.id.layoutLoading);
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
        mRlvMember = findViewById(com.garrerix.R.id.rv_list);
        mIndexBar = findViewById(com.garrerix.R.id.contact_indexBar);
        mTvSideBarHint = findViewById(com.garrerix.R.id.contact_tvSideBarHint);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        mRlvMember.setLayoutManager(customLinearLayoutManager);
        CommonCalls.setVerticalLayout(mRlvMember);
        // Forces zero offsets on every row, so the only spacing comes from the layouts and the
        // suspension decoration.
        mRlvMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 0);
            }
        });
        mListAdapter = new RecyclerCommonAdapter<ContactItemBean>(this, com.garrerix.R.layout.item_group_add_user, new ArrayList<ContactItemBean>()) {
            @Override
            public void convert(final RecyclerViewHolder holder, final ContactItemBean item, final int position) {
                ((ImageView) holder.getView(com.garrerix.R.id.iv_check)).setImageResource(item.isSelected() ? R.mipmap.check_selected : R.mipmap.check_selecte);
                GlideUtil.loadImageViewCrop(GroupKickUserActivity.this,
                        item.getAvatarurl(), (ImageView) holder.getView(com.garrerix.R.id.riv_img), R.drawable.logo, R.drawable.logo);
                ((TextView) holder.getView(com.garrerix.R.id.tv_name)).setText(
                        TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark());
                // The listener captures this bind's position, which notifyDataSetChanged refreshes
                // on reload.
                holder.getView(com.garrerix.R.id.cl_layout).setOnClickListener(v -> onCheckItemClick(position, item, holder, v));
            }
        };
        mRlvMember.setAdapter(mListAdapter);
        mRlvMember.addItemDecoration(mDecoration = new SuspensionDecoration(this, mMemberInfoList));
        // The index bar is wired to the layout manager, but updateListAdapter hides it after each
        // data load.
        mIndexBar.setPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(false)
                .setLayoutManager(customLinearLayoutManager);
        getMemberList();
    }

    /**
     * 已选中的用户再次点击时从已选列表中移除，否则加入已选列表
     */
    final void mergeSelectedList(ContactItemBean item) {
        // Returning right after remove ends the for-each before its iterator is used again, so
        // removing during iteration does not throw.
        for (ContactItemBean bean : mEmptyInfoList) {
            if (bean.getId().equals(item.getId())) {
                mEmptyInfoList.remove(bean);
                return;
            }
        }
        mEmptyInfoList.add(item);
    }

    void getMemberList() {
        showLoading();
        // The member fetch starts on a worker thread; the loading view stays up until a callback
        // calls hide.
        ThreadHelper.INST.execute(new Runnable() {
            @Override
            public void run() {
                fetchGroupMembers(GroupKickUserActivity.this);
            }
        });
    }

    /**
     * 从群组中获取成员列表
     */
    private static void fetchGroupMembers(final GroupKickUserActivity activity) {
        // Every page of the member list is fetched before the screen is filled.
        GroupMemberUtil.getAllMembers(activity.groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onError(int code, String errorInfo) {
                LoggerUtil.e("fbw", "错误信息:" + code + errorInfo);
                activity.mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                activity.hide();
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> members) {
                activity.hide();
                if (members.size() > 0) {
                    activity.mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
                    AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                    String fwId = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
                    // Iterating a CopyOnWriteArrayList walks a snapshot, which lets the loop
                    // remove entries from the same list without a ConcurrentModificationException.
                    CopyOnWriteArrayList<V2TIMGroupMemberFullInfo> list = new CopyOnWriteArrayList<V2TIMGroupMemberFullInfo>(members);
                    for (V2TIMGroupMemberFullInfo bean : list) {
                        if (bean.getUserID().equals(fwId)) {
                            // The role is recorded before any filtering, so the viewer's own role
                            // is known even though their row is dropped below.
                            activity.mSelfRole = bean.getRole();
                        }
                        // With isKf equal to 1, only IDs starting with KF other than the viewer
                        // are kept; for example KF1, the viewer and u2 leave only KF1.
                        if (activity.isKf == 1) {
                            if (!(bean.getUserID().startsWith("KF") && !bean.getUserID().equals(fwId))) {
                                list.remove(bean);
                            }
                            continue;
                        }
                        // For group IDs starting with @TGS, only the viewer's own row is dropped
                        // and every other member stays listed.
                        if (activity.groupId.startsWith("@TGS")) {
                            if (bean.getUserID().equals(fwId)) {
                                list.remove(bean);
                            }
                            continue;
                        }
                        // In the default case the viewer, KF-prefixed IDs, SERVICE-prefixed IDs
                        // and the bindUid passed in at launch are all removed.
                        if (bean.getUserID().startsWith("KF") || bean.getUserID().equals(fwId)
                                || bean.getUserID().equals(activity.mBindUid)) {
                            list.remove(bean);
                        }
                        if (bean.getUserID().startsWith("SERVICE")) {
                            list.remove(bean);
                        }
                    }
                    // An emptied list still goes through assembleMemberListData, so rows from an
                    // earlier load are cleared from the adapter.
                    if (list.size() == 0) {
                        activity.mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                    }
                    activity.assembleMemberListData(list);
                } else {
                    activity.mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                }
            }
        });
    }

    /**
     * 初始化被选中状态
     */
    private void initMemberSelected(ContactItemBean bean) {
        // Keeps a row checked across reloads when its ID is still in the selection; after a kick
        // the selection is cleared first, so nothing stays checked.
        for (ContactItemBean item : mEmptyInfoList) {
            if (bean.getId().equals(item.getId())) {
                bean.setSelected(true);
            }
        }
    }

    private void assembleMemberListData(List<V2TIMGroupMemberFullInfo> memberList) {
        //数据组装
        mMemberInfoList.clear();
        for (V2TIMGroupMemberFullInfo info : memberList) {
            ContactItemBean bean = new ContactItemBean();
            bean.setId(info.getUserID());
            bean.setRemark(info.getFriendRemark());
            bean.setNickname(info.getNickName());
            bean.setAvatarurl(info.getFaceUrl());
            bean.setRole(info.getRole());
            // Every row gets the same index tag and a visible title, so the suspension decoration
            // groups all members under one header.
            bean.setBaseIndexTag("\u2191");
            bean.setShowTitle(true);
            initMemberSelected(bean);
            mMemberInfoList.add(bean);
            //自身角色
            if (info.getUserID().equals(mSelfUserId)) {
                mSelfRole = info.getRole();
            }
        }
        updateListAdapter();
    }

    void updateListAdapter() {
        // Adapter and view updates are posted to the UI thread because this method runs from the
        // fetch callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Handler is created inside the UI-thread runnable, so it is bound to the main
                // looper; the loading indicator is hidden 200 ms after the rows are applied.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, 200L);
                // The adapter keeps its own list, so rows are copied in from mMemberInfoList after
                // clearing rather than sharing that list.
                mListAdapter.getDatas().clear();
                mIndexBar.setSourceDatas(mMemberInfoList)//设置数据
                        .invalidate();
                mIndexBar.setVisibility(View.GONE);
                mDecoration.setDatas(mMemberInfoList);
                mListAdapter.getDatas().addAll(mMemberInfoList);
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y("删除成员");
        titleBar.q(SizeUtils.dp2px(20f));
        mTvOption = titleBar.e(Gravity.END);
        mTvOption.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvOption.setBackgroundResource(com.garrerix.R.drawable.bg_radius_e62819_3dp);
        mTvOption.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(6), ScreenUtil.dip2px(10), ScreenUtil.dip2px(6));
        // The button label shows the selected count, starting at 0 and reset to 0 after each
        // successful kick.
        mTvOption.setText(getString(R.string.im_group_del, 0));
        mTvOption.setTextSize(14);
        mTvOption.setTextColor(ContextCompat.getColor(this, com.garrerix.R.color.white));
        mTvOption.getPaint().setFakeBoldText(true);
        mTvOption.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mEmptyInfoList.size() <= 0) {
                    ToastUtil.toastShortMessage(getString(R.string.im_group_kick_error));
                    return;
                }
                String checkStr = onCheckKickPermission();
                // The role check is enforced only in SDK mode; in server mode a non-empty warning
                // is ignored and the dialog still opens.
                if (!TextUtils.isEmpty(checkStr) && -1 == sendRoleType) {
                    ToastUtil.toastShortMessage(checkStr);
                    return;
                }
                showConfirmDialog(getString(R.string.im_group_kick_alert));
            }
        });
    }

    public void showConfirmDialog(String message) {
        final ExitConfirmDialog fragment = new ExitConfirmDialog();
        // Not cancelable, so the dialog closes only through its two buttons.
        fragment.setCancelable(false);
        fragment.setMessage(message);
        if (fragment.isAdded()) {
            fragment.dismiss();
        } else {
            fragment.setPositiveClickListener(() -> runConfirmedKick(fragment));
            fragment.setNegativeClickListener(() -> fragment.dismiss());
            fragment.show(getSupportFragmentManager(), "ExitConfirmDialog");
        }
    }

    /**
     * 通过 IM SDK 踢出选中的群成员
     */
    private void buildRequestParams() {
        // Collects the selected IDs in selection order as the member list that kickGroupMember
        // takes.
        ArrayList<String> infoAccount = new ArrayList<>();
        for (int i = 0; i < mEmptyInfoList.size(); i++) {
            ContactItemBean memberBean = mEmptyInfoList.get(i);
            infoAccount.add(memberBean.getId());
        }
        // The reason argument is an empty string.
        V2TIMManager.getGroupManager().kickGroupMember(groupId, infoAccount, "",
                new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                    @Override
                    public void onError(int code, String msg) {
                        CommonCalls.logFailure(code, "removeGroupMembers failed, code: ", "|desc: ", msg, TAG);
                        // Failures are logged with code and message; a toast appears only when the
                        // SDK supplies a non-empty message.
                        if (!TextUtils.isEmpty(msg)) {
                            Toasty.normal(GroupKickUserActivity.this, msg,
                                    0).show();
                        }
                    }

                    @Override
                    public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                        // Clears the selection and resets the counter before reloading, so
                        // initMemberSelected restores no checks in the new list.
                        isChangeMember = true;
                        mEmptyInfoList.clear();
                        mTvOption.setText(getString(R.string.im_group_del, 0));
                        Toasty.normal(GroupKickUserActivity.this, getString(R.string.im_group_auto_suc), 0).show();
                        getMemberList();
                    }
                });
    }

    /**
     * 提交服务器建立踢出群成员
     */
    private void onBuildKicOut() {
        // Joins the selected IDs with commas and no trailing separator: a, b and c become "a,b,c".
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < mEmptyInfoList.size(); i++) {
            ContactItemBean memberBean = mEmptyInfoList.get(i);
            strBuilder.append(memberBean.getId());
            if (i != mEmptyInfoList.size() - 1) {
                strBuilder.append(",");
            }
        }
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        String fwId = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
        Map<String, RequestBody> bodyParams = IMHttpUtils.onKickOut(strBuilder.toString(), groupId, fwId);
        // Without a presenter, no request is sent and onKickOut is never called back.
        if (mvpPresenter != null) {
            mvpPresenter.onKickOut(bodyParams);
        }
    }

    /**
     * 判断是否可以踢人，不可以时返回提示文字
     */
    private String onCheckKickPermission() {
        // Selection order decides which warning wins: the first selected entry that trips either
        // rule sets the message.
        for (ContactItemBean bean : mEmptyInfoList) {
            // Picking oneself always blocks the kick, whatever the viewer's role.
            if (mSelfUserId.equals(bean.getId())) {
                return getString(R.string.group_kick_remind_1);
            }
            // Only a group owner may remove admins or owners; for example, a viewer who is an
            // admin selecting another admin gets the warning.
            if (mSelfRole != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                if (bean.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN || bean.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                    return getString(R.string.group_kick_remind);
                }
            }
        }
        // The empty string is the "allowed" result tested with TextUtils.isEmpty by the caller.
        return "";
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK only when at least one kick succeeded; otherwise the screen
        // just finishes with no result set.
        if (isChangeMember) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Failures in hide are caught and printed so they cannot stop super.onDestroy from
        // running.
        try {
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onKickOut(boolean isOk) {
        isChangeMember = true;
        mMemberInfoList.clear();
        mEmptyInfoList.clear();
        mTvOption.setText(getString(R.string.im_group_del, 0));
        getMemberList();
    }

    @Override
    public void onSearchFriendSuccess(List<SearchJoinerEntity> mList, boolean isChange) {

    }

    @Override
    public void addResult(boolean isOK) {

    }

    @Override
    public void inviteResult(boolean isOK) {

    }

    @Override
    public void createGroupResult(boolean isOK, String groupId, String groupName) {

    }

    @Override
    public void setMemberRoleResult(boolean isOK) {

    }

    @Override
    public void groupMainJoin(List<MemberCanInvite> mList, boolean isAll, boolean isChange) {

    }

    void runConfirmedKick(ExitConfirmDialog fragment) {
        // The mode set at launch picks the path: -1 kicks through the IM SDK, any other value goes
        // through the server request.
        if (-1 == sendRoleType) {
            buildRequestParams();
        } else {
            onBuildKicOut();
        }
        fragment.dismiss();
    }

    void onCheckItemClick(int position, ContactItemBean item, RecyclerViewHolder holder, View v) {
        // Flips the row's flag and redraws only that position; mergeSelectedList keeps the
        // selection list in step by toggling membership by ID.
        mListAdapter.getDatas().get(position).setSelected(!item.isSelected());
        mListAdapter.notifyItemChanged(position, holder.getView(com.garrerix.R.id.iv_check));
        mergeSelectedList(item);
        mTvOption.setText(getString(R.string.im_group_del, mEmptyInfoList.size()));
    }

}
