package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jet.flowtaglayout.FlowTagLayout;
import com.garrerix.popup.EditSingleMsgPopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.update.view.CustomMessagePopup;

// Forwards callbacks to static handlers; kind selects the popup confirm handler.
public final class StaticClickListener implements RecyclerCommonAdapter.OnItemClickListener, CustomMessagePopup.CustomMessageClick, FlowTagLayout.OnTagClickListener, EditSingleMsgPopup.SubVideoContentOnClick {
    /**
     * kind is read only by onCustomMessageClick. The other callbacks call static handlers and
     * behave the same for every kind.
     */
    public final int kind;

    public StaticClickListener(int i) {
        this.kind = i;
    }

    @Override // com.jet.flowtaglayout.FlowTagLayout.OnTagClickListener
    public void a(int i) {
        // The lawyer's tags are shown only; LawyerDetailsActivity's own tag listener does nothing
        // on a tap either.
    }

    @Override // com.garrerix.popup.EditSingleMsgPopup.SubVideoContentOnClick
    public void onClick(View view) {
        SubVideoContentActivity.onPopupViewClick(view);
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageClick
    public void onCustomMessageClick(View view) {
        // Kind 1 goes to onSignBuyClick. Every other value, including 0, exits the app as
        // WelcomeActivity's safety popup does, so a wrong kind ends in the exit.
        switch (this.kind) {
            case 1:
                LawWorkOrderDetailsActivity.onSignBuyClick(view);
                return;
            default:
                System.exit(0);
                return;
        }
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        CustomerDemandActivity.onRecyclerItemClick(view, viewHolder, i);
    }
}
