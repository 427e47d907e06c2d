/*
 * Shows a message the user sent, with its text and a status button that tracks delivery. initView
 * inflates the layout and caches the text view, status button and button row. bindEntity writes
 * the text and then lets the message state choose between the status button and the action
 * buttons. The status button and the button row are never visible together after a bind.
 */
package com.aliyun.auikits.aicall.widget.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.auikits.aiagent.ARTCAIChatEngine;
import com.aliyun.auikits.aicall.R;
import com.aliyun.auikits.aicall.base.card.BaseCard;
import com.aliyun.auikits.aicall.base.card.CardEntity;
import com.aliyun.auikits.aicall.bean.ChatBotChatMessage;
import com.aliyun.auikits.aicall.widget.PlayMessageAnimationView;

public class ChatBotSendTextMessageCard extends BaseCard {
    public ConstraintLayout buttonLayout;
    public TextView messageText;
    public Button statusButton;

    public ChatBotSendTextMessageCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_auiaichat_send_text_message_card, this, true);
        statusButton = view.findViewById(R.id.chatbot_send_message_status);
        messageText = view.findViewById(R.id.chat_message_text);
        buttonLayout = view.findViewById(R.id.chat_msg_message_item_user_button_layout);
        ImageView copyUser = view.findViewById(R.id.chatbot_message_item_copy_user);
        PlayMessageAnimationView playMessage = view.findViewById(R.id.ic_chatbot_message_play_user);
    }

    @Override
    public final void bindEntity(CardEntity entity) {
        // Payloads that are null or not a ChatBotChatMessage leave the card unchanged.
        if (entity.data == null || !(entity.data instanceof ChatBotChatMessage)) return;
        final ChatBotChatMessage data = (ChatBotChatMessage) entity.data;
        if (data.message != null) {
            // The text is written before the state check, so it appears in every state, including
            // a failed send.
            messageText.setText(data.message.text);
            final ARTCAIChatEngine.ARTCAIChatMessageState state = data.message.messageState;
            // Failed shows the retry image, Finished swaps the status button for the action
            // buttons, and any other state falls through to the loading image.
            if (state == ARTCAIChatEngine.ARTCAIChatMessageState.Failed) {
                statusButton.setBackgroundResource(R.drawable.ic_chatbot_message_send_retry);
                buttonLayout.setVisibility(GONE);
                statusButton.setVisibility(VISIBLE);
            } else if (state == ARTCAIChatEngine.ARTCAIChatMessageState.Finished) {
                statusButton.setVisibility(GONE);
                buttonLayout.setVisibility(VISIBLE);
            } else {
                statusButton.setBackgroundResource(R.drawable.ic_chatbot_msg_send_loading);
                buttonLayout.setVisibility(GONE);
                statusButton.setVisibility(VISIBLE);
            }
        }
    }
}
