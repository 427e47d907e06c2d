/*
 * Routes list-item clicks and popup-button clicks to static handlers of the screen or holder kept
 * in target. For item clicks, kind selects the handler and target is cast to that handler's class,
 * so a target of another class throws ClassCastException. The popup callback ignores kind and
 * always treats target as SignEmpListActivity.
 */
package com.aliyun.auikits.aiagent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.update.view.CustomMessagePopup;
import com.garrerix.ai.holder.AIMsgCaseHolder;
import com.garrerix.ai.holder.AIMsgContractHolder;
import com.garrerix.signature.ui.activity.SignEmpListActivity;
import com.garrerix.signature.view.JoinerListPopup;
import com.garrerix.signature.view.SignatureAreSignPopup;

/**
 * Forwards list and popup clicks to their owner; [kind] picks the owner, as in
 * {@link UiActionDispatcher}.
 */
public final class ClickForwarder implements RecyclerCommonAdapter.OnItemClickListener, CustomMessagePopup.CustomMessageClick {

    /**
     * Receiver passed to the chosen handler; its runtime class must match the class that kind's
     * handler casts to.
     */
    public final Object target;
    public final int kind;

    public ClickForwarder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Only kinds 10, 11 and 27 have their own cases; every other value, not just 29, falls to
        // the default branch and is cast to SignatureAreSignPopup.
        switch (kind) {
            case 10:
                AIMsgCaseHolder.openLawDetail((AIMsgCaseHolder) target, view, holder, position);
                break;
            case 11:
                AIMsgContractHolder.openContractDetail((AIMsgContractHolder) target, view, holder, position);
                break;
            case 27:
                JoinerListPopup.onItemClick((JoinerListPopup) target, view, holder, position);
                break;
            default:
                // 29: the signing-area popup's list.
                SignatureAreSignPopup.forwardItemClick((SignatureAreSignPopup) target, view, holder, position);
                break;
        }
    }

    @Override
    public void onCustomMessageClick(View view) {
        // 18: the signer-list screen's confirm popup; confirming goes on to the identity check.
        SignEmpListActivity.onVerifyWayClick((SignEmpListActivity) target, view);
    }
}
