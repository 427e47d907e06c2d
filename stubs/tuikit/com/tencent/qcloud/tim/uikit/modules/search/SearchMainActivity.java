// Stand-in for com.tencent.qcloud.tim.uikit.modules.search.SearchMainActivity (TUIKit): searches the user's friends (searchType 1) or friends and groups (searchType 0) in the IM and opens the chat picked.
package com.tencent.qcloud.tim.uikit.modules.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendSearchParam;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.search.model.SearchDataBean;
import com.tencent.qcloud.tim.uikit.modules.search.model.SearchResultAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchMainActivity extends AppCompatActivity {
    static final String CHAT_ACTION = "com.garrerix.tim.chat.activity";

    private SearchResultAdapter adapter;
    private int searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = getIntent().getIntExtra("searchType", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint("搜索");
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        adapter.setOnItemClickListener((view, position) -> openChat(adapter.getDataSource().get(position)));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        adapter.setText(keyword);
        List<SearchDataBean> hits = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            adapter.setDataSource(hits, searchType);
            return;
        }
        V2TIMFriendSearchParam friendParam = new V2TIMFriendSearchParam();
        friendParam.setKeywordList(Collections.singletonList(keyword));
        friendParam.setSearchUserID(true);
        friendParam.setSearchNickName(true);
        friendParam.setSearchRemark(true);
        V2TIMManager.getFriendshipManager().searchFriends(friendParam, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> results) {
                for (V2TIMFriendInfoResult r : results) {
                    SearchDataBean b = new SearchDataBean();
                    b.setUserID(r.getFriendInfo().getUserID());
                    b.setRemark(r.getFriendInfo().getFriendRemark());
                    b.setNickname(r.getFriendInfo().getUserProfile().getNickName());
                    b.setIconPath(r.getFriendInfo().getUserProfile().getFaceUrl());
                    hits.add(b);
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
        if (searchType == 0) {
            V2TIMGroupSearchParam groupParam = new V2TIMGroupSearchParam();
            groupParam.setKeywordList(Collections.singletonList(keyword));
            groupParam.setSearchGroupID(true);
            groupParam.setSearchGroupName(true);
            V2TIMManager.getGroupManager().searchGroups(groupParam, new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfo> groups) {
                    for (V2TIMGroupInfo g : groups) {
                        SearchDataBean b = new SearchDataBean();
                        b.setGroupID(g.getGroupID());
                        b.setGroupName(g.getGroupName());
                        b.setIconPath(g.getFaceUrl());
                        hits.add(b);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastShortMessage(desc);
                }
            });
        }
        adapter.setDataSource(hits, searchType);
    }

    private void openChat(SearchDataBean bean) {
        ChatInfo chatInfo = new ChatInfo();
        if (!TextUtils.isEmpty(bean.getGroupID())) {
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            chatInfo.setId(bean.getGroupID());
            chatInfo.setChatName(bean.getGroupName());
        } else {
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(bean.getUserID());
            chatInfo.setChatName(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());
        }
        openChat(this, chatInfo);
    }

    static void openChat(android.content.Context context, ChatInfo chatInfo) {
        Intent intent = new Intent(CHAT_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("search_conversation_id", chatInfo.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
