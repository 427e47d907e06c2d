// Stand-in for com.tencent.qcloud.tim.uikit.modules.search.SearchMoreMsgListActivity (TUIKit): searches the messages of one chat in the IM and lists them.
package com.tencent.qcloud.tim.uikit.modules.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SearchMoreMsgListActivity extends AppCompatActivity {
    private ChatInfo chatInfo;
    private String conversationId;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        conversationId = getIntent().getStringExtra("search_conversation_id");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint("搜索聊天记录");
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (chatInfo != null) SearchMainActivity.openChat(this, chatInfo);
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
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

    /** The conversation: the id handed over, else the chat's ("group_" or "c2c_" + id). */
    private String conversationID() {
        if (!TextUtils.isEmpty(conversationId) && (conversationId.startsWith("group_") || conversationId.startsWith("c2c_"))) return conversationId;
        if (chatInfo == null) return conversationId;
        return (chatInfo.getType() == com.tencent.imsdk.v2.V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + chatInfo.getId();
    }

    private void search(String keyword) {
        adapter.clear();
        if (TextUtils.isEmpty(keyword)) return;
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setKeywordList(Collections.singletonList(keyword));
        param.setConversationID(conversationID());
        V2TIMManager.getMessageManager().searchLocalMessages(param, new V2TIMValueCallback<V2TIMMessageSearchResult>() {
            @Override
            public void onSuccess(V2TIMMessageSearchResult result) {
                List<String> rows = new ArrayList<>();
                for (V2TIMMessageSearchResultItem item : result.getMessageSearchResultItems()) {
                    for (V2TIMMessage m : item.getMessageList()) {
                        String sender = TextUtils.isEmpty(m.getNickName()) ? m.getSender() : m.getNickName();
                        rows.add(sender + "  " + DateTimeUtil.getTimeFormatText(new Date(m.getTimestamp() * 1000L)) + "\n"
                                + MessageInfoUtil.TIMMessage2MessageInfo(m).getExtra());
                    }
                }
                adapter.addAll(rows);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }
}
