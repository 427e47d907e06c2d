/*
 * Handles the confirm button of a TipsPopup for one personnel row, holding that row's position and
 * entity so the removal request targets it.
 */
package com.jalriren.company.ui;

import android.view.View;

import com.jalriren.company.view.TipsPopup;
import com.garrerix.entity.company.PersonnelListEntity;

public final class RolePersonnelClickListener implements TipsPopup.OnClickDefineListener {

    public final int position;
    public final PersonnelListEntity entity;
    public final RolePersonnelActivity activity;

    public RolePersonnelClickListener(RolePersonnelActivity activity,
                                      int position,
                                      PersonnelListEntity entity) {
        this.activity = activity;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onDefineClick(View v) {
        // deletePosition is set before removePermission so it already holds this row's position
        // when the presenter call runs.
        activity.deletePosition = position;
        activity.mvpPresenter.removePermission(entity.getId());
    }
}
