package com.jalriren.company.ui;

import android.view.View;
import android.widget.TextView;

import com.garrerix.entity.company.OnlineOfflineEntity;
import com.belratro.common.listener.NoDoubleClickListener;

/**
 * The online tab of the staff profile's contract section: marks itself selected and shows the online
 * contracts in the shared adapter.
 */
class PersonnelDetailsActivity$7 extends NoDoubleClickListener {
    public final PersonnelDetailsActivity activity;
    public final TextView onlineView;
    public final TextView offlineView;
    public final PersonnelDetailsActivity$6 adapter;
    public final OnlineOfflineEntity entity;

    public PersonnelDetailsActivity$7(PersonnelDetailsActivity activity, TextView onlineView, TextView offlineView,
                                     PersonnelDetailsActivity$6 adapter, OnlineOfflineEntity entity) {
        this.activity = activity;
        this.onlineView = onlineView;
        this.offlineView = offlineView;
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        onlineView.setSelected(true);
        offlineView.setSelected(false);
        adapter.getDatas().clear();
        if (entity.getOnlineList() != null) {
            adapter.getDatas().addAll(entity.getOnlineList());
        }
        adapter.notifyDataSetChanged();
    }
}
