package com.garrerix.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garrerix.R;
import com.garrerix.ai.interfa.IAIChatLayout;

/**
 * 业务逻辑
 */
public abstract class AIBaseChatLayout extends LinearLayout implements IAIChatLayout {

    private AIMessageLayout mMessageLayout;
    private AIInputLayout mInputLayout;
    /**
     * These overlay views are protected so that AIAbsLayout can change the recording icon and
     * tips.
     */
    protected View mRecordingGroup;
    protected ImageView mRecordingIcon;
    protected TextView mRecordingTips;

    public AIBaseChatLayout(Context context) {
        super(context);
        initViews();
    }

    public AIBaseChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AIBaseChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Every constructor inflates view_ai_chat_layout into this LinearLayout and looks up the
        // child views, so the getters return them right after construction.
        inflate(getContext(), R.layout.view_ai_chat_layout, this);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        // Removing the item animator turns off the list's default add, remove and change
        // animations.
        mMessageLayout.setItemAnimator(null);
        mInputLayout = findViewById(R.id.chat_input_layout);
        // The input layout receives a reference back to this chat layout.
        mInputLayout.setChatLayout(this);
        mRecordingGroup = findViewById(R.id.voice_recording_view);
        mRecordingIcon = findViewById(R.id.recording_icon);
        mRecordingTips = findViewById(R.id.recording_tips);
    }

    @Override
    public AIInputLayout getInputLayout() {
        return mInputLayout;
    }

    @Override
    public AIMessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    /**
     * The data methods below are empty hooks that subclasses override.
     */
    @Override
    public void loadMessages(boolean isReverseOrder) {

    }

    @Override
    public void sendMessage(String content, boolean isSendInput) {
    }

    @Override
    public void audioRecordComplete(String path, int duration) {

    }

}
