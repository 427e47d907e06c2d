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
        LawyerDetailsActivity.onTagClick(i);
    }

    @Override // com.garrerix.popup.EditSingleMsgPopup.SubVideoContentOnClick
    public void onClick(View view) {
        SubVideoContentActivity.onPopupViewClick(view);
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageClick
    public void onCustomMessageClick(View view) {
        // Kind 1 goes to onSignBuyClick. Every other value, including 0, calls
        // WelcomeActivity.exitApp, so a wrong kind ends in the exit handler.
        switch (this.kind) {
            case 1:
                LawWorkOrderDetailsActivity.onSignBuyClick(view);
                return;
            default:
                WelcomeActivity.exitApp(view);
                return;
        }
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        CustomerDemandActivity.onRecyclerItemClick(view, viewHolder, i);
    }
}
