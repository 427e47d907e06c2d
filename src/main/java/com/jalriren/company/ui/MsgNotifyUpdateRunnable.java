/*
 * Wraps an unread count refresh in a Runnable: run hands the stored TextView and
 * UnreadCountTextView to MsgNotifyActivity.updateUnreadCount. The constructor keeps its last int
 * as type, but both branches of the switch make the same call, so type does not change what run
 * does.
 */
package com.jalriren.company.ui;

import android.widget.TextView;

import com.jalriren.company.view.UnreadCountTextView;

public final class MsgNotifyUpdateRunnable implements Runnable {
    public final int type;
    public final MsgNotifyActivity activity;
    public final TextView textView;
    public final UnreadCountTextView countView;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MsgNotifyActivity.updateUnreadCount(this.textView, this.countView);
                return;
            default:
                MsgNotifyActivity.updateUnreadCount(this.textView, this.countView);
                return;
        }
    }

    public MsgNotifyUpdateRunnable(MsgNotifyActivity msgNotifyActivity, TextView textView, UnreadCountTextView unreadCountTextView, int i, int i2) {
        this.type = i2;
        this.activity = msgNotifyActivity;
        this.textView = textView;
        this.countView = unreadCountTextView;
    }
}
