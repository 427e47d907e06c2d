/*
 * Loads the joined groups through the presenter on every resume and filters them into the adapter
 * in setJoinGroupData. That method replaces the list rather than appending to it. The adapter's
 * list is the shared state: setJoinGroupData fills it, and the item click reads from it by
 * position to build the chat launch. Opening a chat stores the ChatInfo with LargeParamsUtil
 * instead of putting it in the intent, and also sends the group id as an extra.
 */
package com.garrerix.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrerix.app.AppApplication;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.mvp.LawGroupContract;
import com.garrerix.mvp.LawGroupPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.GroupApplyMember;
import com.belratro.common.utils.LargeParamsUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户群聊: the customer group chats ("@TGS" groups) the user has joined, as the centre tab of
 * MainActivity for roles 2 and 3, inside MainActivity's lawTeamParent, and in LawTeamActivity
 * (arguments fromType 1, showBottomH false). A tap opens the group's chat.
 */
public class LawTeamFragment extends BaseMvpFragment<LawGroupPresenter> implements LawGroupContract.MvpView {

    private RecyclerCommonAdapter<V2TIMGroupInfo> mListAdapter;
    private View mEmptyView;

    @Override
    public LawGroupPresenter createPresenter() {
        return new LawGroupPresenter(this);
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.fragment_law_team;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        // No arguments, or arguments without the key, both give true and so show the bottom space.
        boolean showBottom = bundle == null || bundle.getBoolean("showBottomH", true);
        // The bottom space keeps the last row clear of MainActivity's tab bar.
        mView.findViewById(com.garrerix.R.id.vBottom).setVisibility(showBottom ? View.VISIBLE : View.GONE);
        mEmptyView = mView.findViewById(com.garrerix.R.id.tvEmpty);
        RecyclerView recyclerView = mView.findViewById(com.garrerix.R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.setAdapter(mListAdapter = new RecyclerCommonAdapter<V2TIMGroupInfo>(
                getMContext(), com.garrerix.R.layout.item_law_team, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, V2TIMGroupInfo d, int position) {
                holder.setText(com.garrerix.R.id.tv_group_name, TextUtils.isEmpty(d.getGroupName()) ? "没有群名称" : d.getGroupName());
                String iconUrl = d.getFaceUrl();
                // Values not starting with "http" (which also covers "https") count as relative
                // paths and get a fixed file host in front; a failed load shows the logo.
                if (!TextUtils.isEmpty(iconUrl) && !iconUrl.startsWith("http")) {
                    iconUrl = "https://files.example/uploads/" + iconUrl;
                }
                Glide.with(LawTeamFragment.this)
                        .load(iconUrl)
                        .error(com.garrerix.iresource.R.drawable.logo)
                        .placeholder(com.garrerix.iresource.R.drawable.logo)
                        .into((android.widget.ImageView) holder.getView(com.garrerix.R.id.iv_group));
            }
        });
        // The click reads the group from the adapter's current list, so it matches the row as last
        // filled.
        mListAdapter.setOnItemClickListener((v, holder, position) -> openGroupChat(mListAdapter.getData().get(position)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The joined groups are reloaded each time the page comes back.
        if (mvpPresenter != null) {
            // Skipped while no presenter exists.
            mvpPresenter.getJoinGroupList();
        }
    }

    private void openGroupChat(V2TIMGroupInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(info.getGroupID());
        chatInfo.setChatName(info.getGroupName());
        Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
        // The ChatInfo goes through LargeParamsUtil under "chatInfo", not through the intent; the
        // other extras carry an unread count of 0, backToMain false and the group id.
        LargeParamsUtil.pushParams("chatInfo", chatInfo);
        intent.putExtra("backToMain", false);
        intent.putExtra("chatInfoUnread", 0);
        intent.putExtra("search_conversation_id", info.getGroupID());
        startActivity(intent);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setJoinGroupData(List<V2TIMGroupInfo> data, boolean isRefresh) {
        List<V2TIMGroupInfo> groups = new ArrayList<>();
        // Each id must pass both tests: one starting with "@TGS" but containing "LAW" is dropped,
        // and one not starting with "@TGS" is dropped whatever else it holds.
        for (V2TIMGroupInfo item : data) {
            // Customer groups are the "@TGS" ones; "LAW" groups are left out as in LawGroupActivity.
            if (item.getGroupID().startsWith("@TGS") && !item.getGroupID().contains("LAW")) {
                groups.add(item);
            }
        }
        // The empty view follows the filtered list, so it shows even when joined groups exist but
        // all are filtered out.
        mEmptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        // The list is cleared and refilled in place, so the click listener keeps reading the same
        // list object the adapter shows.
        mListAdapter.getData().clear();
        mListAdapter.getData().addAll(groups);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGroupApplyJoins(List<GroupApplyMember> applyMembers, boolean isRefresh, boolean hasMore) {
    }
}
