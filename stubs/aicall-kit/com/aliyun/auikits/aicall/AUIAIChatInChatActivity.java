// Stands in for com.aliyun.auikits.aicall.AUIAIChatInChatActivity of the Aliyun AUI AICall kit (not served): the AI text-chat screen; here only its message list holder, which the confirm dialogs act on.
package com.aliyun.auikits.aicall;

import android.app.Activity;

import com.aliyun.auikits.aiagent.ARTCAIChatEngine;

import java.util.ArrayList;
import java.util.List;

public class AUIAIChatInChatActivity extends Activity {

    /** Holds the chat's messages as listed on screen. */
    public class LayoutHolder {
        public final List<ARTCAIChatEngine.ARTCAIChatMessage> messages = new ArrayList<>();

        /** The user confirmed removing the message at [position]. */
        public void onConfirmClick(int position) {
            if (position >= 0 && position < messages.size()) {
                messages.remove(position);
            }
        }
    }
}
