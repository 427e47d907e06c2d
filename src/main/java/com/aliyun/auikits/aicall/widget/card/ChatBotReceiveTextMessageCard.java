/*
 * Shows a message received from the chatbot, switching between a thinking animation and the
 * finished text. initView inflates the layout and keeps the animation view, text view, button row
 * and interruption tip. bindEntity chooses which of these are visible from the
 * ChatBotChatMessage's state. Each branch sets the visibility of every view it covers, so
 * rebinding a card with a new state leaves nothing shown from the previous one.
 */
package com.aliyun.auikits.aicall.widget.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.auikits.aiagent.ARTCAIChatEngine;
import com.aliyun.auikits.aicall.R;
import com.aliyun.auikits.aicall.base.card.BaseCard;
import com.aliyun.auikits.aicall.base.card.CardEntity;
import com.aliyun.auikits.aicall.bean.ChatBotChatMessage;
import com.aliyun.auikits.aicall.widget.PlayMessageAnimationView;
import com.aliyun.auikits.aicall.widget.SpeechAnimationView;

public class ChatBotReceiveTextMessageCard extends BaseCard {
    public ConstraintLayout buttonLayout;
    public TextView messageText;
    public SpeechAnimationView speechView;
    public TextView interruptionTipView;

    public ChatBotReceiveTextMessageCard(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_auiaichat_receive_text_message_card, this, true);
        speechView = view.findViewById(R.id.chat_animation_view);
        messageText = view.findViewById(R.id.chat_message_text);
        ImageView textCopyButton = view.findViewById(R.id.chatbot_message_item_copy_ai);
        PlayMessageAnimationView playSoundButton = view.findViewById(R.id.ic_chatbot_message_play_ai);
        buttonLayout = view.findViewById(R.id.chat_msg_message_item_ai_button_layout);
        interruptionTipView = view.findViewById(R.id.chat_message_text_interruption_tips);
    }

    @Override
    public final void bindEntity(CardEntity entity) {
        // Payloads that are null or not a ChatBotChatMessage leave the card unchanged.
        if (entity.data == null || !(entity.data instanceof ChatBotChatMessage)) return;
        final ChatBotChatMessage data = (ChatBotChatMessage) entity.data;
        // A ChatBotChatMessage with no message also leaves the card exactly as the last bind set
        // it.
        if (data.message != null) {
            // While the reply is still Transfering, only the thinking animation shows; the text
            // and action buttons are hidden and the text is not rewritten.
            if (data.message.messageState == ARTCAIChatEngine.ARTCAIChatMessageState.Transfering) {
                speechView.setVisibility(VISIBLE);
                speechView.setAnimationType(SpeechAnimationView.AnimationType.CHATBOT_THINKING);
                buttonLayout.setVisibility(GONE);
                messageText.setVisibility(GONE);
            } else {
                // Every other state, Interrupted included, writes the latest text and shows it
                // with the action buttons.
                messageText.setText(data.message.text);
                speechView.setVisibility(GONE);
                buttonLayout.setVisibility(VISIBLE);
                messageText.setVisibility(VISIBLE);
            }

            // This check is separate from the first one, so an Interrupted message shows its text
            // and buttons together with the interruption tip.
            if (data.message.messageState == ARTCAIChatEngine.ARTCAIChatMessageState.Interrupted) {
                interruptionTipView.setVisibility(VISIBLE);
            } else {
                interruptionTipView.setVisibility(GONE);
            }
        }
    }
}
