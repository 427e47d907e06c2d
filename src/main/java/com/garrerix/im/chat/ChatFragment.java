/*
 * Loads the conversation's stored messages by a local message search and keeps them in a single
 * list that the adapter, the live listener and the message-update handler all change. Incoming
 * messages reach it through an SDK-wide message listener, which is added in initView and removed
 * in onDestroyView. Text goes out through the IM message manager. The group detail and owner
 * server arrive by presenter callbacks into fields that the getters expose. A rating is sent in
 * two steps: first the sender's IM profile is fetched, then the presenter posts the evaluation.
 */
package com.garrerix.im.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.CaseGroupDetailBean;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.event.UpdateMessageEvent;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.R;
import com.garrerix.entity.ServiceUnreadNumEntity;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.select_question.OwnerServer;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.ChatCommentEvent;
import com.garrerix.mvp.ChatCovenant;
import com.garrerix.mvp.ChatPresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * The chat screen's body, placed by ChatActivity in R.id.empty_view with the activity's bundle.
 * The chat it shows is the ChatInfo that ChatActivity left in LargeParamsUtil under "chatInfo":
 * its title bar goes back or opens the chat's details through ChatActivity, it lists that
 * conversation's messages in the chat kit's rows (custom messages drawn by the registered
 * HelloChatController), adds the ones that arrive while it is open, and sends what is typed as a
 * text message. A group chat asks the IM server for the group's detail, a legal-team chat
 * (fromType 1) for the owner server; both are handed to the group screens. A rating made on an
 * evaluation card is sent to the server.
 */
public class ChatFragment extends BaseMvpFragment<ChatPresenter> implements ChatCovenant.MvpView {

    /**
     * Null when LargeParamsUtil held no ChatInfo under "chatInfo". isGroup, isOfThisChat,
     * loadMessages and send all test for that before they use it.
     */
    private ChatInfo mChatInfo;
    /**
     * The adapter reads this same list instance, so each change here must be followed by a notify
     * call on the adapter.
     */
    private final List<MessageInfo> mMessages = new ArrayList<>();
    private MessageListAdapter mAdapter;
    private RecyclerView mMessageList;
    private EditText mInput;
    /**
     * Set only when the presenter's owner-server request answers or when setOwnerServer is called,
     * so it stays null until then.
     */
    private OwnerServer mOwnerServer;
    /**
     * Holds the group detail from the presenter's answer, or what setDetailData last put there. It
     * is null for one-to-one chats and before the answer arrives.
     */
    private GroupDetailEntity mDetailData;

