/*
 * Click listener that captures an adapter and an item position when it is created. On each click
 * it hands both, plus the clicked view, to a static method chosen by mode.
 */
package com.garrerix.ui.activity;

import android.view.View;

import com.belratro.common.adapter.RecyclerCommonAdapter;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final RecyclerCommonAdapter adapter;
    public final int position;
    public final int mode;

    public AdapterItemClickListener(RecyclerCommonAdapter recyclerCommonAdapter, int i, int mode) {
        this.mode = mode;
        this.adapter = recyclerCommonAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The adapter is cast to the type tied to the mode, so mode and adapter must be paired
        // when the listener is built. Any mode other than 0 or 1 takes the
        // SelectWorkFileActivity$1 path.
        switch (this.mode) {
            case 0:
                EditLawyerMessageActivity$9.removeItem((EditLawyerMessageActivity$9) this.adapter, this.position, view);
                return;
            case 1:
                MoreMsgActivity$7.invokeRemoveGoodArea((MoreMsgActivity$7) this.adapter, this.position, view);
                return;
            default:
                SelectWorkFileActivity$1.onItemViewClick((SelectWorkFileActivity$1) this.adapter, this.position, view);
                return;
        }
    }
}
