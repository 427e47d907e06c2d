package com.jalriren.company.ui;

import android.text.TextUtils;
import android.view.View;

import com.garrerix.entity.company.PersonnelDetailsListEntity;
import com.belratro.common.ShowPhotoActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;

/**
 * Opens the front ID image in ShowPhotoActivity under the "imgUrl" key.
 */
class PersonnelDetailsActivity$2$2 extends NoDoubleClickListener {
    public final PersonnelDetailsActivity$2 adapter;
    public final PersonnelDetailsListEntity entity;

    public PersonnelDetailsActivity$2$2(PersonnelDetailsActivity$2 adapter, PersonnelDetailsListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // An empty or null path does nothing, so tapping an image with no source never opens the
        // viewer.
        if (!TextUtils.isEmpty(this.entity.getCardImg())) {
            this.adapter.activity.startActivity(ShowPhotoActivity.class, new BundleBuilder().putString("imgUrl", this.entity.getCardImg()).create());
        }
    }
}