    /**
     * The listener is registered with the SDK's message manager, so it hears messages from every
     * conversation; isOfThisChat keeps only those of the chat shown here.
     */
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (isOfThisChat(msg)) {
                addMessage(msg);
            }
        }
    };

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.chat_fragment;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing value, or one of another type, leaves mChatInfo null. The screen then shows an
        // empty title, loads nothing and sends nothing.
        Object info = LargeParamsUtil.pullParams("chatInfo");
        if (info instanceof ChatInfo) {
            mChatInfo = (ChatInfo) info;
        }
        TextView title = mView.findViewById(R.id.tv_chat_title);
        title.setText(mChatInfo == null ? "" : mChatInfo.getChatName());
        // The cast assumes the host is ChatActivity. The click handlers below capture this
        // activity reference when the view is set up.
        ChatActivity activity = (ChatActivity) getActivity();
        mView.findViewById(R.id.tv_chat_back).setOnClickListener(v -> activity.onTitleLeftClick());
        mView.findViewById(R.id.tv_chat_more).setOnClickListener(v -> activity.onTitleRightClick());
        mMessageList = mView.findViewById(R.id.rv_chat_message);
        mMessageList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mAdapter = new MessageListAdapter(mMessages);
        mMessageList.setAdapter(mAdapter);
        mInput = mView.findViewById(R.id.et_chat_input);
        mView.findViewById(R.id.tv_chat_send).setOnClickListener(v -> send());
        // The matching removeAdvancedMsgListener call is in onDestroyView, so the listener lives
        // exactly as long as the view.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
        loadMessages();
        // Only group chats fetch the group detail. The owner-server request also needs the
        // argument fromType to be 1, and it is keyed by the logged-in user's id rather than the
        // chat id.
        if (isGroup()) {
            mvpPresenter.getGroupDetail(IMHttpUtils.getGroupDetail(mChatInfo.getId()));
            if (getArguments() != null && getArguments().getInt("fromType") == 1) {
                mvpPresenter.getConsultOwnerServer(SerializableSpTools.getAuthInfo().getId());
            }
        }
    }

    /**
     * Any conversation type other than V2TIM_GROUP is treated as a one-to-one chat.
     */
    private boolean isGroup() {
        return mChatInfo != null && mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /**
     * The result is the id prefixed by the chat type. For example, group "g7" gives "group_g7" and
     * user "u3" gives "c2c_u3". It must only be called when mChatInfo is non-null.
     */
    private String conversationId() {
        return (isGroup() ? "group_" : "c2c_") + mChatInfo.getId();
    }

    /**
     * In a one-to-one chat, the message must carry no group id and its user id must equal the
     * chat's id. So a message from the same user inside some group is not shown here.
     */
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
                // Each search result item carries its own message list, and these lists are joined
                // into one before the order is flipped.
                for (V2TIMMessageSearchResultItem item : result.getMessageSearchResultItems()) {
                    found.addAll(item.getMessageList());
                }
                Collections.reverse(found);
                // The list is rebuilt, not appended to, so anything already in it is replaced.
                // Messages that MessageInfoUtil cannot convert come back as null and are skipped.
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
                // On a failed search the list keeps whatever it held and only a toast is shown.
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void send() {
        String text = mInput.getText().toString();
        // Input made only of blanks is not sent. Other input is sent untrimmed, leading and
        // trailing spaces included.
        if (mChatInfo == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        // A one-to-one chat passes its id as the receiver with a null group id, and a group chat
        // does the reverse. The message goes with default priority, is not limited to online
        // users, and carries no offline push info.
        V2TIMManager.getMessageManager().sendMessage(message, isGroup() ? null : mChatInfo.getId(), isGroup() ? mChatInfo.getId() : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The input is cleared only after the SDK reports success, so on failure
                        // the typed text stays for another try.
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
        // A message the chat kit cannot convert is dropped, and so is any message that arrives
        // after the fragment has left its activity.
        if (info == null || getActivity() == null) {
            return;
        }
        // The list change and the adapter notify run together on the UI thread. For example, with
        // 5 rows the new row goes in at index 5 and the list scrolls there.
        getActivity().runOnUiThread(() -> {
            mMessages.add(info);
            mAdapter.notifyItemInserted(mMessages.size() - 1);
            scrollToEnd();
        });
    }

    private void scrollToEnd() {
        // An empty list is skipped so the scroll never targets position -1.
        if (!mMessages.isEmpty()) {
            mMessageList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * A rating tapped on an evaluation card: sent with the card's sender as the rated lawyer, under
     * the sender's IM nickname.
     */
    @Subscribe
    public void onComment(ChatCommentEvent event) {
        MessageInfo info = event.getInfo();
        List<String> ids = new ArrayList<>();
        ids.add(info.getFromUser());
        // The rated lawyer is the card's sender. Its IM profile is fetched only to get the
        // nickname that goes into the request.
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> users) {
                LawyerInfoBean lawyer = new LawyerInfoBean();
                lawyer.setId(info.getFromUser());
                // The name comes from the first profile returned, since exactly one id was asked
                // for.
                lawyer.setName(users.get(0).getNickName());
                // The request body combines the rank chosen on the card, the card's message, the
                // lawyer and the chat id as the IM side's identifier.
                mvpPresenter.imEvaluation(event, IMHttpUtils.setLawRequestBody(event.getCommentRank(), info, lawyer, mChatInfo.getId()));
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    /** A card whose message changed (a case answered) is drawn again. */
    @Subscribe
    public void onMessageChanged(UpdateMessageEvent event) {
        // Positions outside the list are ignored. With 5 messages, position 5 or -1 changes
        // nothing.
        if (event.getPosition() >= 0 && event.getPosition() < mMessages.size()) {
            mMessages.set(event.getPosition(), event.getInfo());
            mAdapter.notifyItemChanged(event.getPosition());
        }
    }

    @Override
    public void onImEvaluationSuccess(ChatCommentEvent commentEvent, BaseModel<Object> baseModel) {
        // Local custom int 1 is the mark that HelloChatController reads to draw the evaluation
        // card as already rated. Nothing redraws the row here.
        commentEvent.getInfo().getTimMessage().setLocalCustomInt(1);
        showToast("评价成功");
    }

    @Override
    public void onIMEvaluationFailure(BaseModel<Object> baseModel) {
        // The server's message is shown when it has one, and a fixed failure text otherwise.
        showToast(TextUtils.isEmpty(baseModel.getMsg()) ? "评价失败" : baseModel.getMsg());
    }

    @Override
    public void onGetGroupDetailSuccess(BaseModel<GroupDetailEntity> baseModel) {
        // Whatever data the answer carries is stored, null included. getDetailData hands that
        // value on.
        mDetailData = baseModel.getData();
    }

    @Override
    public void setOwnerServiceData(OwnerServer entity, boolean isLawyerChat) {
        mOwnerServer = entity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops the SDK from calling addMessage into a view that no longer
        // exists.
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

    /**
     * This replaces any value the presenter stored. A later owner-server answer overwrites it
     * again.
     */
    public void setOwnerServer(OwnerServer ownerServer) {
        mOwnerServer = ownerServer;
    }

    public GroupDetailEntity getDetailData() {
        return mDetailData;
    }

    /**
     * This replaces the detail the group-detail request stored. A later answer of that request
     * overwrites it again.
     */
    public void setDetailData(GroupDetailEntity detailData) {
        mDetailData = detailData;
    }

    @Override
    public void onCaseAgree() {
    }

    @Override
    public void checkCall(boolean isAgree) {
    }

    @Override
    public void onGetSingleServiceListSuccess(int count) {
    }

    @Override
    public void onGetVipInfoFailure(BaseModel<Object> baseModel) {
    }

    @Override
    public void onHistoryMsgFilter(List<V2TIMMessage> tempLists, int unreadMsgPos) {
    }

    @Override
    public void onCaseGroupDetail(CaseGroupDetailBean caseGroupDetailBean) {
    }

    @Override
    public void onUrgentWxOrderFailure(BaseModel<Object> baseModel) {
    }

    @Override
    public void onUrgentWxOrderSuccess(BaseModel<WxBuy> baseModel) {
    }

    @Override
    public void onUrgentOrderFailure(BaseModel<Object> baseModel) {
    }

    @Override
    public void onUrgentOrderSuccess(BaseModel<Object> baseModel) {
    }

    @Override
    public void onNoRedServiceWorkOrderSuccess(ServiceUnreadNumEntity baseModel) {
    }

    @Override
    public void onThinkCase(int position, MessageInfo messageInfo, boolean aBoolean) {
    }

    @Override
    public void authGroupResult(boolean isAuthorized, boolean isAuthor) {
    }

    @Override
    public void onGetGroupDetailFailure(BaseModel<Object> baseModel) {
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> baseModel) {
    }

    @Override
    public void onGetImUserInfoFailure(BaseModel<Object> baseModel) {
    }

    @Override
    public void onUnReadDemand(int demandCount) {
    }

    @Override
    public void onNoRedWorkOrderSuccess(BaseModel<Integer> baseModel) {
    }

    @Override
    public void onNoRedWorkOrderFailure(BaseModel<Object> baseModel) {
    }

    @Override
    public void onStatisOrderSuc(int data) {
    }

    @Override
    public void onChangeVerificationSuc(BaseModel<Object> baseModel) {
    }
}
