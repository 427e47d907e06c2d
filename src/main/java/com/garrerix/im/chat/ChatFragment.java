package com.garrerix.im.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.LargeParamsUtil;
import com.garrerix.R;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.select_question.OwnerServer;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat screen's body, placed by ChatActivity in R.id.empty_view with the activity's bundle.
 * The chat it shows is the ChatInfo that ChatActivity left in LargeParamsUtil under "chatInfo":
 * it lists that conversation's messages, adds the ones that arrive while it is open, and sends
 * what is typed as a text message. The group's detail and its owner server stay null until they
 * are handed in (setDetailData / setOwnerServer).
 */
public class ChatFragment extends Fragment {

    private ChatInfo mChatInfo;
    private final List<MessageInfo> mMessages = new ArrayList<>();
    private MessageListAdapter mAdapter;
    private RecyclerView mMessageList;
    private EditText mInput;
    private OwnerServer mOwnerServer;
    private GroupDetailEntity mDetailData;

    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (isOfThisChat(msg)) {
                addMessage(msg);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment, container, false);
        Object info = LargeParamsUtil.pullParams("chatInfo");
        if (info instanceof ChatInfo) {
            mChatInfo = (ChatInfo) info;
        }
        TextView title = view.findViewById(R.id.tv_chat_title);
        title.setText(mChatInfo == null ? "" : mChatInfo.getChatName());
        mMessageList = view.findViewById(R.id.rv_chat_message);
        mMessageList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mAdapter = new MessageListAdapter(mMessages);
        mMessageList.setAdapter(mAdapter);
        mInput = view.findViewById(R.id.et_chat_input);
        view.findViewById(R.id.tv_chat_send).setOnClickListener(v -> send());
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
        loadMessages();
        return view;
    }

    private boolean isGroup() {
        return mChatInfo != null && mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private String conversationId() {
        return (isGroup() ? "group_" : "c2c_") + mChatInfo.getId();
    }

    private boolean isOfThisChat(V2TIMMessage msg) {
        if (mChatInfo == null || msg == null) {
            return false;
        }
        if (isGroup()) {
            return mChatInfo.getId().equals(msg.getGroupID());
        }
        return TextUtils.isEmpty(msg.getGroupID()) && mChatInfo.getId().equals(msg.getUserID());
    }

    /**
     * The search answers newest first; the list shows oldest first.
     */
    private void loadMessages() {
        if (mChatInfo == null) {
            return;
        }
        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        param.setConversationID(conversationId());
        V2TIMManager.getMessageManager().searchLocalMessages(param, new V2TIMValueCallback<V2TIMMessageSearchResult>() {
            @Override
            public void onSuccess(V2TIMMessageSearchResult result) {
                List<V2TIMMessage> found = new ArrayList<>();
                for (V2TIMMessageSearchResultItem item : result.getMessageSearchResultItems()) {
                    found.addAll(item.getMessageList());
                }
                Collections.reverse(found);
                mMessages.clear();
                for (V2TIMMessage m : found) {
                    MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(m);
                    if (info != null) {
                        mMessages.add(info);
                    }
                }
                mAdapter.notifyDataSetChanged();
                scrollToEnd();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void send() {
        String text = mInput.getText().toString();
        if (mChatInfo == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(message, isGroup() ? null : mChatInfo.getId(), isGroup() ? mChatInfo.getId() : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        mInput.setText("");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }
                });
    }

    private void addMessage(V2TIMMessage msg) {
        MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg);
        if (info == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            mMessages.add(info);
            mAdapter.notifyItemInserted(mMessages.size() - 1);
            scrollToEnd();
        });
    }

    private void scrollToEnd() {
        if (!mMessages.isEmpty()) {
            mMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
    }

    public OwnerServer getOwnerServer() {
        return mOwnerServer;
    }

    /**
     * Cancel of a confirm popup shown over the chat (PopupClickListener's cancel). The popup has
     * already closed itself when its cancel button runs this; one still showing is closed.
     */
    public static void onConfirmPopupAction(ChatFragment fragment, boolean flag, CustomMessagePopup popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void setOwnerServer(OwnerServer ownerServer) {
        mOwnerServer = ownerServer;
    }

    public GroupDetailEntity getDetailData() {
        return mDetailData;
    }

    public void setDetailData(GroupDetailEntity detailData) {
        mDetailData = detailData;
    }
}
