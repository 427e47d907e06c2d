/*
 * Binds a ChatGPT reply: the text of the first AIChatGptMessage goes into the left bubble, and
 * status 111 also shows the inherited loading GIF.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.solviro.module_realm.room.entity.AIChatGptMessage;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.garrerix.R;

/**
 * ChatGPT 回复 Holder
 */
public class AIMsgChatGPTHolder extends AIContentTHolder {
    private static final String TAG = "AIMsgChatGPTHolder";
    private RadiusTextView rtvLeft;
    private RadiusTextView rtvRight;

    public AIMsgChatGPTHolder(@NonNull View itemView) {
        super(itemView);
        rtvLeft = itemView.findViewById(R.id.layout_txt_left);
        rtvRight = itemView.findViewById(R.id.layout_txt_right);
    }

    @Override
    public void bindingData(Context context, AIMessageEntity entity, int position) {
        // With no replies both bubbles are GONE and take no space. With a reply the right bubble
        // is INVISIBLE, so it still keeps its layout space.
        if (entity.getReplyChatGPT() != null && entity.getReplyChatGPT().size() > 0) {
            //回复内容
            AIChatGptMessage aiChatGptEntity = entity.getReplyChatGPT().get(0);
            // A null first entry returns before the status check, so the loading view keeps
            // whatever state it had before.
            if (aiChatGptEntity == null) {
                return;
            }

            rtvLeft.setVisibility(View.VISIBLE);
            rtvRight.setVisibility(View.INVISIBLE);

            String text = aiChatGptEntity.getMessage();
            rtvLeft.setText(TextUtils.isEmpty(text) ? "" : text);
        } else {
            rtvLeft.setVisibility(View.GONE);
            rtvRight.setVisibility(View.GONE);
        }

        // parseInt throws NumberFormatException on a null or non-numeric status. The loading view
        // is shown or hidden independently of the reply text.
        int status = Integer.parseInt(entity.getStatus());
        // 111：回复加载中
        if (status == 111) {
            viewLoading.setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(ivLoading);
        } else {
            viewLoading.setVisibility(View.GONE);
        }
    }
}
