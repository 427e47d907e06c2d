// Stands in for com.aliyun.auikits.aicall.bean.ChatBotChatMessage of the Aliyun AUI AICall kit (not served): a chat row holding one message.
package com.aliyun.auikits.aicall.bean;

import com.aliyun.auikits.aiagent.ARTCAIChatEngine;

public class ChatBotChatMessage {
    public ARTCAIChatEngine.ARTCAIChatMessage message;
}
