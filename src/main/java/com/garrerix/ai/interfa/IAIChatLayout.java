/*
 * Declares what an AI chat screen must offer: access to its input and message views, history
 * loading, text sending and recorded-audio completion.
 */
package com.garrerix.ai.interfa;

import com.garrerix.ai.view.AIInputLayout;
import com.garrerix.ai.view.AIMessageLayout;

public interface IAIChatLayout {
    void initDefault();
    AIInputLayout getInputLayout();
    AIMessageLayout getMessageLayout();
    void loadMessages(boolean isLoadMore);
    void sendMessage(String text, boolean isSendInput);
    void audioRecordComplete(String path, int duration);
}
