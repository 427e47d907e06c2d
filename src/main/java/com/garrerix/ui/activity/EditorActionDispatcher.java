/*
 * Shares one TextView.OnEditorActionListener class among three search screens, with mode choosing
 * which activity handles the editor action. The handler's boolean is returned so Android knows
 * whether the action was consumed.
 */
package com.garrerix.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.belratro.common.base.BaseMvpActivity;

/**
 * Forwards editor actions to the activity selected by {@code mode}.
 */
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    public final BaseMvpActivity activity;
    public final int mode;

    public EditorActionDispatcher(BaseMvpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The cast depends on the mode matching the activity passed in. Every mode other than 0
        // and 1 goes to VideoListActivity.
        switch (this.mode) {
            case 0:
                return ((DownloadContractListActivity) this.activity).onSearchEditorAction(view, actionId, event);
            case 1:
                return ((SelectAddressActivity) this.activity).onSearchEditorAction(view, actionId, event);
            default:
                return ((VideoListActivity) this.activity).handleEditorAction(view, actionId, event);
        }
    }
}
