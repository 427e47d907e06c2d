/*
 * Lets the user pick contacts from a list for one of four group actions chosen by the launching
 * intent: inviting to a group, creating a group, adding or removing admins, or adding members. The
 * list comes from the friend list, or in admin mode from the group's members fetched page by page.
 * Both paths build ContactItemBean rows, pre-mark rows whose ids are already selected or preset,
 * and push them to the adapter on the UI thread. Typed text filters an unfiltered copy of the
 * loaded rows. The adapter toggles rows into a shared selection list, and the title-bar button
 * hands that list to the presenter, whose result callbacks close the screen.
 */
package com.garrerix.ui.activity.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.app.AppApplication;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.AddFriendsCovenant;
import com.garrerix.mvp.AddFriendsPresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.MemberCanInvite;
import com.belratro.common.entity.SearchJoinerEntity;
import com.belratro.common.entity.SuspensionDecoration;
import com.belratro.common.event.BackHomeEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.tuikit.live.utils.TUILiveLog;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class GroupAddUserActivity extends BaseMvpActivity<AddFriendsPresenter> implements View.OnClickListener ,AddFriendsCovenant.MvpView{


    private static final String TAG = "GroupAddUserActivity";
    /**
     * 列表中显示的好友或群成员
     */
    private List<ContactItemBean> mFriendInfoList = new ArrayList<>();
    /**
     * 已选择的成员
     */
    CopyOnWriteArrayList<ContactItemBean> mEmptyInfoList = new CopyOnWriteArrayList<>();
    /**
     * Holds at most one entry, the current search text, and is cleared and refilled before each
     * search.
     */
    private List<String> mSearchFriendList = new ArrayList<>();
    /**
     * All loaded friends or group members, kept unfiltered for searching.
     */
    private List<ContactItemBean> mAllFriendInfoList = new ArrayList<>();

    RecyclerView mRlvFriend;
    RecyclerCommonAdapter<ContactItemBean> mListAdapter;
    IndexBar mIndexBar;
    /**
     * 0:邀请入群，1:创建群聊，2:设置管理员，3:添加成员
     */
    int mFromType = 0;
    /**
     * 0:添加管理员，1:删除管理员
     */
    int mIsAddAdmin = 0;
    private SuspensionDecoration mDecoration;
    EditText mETInput;
    TextView mTvSideBarHint, mTvOption;
    private String groupId;
    /**
     * Set by the result callbacks; onBackPressed then reports RESULT_OK to the caller.
     */
    private boolean mIsChange;
    /**
     * Ids that start out selected, comma-separated. Matching elsewhere is by whole id, not a
     * substring test on this string.
     */
    String mManagersIds = "";
    /**
     * When this is false and mManagersIds is non-empty, the adapter ignores clicks on preset rows,
     * so they cannot be deselected.
     */
    boolean isCancel = true;


    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // The intent must carry extras, since getExtras() is dereferenced directly; setTitleBar
        // and initView both branch on the values read here.
        groupId = getIntent().getExtras().getString("groupId");
        mFromType = getIntent().getExtras().getInt("fromType", 0);
        isCancel = getIntent().getExtras().getBoolean("isCancel", true);
        mIsAddAdmin = getIntent().getExtras().getInt("isAddAdmin", 0);
        mManagersIds = getIntent().getExtras().getString("ids", "");
        // Keeps mManagersIds non-null so the split in initFriendSelected and the adapter's id
        // checks can run without null tests.
        if (mManagersIds == null) mManagersIds = "";
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void closeFinish(BackHomeEvent backHomeEvent) {
        finish();
    }


    @Override
    public void setTitleBar() {
        //标题栏
        titleBar.y(mFromType == 2 ?
                (mIsAddAdmin == 0 ? "添加管理员" : "删除管理员")
                : "添加成员");
        titleBar.q(SizeUtils.dp2px(20));
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onBackPressed();
            }
        });

        // The option button's text takes the selection count as a format argument; it starts at 0
        // and is rewritten each time the selection changes.
        mTvOption = titleBar.e(Gravity.END);
        mTvOption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvOption.setBackgroundResource(com.garrerix.R.drawable.bg_radius_006edc_3dp);
        mTvOption.setPadding(ScreenUtil.dip2px(10),ScreenUtil.dip2px(6),ScreenUtil.dip2px(10),ScreenUtil.dip2px(6));
        mTvOption.setText(getString(mFromType == 2 ? ( mIsAddAdmin == 0 ? R.string.im_group_add : R.string.im_group_del) : R.string.im_group_invite, 0));
        mTvOption.setTextSize(14);
        mTvOption.setTextColor(ContextCompat.getColor(this, com.garrerix.R.color.white));
        mTvOption.getPaint().setFakeBoldText(true);
        mTvOption.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Creating a group needs at least two selected, an admin change at least one, and
                // an invite at least one, which then goes through buildRequestParams. Adding
                // members (type 3) passes the selection and preset ids to the presenter with no
                // count check.
                if (mFromType == 1) {
                    if (mEmptyInfoList.size() < 2) {
                        createGroupAlert();
                    }else{
                        if(mvpPresenter != null)
                            mvpPresenter.createGroup(mEmptyInfoList);
                    }
                } else if (mFromType == 2) {
                    if (mEmptyInfoList.size() > 0) {
                        switchMemberRole(mEmptyInfoList);
                    }
                } else {
                    if (mFromType == 0) {
                        if (mEmptyInfoList.size() <= 0) {
                            ToastUtil.toastShortMessage(getString(R.string.im_group_invite_error));
                            return;
                        }
                        buildRequestParams();
                    } else if (mFromType == 3) {
                        if(mvpPresenter != null)
                            mvpPresenter.inviteUserToGroup(groupId, mEmptyInfoList, mManagersIds);
                    }
                }
            }
        });
    }


    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_group_add_user;
    }

    @SuppressLint("NewApi")
    @Override
    public void initView(Bundle savedInstanceState) {
        mRlvFriend = findViewById(com.garrerix.R.id.rv_list);
        mIndexBar = findViewById(com.garrerix.R.id.contact_indexBar);
        mETInput = findViewById(com.garrerix.R.id.et_input);
        mTvSideBarHint = findViewById(com.garrerix.R.id.contact_tvSideBarHint);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        mRlvFriend.setLayoutManager(layoutManager);
        // With no item animator, a checkbox toggle through notifyItemChanged redraws the row
        // without a change animation.
        mRlvFriend.setItemAnimator(null);
        mRlvFriend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Zero offsets on every side, so rows are laid out with no spacing.
                outRect.set(0, 0, 0, 0);
            }
        });
        // The adapter starts with its own empty list; refreshAdapter copies mFriendInfoList into
        // it, so the two lists are kept separately.
        mListAdapter = new GroupAddUserAdapter(this, this, com.garrerix.R.layout.item_group_add_user, new ArrayList<ContactItemBean>());
        mRlvFriend.setAdapter(mListAdapter);
        //添加悬停的分组标题
        mRlvFriend.addItemDecoration(mDecoration = new SuspensionDecoration(this, mFriendInfoList));

        // The index bar is wired up here, but refreshAdapter hides it after every refresh.
        mIndexBar.setPressedShowTextView(mTvSideBarHint)
                        .setNeedRealIndex(false)
                        .setLayoutManager(layoutManager);

        initInputListener();
        // Types 0, 1 and 3 list friends; type 2 lists group members, only the admins when removing
        // admins.
        if (mFromType == 0 || mFromType == 1 || mFromType == 3) {
            getFriendList();
        } else if (mFromType == 2) {
            getGroupMember(groupId, mFromType == 2 && mIsAddAdmin == 1);
        }
    }


    /**
     * isLoadMore only chooses the member filter and does not page. nextSeq 0 fetches the first
     * page, and each following page is requested until nextSeq comes back as 0.
     */
    private void getGroupMember(String groupID, boolean isLoadMore) {
        getGroupMember(groupID, isLoadMore, 0L);
    }

    private void getGroupMember(String groupID, boolean isLoadMore, long nextSeq) {
        // 删除管理员时只拉取管理员（2），否则拉取全部成员（0）
        V2TIMManager.getGroupManager().getGroupMemberList(groupID, isLoadMore ? 2 : 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                TUILiveLog.e(TAG, "loadGroupMembers failed, code: " + errorCode + "|desc: " + errorMsg);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> memberList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                // Only the first page clears the lists, so later pages append to what earlier
                // pages added.
                if (nextSeq == 0) {
                    mFriendInfoList.clear();
                    mAllFriendInfoList.clear();
                }
                for (int i = 0; i < memberList.size(); ++i) {
                    V2TIMGroupMemberFullInfo member = memberList.get(i);
                    ContactItemBean bean = new ContactItemBean();
                    bean.setId(member.getUserID());
                    bean.setRemark(member.getFriendRemark());
                    bean.setNickname(member.getNickName());
                    bean.setRole(member.getRole());
                    bean.setAvatarurl(member.getFaceUrl());
                    bean.setBaseIndexTag("↑");
                    bean.setShowTitle(true);
                    initFriendSelected(bean);
                    if (bean.isSelected()) {
                        // Removing during iteration works because a CopyOnWriteArrayList iterator
                        // walks a snapshot; the old entry with this id is dropped and the new bean
                        // added, so the selection holds the bean now shown.
                        for (ContactItemBean itemBean : mEmptyInfoList) {
                            if (itemBean.getId().equals(bean.getId())) {
                                mEmptyInfoList.remove(itemBean);
                            }
                        }
                        mEmptyInfoList.add(bean);
                        mTvOption.setText(getString(mFromType == 2 ? ( mIsAddAdmin == 0 ? R.string.im_group_add : R.string.im_group_del) : R.string.im_group_invite, mEmptyInfoList.size()));
                    }
                    mFriendInfoList.add(bean);
                    mAllFriendInfoList.add(bean);
                }
                // Refreshes after every page, so the list grows as pages arrive.
                updateListAdapter();
                // Requests the next page with the same filter until the server returns nextSeq 0.
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getGroupMember(groupID, isLoadMore, v2TIMGroupMemberInfoResult.getNextSeq());
                }
            }
        });
    }

    private void initInputListener() {
        mETInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text reloads from the server rather than restoring mAllFriendInfoList;
                // selections survive because initFriendSelected marks the new rows again from
                // mEmptyInfoList.
                if (TextUtils.isEmpty(editable.toString())) {
                    if (mFromType == 0 || mFromType == 1 || mFromType == 3) {
                        getFriendList();
                    } else if (mFromType == 2) {
                        getGroupMember(groupId, mFromType == 2 && mIsAddAdmin == 1);
                    }
                } else {
                    // Non-empty text filters the full loaded list, so an earlier search does not
                    // narrow the result.
                    mSearchFriendList.clear();
                    mSearchFriendList.add(editable.toString());
                    searchFriendList(mSearchFriendList);
                }
            }
        });

        // The keyboard's search action runs the same search as typing.
        mETInput.setOnEditorActionListener(this::onSearchEditorAction);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public AddFriendsPresenter createPresenter() {
        return new AddFriendsPresenter(this);
    }

    private void createGroupAlert() {
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "提示",
                "请选择至少两个人创建群聊。");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setEnableCancel(false);
        customMessagePopup.setCustomMessageClick(v -> customMessagePopup.dismiss());
        customMessagePopup.showPopupWindow();
    }


    /**
     * 请求我的好友列表
     */
    private void getFriendList() {
        showLoading();
        // The SDK request starts on a ThreadHelper worker, and the rows reach the list only
        // through updateListAdapter, which posts to the UI thread.
        ThreadHelper.INST.execute(this::loadFriendListAsync);
    }

    void loadFriendListAsync() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                TUIKitLog.i(TAG, "loadFriendListDataAsync->getFriendList:" + v2TIMFriendInfos.size());
                assembleFriendListData(v2TIMFriendInfos);
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadFriendListDataAsync err code:" + code + ", desc:" + desc);
                // On failure the loading indicator is hidden and the list keeps its previous rows.
                hide();
            }
        });
    }

    /**
     * Rebuilds both the shown and the unfiltered list from scratch on every load, so no friend
     * appears twice across reloads.
     */
    private void assembleFriendListData(List<V2TIMFriendInfo> v2TIMFriendInfos) {
        mFriendInfoList.clear();
        mAllFriendInfoList.clear();
        for (V2TIMFriendInfo timFriendInfo : v2TIMFriendInfos) {
            ContactItemBean bean = new ContactItemBean();
            bean.covertTIMFriend(timFriendInfo);
            bean.setBaseIndexTag("↑");
            bean.setShowTitle(true);

            initFriendSelected(bean);
            mFriendInfoList.add(bean);
            mAllFriendInfoList.add(bean);
            if (bean.isSelected()) {
                for (ContactItemBean itemBean : mEmptyInfoList) {
                    if (itemBean.getId().equals(bean.getId())) {
                        mEmptyInfoList.remove(itemBean);
                    }
                }
                mEmptyInfoList.add(bean);
                mTvOption.setText(getString(mFromType == 2 ? ( mIsAddAdmin == 0 ? R.string.im_group_add : R.string.im_group_del) : R.string.im_group_invite, mEmptyInfoList.size()));
            }

        }
        updateListAdapter();
    }

    /**
     * Joins the selected ids with commas and no trailing comma, e.g. ids a, b, c give "a,b,c". The
     * request also carries the group id and the logged-in user's id from AuthInfo; without
     * AuthInfo only a toast is shown.
     */
    private void buildRequestParams() {
        StringBuilder selected = new StringBuilder();
        for (int i = 0; i < mEmptyInfoList.size(); i++) {
            selected.append(mEmptyInfoList.get(i).getId());
            if (i != (mEmptyInfoList.size() - 1)) {
                selected.append(",");
            }
        }
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null) {
            Map<String, RequestBody> map = IMHttpUtils.getSendJoinGroupInvite(selected.toString(), groupId, authInfo.getId());
            if (mvpPresenter != null)
                mvpPresenter.sendJoinGroupInvite(map);
        } else {
            ToastUtil.toastShortMessage(getString(R.string.im_group_invite_login_error));
            return;
        }
    }

    private void hideLoading() {
        hide();
    }

    /**
     * Only ever sets the flag to true, matching either the current selection or the preset ids.
     * For example, mManagersIds "u1,u2" splits to [u1, u2], so a row with id u1 is marked and one
     * with u10 is not.
     */
    private void initFriendSelected(ContactItemBean selectedBean) {
        for (ContactItemBean itemBean : mEmptyInfoList) {
            if (selectedBean.getId().equals(itemBean.getId())) {
                selectedBean.setSelected(true);
            }
        }
        // Whole-id test: an id listed in the comma-separated mManagersIds is marked selected.
        if (Arrays.asList(mManagersIds.split(",")).contains(selectedBean.getId())) {
            selectedBean.setSelected(true);
        }
    }

    /**
     * Runs on the UI thread through updateListAdapter. It copies mFriendInfoList into the
     * adapter's list rather than sharing it, and hides the loading indicator 200 ms later.
     */
    void refreshAdapter() {
        new Handler().postDelayed(this::hideLoading, 200);
        mListAdapter.getDatas().clear();
        // The index bar is fed the rows and then hidden at once, so the side index is never shown.
        mIndexBar.setSourceDatas(mFriendInfoList).invalidate();
        mIndexBar.setVisibility(View.GONE);
        mDecoration.setDatas(mFriendInfoList);
        mListAdapter.getDatas().addAll(mFriendInfoList);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles by id: an entry with the same id is removed and the method returns, otherwise the
     * bean is added. Callers flip the bean's selected flag themselves, so the flag and this list
     * must be changed together.
     */
    final void mergeSelectedList(ContactItemBean mergeBean) {
        for (ContactItemBean itemBean : mEmptyInfoList) {
            if (itemBean.getId().equals(mergeBean.getId())) {
                mEmptyInfoList.remove(itemBean);
                return;
            }
        }
        mEmptyInfoList.add(mergeBean);
    }

    /**
     * Tests the nickname first and then the remark, as case-sensitive substrings; the else-if adds
     * each row at most once. Example: key "an" matches nickname "Dan" even when the remark also
     * contains it.
     */
    private void searchFriendList(final List<String> mSearchFriendList) {
        //第0个参数作为搜索框的内容
        String key = mSearchFriendList.get(0);
        List<ContactItemBean> searchResultList = new ArrayList<>();
        for (ContactItemBean contactItemBean : mAllFriendInfoList) {
            if (!TextUtils.isEmpty(contactItemBean.getNickname()) && contactItemBean.getNickname().contains(key)) {
                searchResultList.add(contactItemBean);
            } else if (!TextUtils.isEmpty(contactItemBean.getRemark()) && contactItemBean.getRemark().contains(key)) {
                searchResultList.add(contactItemBean);
            }
        }

        // Only the shown list is replaced; mAllFriendInfoList stays whole for the next search.
        mFriendInfoList.clear();
        mFriendInfoList.addAll(searchResultList);
        updateListAdapter();
    }

    private void updateListAdapter() {
        runOnUiThread(this::refreshAdapter);
    }

    @Override
    public void onDestroy() {
        // Hiding the loader is guarded so that an exception from it still lets super.onDestroy
        // run.
        try {
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The role change is sent only after the user confirms in the dialog.
     */
    private void switchMemberRole(List<ContactItemBean> switchList) {
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "提示",
                mIsAddAdmin == 0 ? "确定添加管理员吗？" : "确定删除管理员吗？");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCustomMessageClick(v -> confirmMemberRoleChange(customMessagePopup, switchList, v));
        customMessagePopup.showPopupWindow();
    }

    @Override
    public void inviteResult(boolean isTrue) {
        // Failure leaves the screen open with the selection kept.
        if (isTrue) {
            mIsChange = true;
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void createGroupResult(boolean isTrue, String groupId,String groupName) {
        if (isTrue) {
            mIsChange = true;
            // Closes screens subscribed to BackHomeEvent, this one included, before opening the
            // new group's chat.
            EventBus.getDefault().post(new BackHomeEvent());
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setId(groupId);
            chatInfo.setChatName(groupName);
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            //跳转聊天界面
            Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
            // The full ChatInfo goes through LargeParamsUtil under "chatInfo"; the intent extras
            // carry only the group id.
            LargeParamsUtil.pushParams("chatInfo", chatInfo);
            Bundle bundle = new Bundle();
            bundle.putString("search_conversation_id", chatInfo.getId());
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void addResult(boolean isTrue) {
        if (isTrue) {
            mIsChange = true;
            finish();
        }
    }

    @Override
    public void groupMainJoin(List<MemberCanInvite> list, boolean formType, boolean isAdd) {

    }

    @Override
    public void onSearchFriendSuccess(List<SearchJoinerEntity> searchJoinerEntityList, boolean isReset) {

    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after a change; otherwise finish leaves the default result.
        if (mIsChange) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * 设置管理员角色结果回调
     */
    @Override
    public void setMemberRoleResult(boolean isTrue) {
        // isTrue is not checked: any result marks a change and leaves through onBackPressed with
        // RESULT_OK.
        mIsChange = true;
        onBackPressed();
    }

    /**
     * 踢人回调
     */
    @Override
    public void onKickOut(boolean isTrue) {

    }



    /**
     * Empty text gives a toast. Returning false lets the editor's default action handling go on as
     * well.
     */
    public boolean onSearchEditorAction(TextView v, int keyCode, android.view.KeyEvent event) {
        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(mETInput.getText().toString())) {
                ToastUtil.toastShortMessage(getString(R.string.im_group_invite_search_empty));
            } else {
                mSearchFriendList.clear();
                mSearchFriendList.add(mETInput.getText().toString());
                searchFriendList(mSearchFriendList);
            }
        }
        return false;
    }

    /**
     * Dismisses the dialog first, then asks the presenter to make every selected member an admin
     * when mIsAddAdmin is 0, or to remove them as admins otherwise.
     */
    void confirmMemberRoleChange(CustomMessagePopup customMessagePopup, List<ContactItemBean> switchList, View v) {
        customMessagePopup.dismiss();
        if (mvpPresenter != null)
            mvpPresenter.setMemberRole(groupId, switchList, mIsAddAdmin == 0);
    }

}
