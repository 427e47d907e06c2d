/*
 * Forwards a compound button's checked-state changes to GroupChatHistoryActivity, choosing the
 * handler by the mode given at construction: 0 goes to handleTopCheckedChanged and any other value
 * goes to handleImHistoryCheckedChanged, with the button and state passed on unchanged.
 */
package com.garrerix.ui.activity.im;

import android.widget.CompoundButton;

public final class FileClickListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final GroupChatHistoryActivity activity;

    public FileClickListener(GroupChatHistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                activity.handleTopCheckedChanged(buttonView, isChecked);
                break;
            default:
                activity.handleImHistoryCheckedChanged(buttonView, isChecked);
                break;
        }
    }
}
