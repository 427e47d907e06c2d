package com.jalriren.company.ui;

import android.view.View;

import com.jalriren.company.mvp.RolePersonnelPresenter;
import com.jalriren.company.view.TipsPopup;
import com.garrerix.entity.company.PersonnelListEntity;

/**
 * Confirm handler of the removal tip for one row; position and entity are fixed when the listener
 * is created.
 */
public final class RolePersonnelClickListener implements TipsPopup.OnClickDefineListener {

    public final int position;
    public final PersonnelListEntity entity;
    public final RolePersonnelActivity$2$1 outerHolder;

    public RolePersonnelClickListener(RolePersonnelActivity$2$1 outerHolder,
                                      int position,
                                      PersonnelListEntity entity) {
        this.outerHolder = outerHolder;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onDefineClick(View v) {
        // The position is stored before removePermission is called, so it is already set for
        // anything reacting to that call.
        outerHolder.adapter.activity.deletePosition = position;
        RolePersonnelPresenter presenter = (RolePersonnelPresenter) RolePersonnelActivity.getPresenter(outerHolder.adapter.activity);
        presenter.removePermission(entity.getId());
    }
}
