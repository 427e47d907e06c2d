/*
 * Lists the IM groups the user has joined in a RecyclerView, filters them by how the screen was
 * opened, and opens a group chat when a row is tapped. mFromType is read from the launching intent
 * in beforeSetView and then picks both the title and the list filter. onResume asks the presenter
 * for joined groups, and the presenter answers through setJoinGroupData, which filters the groups
 * and replaces the adapter contents. Every edit in the search box is passed to the presenter's
 * searchGroup. Rows with "@TGS" IDs get a composite avatar built by setConversation,
 * fillConversationUrlForGroup, fillFaceUrlList and setIconUrls, while other rows load one image
 * through Glide.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrerix.app.AppApplication;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.LawGroupContract;
import com.garrerix.mvp.LawGroupPresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.GroupApplyMember;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.search.SearchRemoteActivity;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

/**
 * 我的律师团队
 * */
public class LawGroupActivity extends BaseMvpActivity<LawGroupPresenter> implements LawGroupContract.MvpView {

    private EditText mEtInput;
    private View searchEmptyGroup;
    private LinearLayout mHintLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<V2TIMGroupInfo> mListAdapter;
    /**
     * Set only in setTitleBar, to true when fromType is 0 and the stored auth role is not 1; it
     * decides whether the empty state offers the remote search button.
     */
    private boolean isShowRemote;
    /**
     * Group ID used as a marker: a row with this ID draws the remote-search layout instead of a
     * group, and tapping it opens remote search.
     */
    private String flagEmpty = "empty";
    private int mFromType = 0;

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_law_group;
    }

    @Override
    public LawGroupPresenter createPresenter() {
        return new LawGroupPresenter(this);
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // A missing intent, missing extras or missing key all leave mFromType at 0.
        Bundle bundle = this.getIntent() != null ? this.getIntent().getExtras() : null;
        if (bundle != null) {
            mFromType = bundle.getInt("fromType", 0);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtInput = findViewById(com.garrerix.R.id.et_input);
        searchEmptyGroup = findViewById(com.garrerix.R.id.searchEmptyGroup);
        mHintLayout = findViewById(com.garrerix.R.id.layout_hint);
        refreshLayout = findViewById(com.garrerix.R.id.refreshLayout);
        final RecyclerView mRecyclerView = findViewById(com.garrerix.R.id.recycler);
        refreshLayout = findViewById(com.garrerix.R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(LawGroupActivity.this));
        // The adapter starts with an empty list; setJoinGroupData later clears and refills that
        // same list.
        mRecyclerView.setAdapter(mListAdapter = new RecyclerCommonAdapter<V2TIMGroupInfo>(
                this, com.garrerix.R.layout.item_my_group, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, V2TIMGroupInfo d, int position) {
                // Marker row: show the remote-search layout, hide the group layout, and skip the
                // rest of the binding.
                if (flagEmpty.equals(d.getGroupID())) {
                    holder.setVisible(com.garrerix.R.id.layoutRomte, true);
                    holder.setVisible(com.garrerix.R.id.groupLayout, false);
                    return;
                }
                holder.setVisible(com.garrerix.R.id.layoutRomte, false);
                holder.setVisible(com.garrerix.R.id.groupLayout, true);
                holder.setText(com.garrerix.R.id.tv_group_name, TextUtils.isEmpty(d.getGroupName()) ? "没有群名称" : d.getGroupName());
                // The divider is hidden on the last row only, so it depends on the current data
                // size.
                holder.setVisible(com.garrerix.R.id.line, position != mListAdapter.getData().size() - 1);
                String mIconUrl = d.getFaceUrl();
                // A face path without an "http" prefix is treated as relative and gets a fixed
                // upload base prepended, so "a.png" becomes that base plus "a.png".
                if (!mIconUrl.startsWith("http")) {
                    mIconUrl = "https://files.example/uploads/" + mIconUrl;
                }
                // "@TGS" groups get a new ConversationInfo and the multi-face avatar path; all
                // other groups load the single face URL with the logo as placeholder and error
                // image.
                if (d.getGroupID().startsWith("@TGS")) {
                    ConversationInfo info = new ConversationInfo();
                    info.setId(d.getGroupID());
                    info.setConversationId(d.getGroupID());
                    info.setTitle(d.getGroupName());
                    info.setFaceUrl(d.getFaceUrl());
                    info.setGroupType(d.getGroupType());
                    info.setGroup(true);
                    setConversation((SynthesizedImageView) holder.getView(com.garrerix.R.id.iv_group), info);
                } else {
                    SynthesizedImageView mIconView = (SynthesizedImageView) holder.getView(com.garrerix.R.id.iv_group);
                    mIconView.setRadius(ScreenUtil.getPxByDp(5));
                    Glide.with(LawGroupActivity.this)
                            .load(mIconUrl)
                            .error(R.drawable.logo)
                            .placeholder(R.drawable.logo)
                            .into(mIconView);
                }
            }
        });
        // The lambda goes through the static helper, which calls handleGroupItemClick on this
        // activity.
        mListAdapter.setOnItemClickListener((v, holder, position) -> onGroupItemClicked(this, v, holder, position));
        intInputListener();
        initRefresh();
        // Page 0 never shows the loading indicator, because that check is for page 1 only; the
        // request goes out only when auth info with a non-empty fw_id is stored.
        buildSearchRequestParams(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the joined-group list is fetched again each time the screen
        // comes back.
        if (mvpPresenter != null) {
            mvpPresenter.getJoinGroupList();
        }
    }

    public void setConversation(SynthesizedImageView mIconView, ConversationInfo info) {
        // The view is tagged with the conversation ID before any image is set; a non-group info
        // uses its existing icon list directly.
        mIconView.setImageId(info.getConversationId());
        if (info.isGroup()) {
            fillConversationUrlForGroup(mIconView, info);
        } else {
            setIconUrls(mIconView, info.getIconUrlList());
        }
    }

    private void fillConversationUrlForGroup(SynthesizedImageView mIconView, ConversationInfo info) {
        // A non-empty icon list already on the info is used first. Otherwise the lookup runs on a
        // ThreadHelper worker, because reading the conversation avatar and asking the SDK happen
        // off the UI thread.
        if (null != info.getIconUrlList() && info.getIconUrlList().size() != 0) {
            setIconUrls(mIconView, info.getIconUrlList());
        } else {
            ThreadHelper.INST.execute(new Runnable() {
                @Override
                public void run() {
                    String groupAvatar = ConversationManagerKit.getInstance().getGroupConversationAvatar(info.getConversationId());
                    // The stored group avatar wins. An empty one falls back to up to nine member
                    // faces.
                    if (TextUtils.isEmpty(groupAvatar)) {
                        fillFaceUrlList(mIconView, info.getId(), info);
                    } else {
                        List<Object> iconUrls = new ArrayList<>();
                        iconUrls.add(groupAvatar);
                        // The result is stored on the info so the info's icon list matches what is
                        // displayed.
                        info.setIconUrlList(iconUrls);
                        setIconUrls(mIconView, iconUrls);
                    }
                }
            });
        }
    }

    private void fillFaceUrlList(SynthesizedImageView mIconView, String groupId, ConversationInfo info) {
        // Next sequence 0 requests the first page of members, with no filter on member role.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0L,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        List<V2TIMGroupMemberFullInfo> infoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                        // At most nine faces are used: 12 members give the first 9, and 3 members
                        // give 3. A member without a face adds the logo drawable's resource ID,
                        // which is why the list holds Object.
                        int size = Math.min(infoList.size(), 9);
                        List<Object> urls = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            V2TIMGroupMemberInfo item = infoList.get(i);
                            if (TextUtils.isEmpty(item.getFaceUrl())) {
                                urls.add(R.drawable.logo);
                            } else {
                                urls.add(item.getFaceUrl());
                            }
                        }
                        info.setIconUrlList(urls);
                        setIconUrls(mIconView, urls);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Failure is only logged, so the view keeps whatever image it already had.
                        TUIKitLog.e("ConversationIconView", "getGroupMemberList failed! groupID:" + groupId
                                + "|code:" + code + "|desc: " + desc);
                    }
                });
    }

    public void setIconUrls(final SynthesizedImageView mIconView, final List<Object> iconUrls) {
        // Callers reach this from the ThreadHelper worker or from SDK callbacks, so displayImage
        // is posted to the UI thread.
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIconView.displayImage(iconUrls).defaultImage(R.drawable.logo).load();
            }
        });
    }

    @Override
    public void setGroupApplyJoins(List<GroupApplyMember> addFriendInfos, boolean hasNextPage, boolean isRefresh) {
    }

    private void buildSearchRequestParams(int page) {
        // The loading indicator appears only for the first page while the list is still empty.
        if (page == 1 && mListAdapter.getDatas().size() == 0) {
            showLoading();
        }
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // Without stored auth info, a login-error toast is shown and no request is made.
        if (authInfo == null) {
            ToastUtil.toastShortMessage(getString(R.string.im_group_invite_login_error));
            return;
        }
        // An empty fw_id sends nothing and shows nothing; the page number is passed as a string.
        if (!TextUtils.isEmpty(authInfo.getFw_id())) {
            Map<String, RequestBody> params = IMHttpUtils.getQueryGroupApplyJoins(authInfo.getFw_id(),
                    authInfo.getId(), String.valueOf(page));
            if (mvpPresenter != null) {
                mvpPresenter.queryGroupApplyJoins(params, page == 1);
            }
        }
    }

    private void initRefresh() {
        // Pull-to-refresh and load-more are both off, so the layout only allows overscroll drag;
        // data arrives from onResume and from searching.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void intInputListener() {
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // The hint is visible only while the box is empty. Every change, including
                // clearing the box, is sent to searchGroup.
                mHintLayout.setVisibility(TextUtils.isEmpty(key) ? View.VISIBLE : View.GONE);
                if (mvpPresenter != null) mvpPresenter.searchGroup(key);
            }
        });
    }

    public static void onGroupItemClicked(LawGroupActivity md, View view, RecyclerView.ViewHolder vHolder, int position) {
        md.handleGroupItemClick(view, vHolder, position);
    }

    private void handleGroupItemClick(View view, RecyclerView.ViewHolder vHolder, int position) {
        // The position indexes the adapter's list, which is the filtered list set in
        // setJoinGroupData.
        V2TIMGroupInfo info = mListAdapter.getData().get(position);
        // The marker row opens remote search with the trimmed search text instead of a chat.
        if (flagEmpty.equals(info.getGroupID())) {
            Intent intent = new Intent(getApplicationContext(), SearchRemoteActivity.class);
            intent.putExtra("search_key_words", mEtInput.getText().toString().trim());
            startActivity(intent);
            return;
        }
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setId(info.getGroupID());
        // "@TGS" IDs are used as the conversation ID unchanged, and other IDs get a "group_"
        // prefix, so "123" becomes "group_123".
        conversationInfo.setConversationId(info.getGroupID().startsWith("@TGS") ? info.getGroupID() : "group_" + info.getGroupID());
        conversationInfo.setTitle(info.getGroupName());
        conversationInfo.setFaceUrl(info.getFaceUrl());
        conversationInfo.setGroupType(info.getGroupType());
        conversationInfo.setGroup(true);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());

        Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("backToMain", false);
        // ChatInfo is handed over through LargeParamsUtil under "chatInfo" rather than as an
        // intent extra; the unread count, conversation ID and backToMain flag travel as extras.
        LargeParamsUtil.pushParams("chatInfo", chatInfo);
        intent.putExtra("chatInfoUnread", 0);
        intent.putExtra("search_conversation_id", conversationInfo.getConversationId());
        intent.putExtras(mBundle);
        startActivity(intent);
        // With fromType 0 this screen closes, so leaving the chat does not return here; with
        // fromType 1 it stays on the back stack.
        if (mFromType == 0) {
            finish();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setJoinGroupData(List<V2TIMGroupInfo> data, boolean isRefresh) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // 创建一个 CopyOnWriteArrayList 用于安全地修改数据
        CopyOnWriteArrayList<V2TIMGroupInfo> newData = new CopyOnWriteArrayList<>(data);
        // 遍历 newData 并按群 ID 过滤
        for (V2TIMGroupInfo item : newData) {
            // Removing inside the loop is allowed because the CopyOnWriteArrayList iterator walks
            // a snapshot. Example with fromType 0 and IDs "@TGS#a", "abc", "xLAWy": only "abc" is
            // kept. With fromType 1 only "@TGS#a" is kept. Any other fromType drops only IDs that
            // contain "LAW".
            if (mFromType == 0 && item.getGroupID().startsWith("@TGS")) {
                newData.remove(item);
            } else if (item.getGroupID().contains("LAW")) {
                newData.remove(item);
            } else if (mFromType == 1 && !item.getGroupID().startsWith("@TGS")) {
                newData.remove(item);
            }
        }
        // When the list is empty and isShowRemote is false, searchEmptyGroup keeps its current
        // visibility and only the remote button is hidden.
        if (newData.size() > 0) {
            searchEmptyGroup.setVisibility(View.GONE);
        } else {
            if (isShowRemote) {
                searchEmptyGroup.setVisibility(View.VISIBLE);
                // The listener is set again on every empty result. NoDoubleClickListener stops
                // repeated taps from opening several search screens.
                searchEmptyGroup.findViewById(com.tencent.qcloud.tim.uikit.R.id.rtvRemote).setOnClickListener(
                        new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), SearchRemoteActivity.class);
                                intent.putExtra("search_key_words", mEtInput.getText().toString().trim());
                                startActivity(intent);
                            }
                        });
            }
            searchEmptyGroup.findViewById(com.tencent.qcloud.tim.uikit.R.id.rtvRemote).setVisibility(isShowRemote ? View.VISIBLE : View.GONE);
        }
        if (null != mListAdapter) {
            // The adapter's own list is cleared and refilled in place, then fully redrawn; the
            // divider check in convert depends on this new size.
            mListAdapter.getData().clear();
            mListAdapter.getData().addAll(newData);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitleBar() {
        // fromType 0 with auth info titles the screen law_team_list when fw_id is set and
        // ai_vip_tool when it is empty; without auth info the title is law_team, and any other
        // fromType uses my_team.
        if (mFromType == 0) {
            AuthInfo info = SerializableSpTools.getAuthInfo();
            if (info != null) {
                isShowRemote = info.getRole() != 1;
                titleBar.setTitle(getString(TextUtils.isEmpty(info.getFw_id()) ? R.string.ai_vip_tool : R.string.law_team_list));
            } else {
                titleBar.setTitle(getString(R.string.law_team));
            }
        } else {
            titleBar.setTitle(getString(R.string.my_team));
        }
    }
}
