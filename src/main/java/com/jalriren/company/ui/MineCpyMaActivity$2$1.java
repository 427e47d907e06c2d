package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.listener.NoDoubleClickListener;

/**
 * Handler for a row's exit button. It opens the confirm dialog with type 1, which means exit.
 */
class MineCpyMaActivity$2$1 extends NoDoubleClickListener {

    public final MineCpyMaActivity$2 adapter;

    public final LawUserIdentity identity;

    public final RecyclerViewHolder holder;

    public MineCpyMaActivity$2$1(MineCpyMaActivity$2 adapter, LawUserIdentity lawUserIdentity, RecyclerViewHolder recyclerViewHolder) {
        this.adapter = adapter;
        this.identity = lawUserIdentity;
        this.holder = recyclerViewHolder;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        MineCpyMaActivity mineCpyMaActivity = this.adapter.activity;
        // The position is read at click time rather than bind time, so it still matches the row
        // after earlier rows were removed.
        MineCpyMaActivity.showExitOrDeleteDialog(this.holder.getAdapterPosition(), 1, mineCpyMaActivity, this.identity);
    }
}
