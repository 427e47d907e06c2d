/*
 * Routes a TextView editor action to one of eight handlers in popups and activities, picking the
 * handler by the integer kind fixed at construction and casting the stored target to the matching
 * type. The boolean returned to the TextView is whatever the chosen handler returns, which tells
 * it whether the action was consumed. One instance is made per target and kind, so the pair must
 * agree for the cast to succeed.
 */
package com.garrerix.popup;

import android.view.KeyEvent;
import android.widget.TextView;

import com.garrerix.signature.ui.activity.SignEmpApplyListActivity;
import com.garrerix.signature.ui.activity.SignEmpInviteActivity;
import com.garrerix.signature.ui.activity.SignEmpListActivity;
import com.garrerix.signature.ui.activity.SignTaskListActivity;
import com.garrerix.ui.activity.im.GroupAddUserActivity;
import com.garrerix.ui.activity.im.GroupAdminAddUserActivity;
import com.garrerix.ui.activity.im.GroupMemberShowActivity;

public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public EditorActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Kinds 0 to 6 each expect one target type; any other value, such as 7, falls to the
        // member-list handler. A target whose type does not match its kind throws
        // ClassCastException only when the action fires, not at construction.
        switch (this.kind) {
            case 0:
                return ((BusinessTypePopup)this.target).handleEditorAction(v, actionId, event);
            case 1:
                return ((SignEmpApplyListActivity)this.target).handleEditorSearch(v, actionId, event);
            case 2:
                return SignEmpInviteActivity.onSearchEditorAction((SignEmpInviteActivity)this.target, v, actionId, event);
            case 3:
                return SignEmpListActivity.onSearchEditorAction((SignEmpListActivity)this.target, v, actionId, event);
            case 4:
                return ((SignTaskListActivity)this.target).onSearchEditorAction(v, actionId, event);
            case 5:
                return ((GroupAddUserActivity)this.target).onSearchEditorAction(v, actionId, event);
            case 6:
                return ((GroupAdminAddUserActivity)this.target).onInputEditorAction(v, actionId, event);
            default:
                return ((GroupMemberShowActivity)this.target).onSearchEditorAction(v, actionId, event);
        }
    }
}
