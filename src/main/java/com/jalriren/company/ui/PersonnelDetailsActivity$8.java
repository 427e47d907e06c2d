package com.jalriren.company.ui;

import android.view.View;
import android.widget.TextView;

import com.garrerix.entity.company.OnlineOfflineEntity;
import com.belratro.common.listener.NoDoubleClickListener;

/**
 * The offline tab of the staff profile's contract section: marks itself selected and shows the offline
 * contracts in the shared adapter.
 */
class PersonnelDetailsActivity$8 extends NoDoubleClickListener {
    public final PersonnelDetailsActivity activity;
    public final TextView onlineView;
    public final TextView offlineView;
    public final PersonnelDetailsActivity$6 adapter;
    public final OnlineOfflineEntity entity;

    public PersonnelDetailsActivity$8(PersonnelDetailsActivity activity, TextView onlineView, TextView offlineView,
                                     PersonnelDetailsActivity$6 adapter, OnlineOfflineEntity entity) {
        this.activity = activity;
        this.onlineView = onlineView;
        this.offlineView = offlineView;
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        offlineView.setSelected(true);
        onlineView.setSelected(false);
        adapter.getDatas().clear();
        if (entity.getOfflineList() != null) {
            adapter.getDatas().addAll(entity.getOfflineList());
        }
        adapter.notifyDataSetChanged();
    }
}
