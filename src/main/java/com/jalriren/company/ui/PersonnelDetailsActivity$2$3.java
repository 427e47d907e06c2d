package com.jalriren.company.ui;

import android.text.TextUtils;
import android.view.View;

import com.garrerix.entity.company.PersonnelDetailsListEntity;
import com.belratro.common.ShowPhotoActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;

/**
 * Opens the back ID image in ShowPhotoActivity under the "imgUrl" key.
 */
class PersonnelDetailsActivity$2$3 extends NoDoubleClickListener {
    public final PersonnelDetailsActivity$2 adapter;
    public final PersonnelDetailsListEntity entity;

    public PersonnelDetailsActivity$2$3(PersonnelDetailsActivity$2 adapter, PersonnelDetailsListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // An empty or null back path does nothing, even when the front image is present.
        if (!TextUtils.isEmpty(this.entity.getCardBackImg())) {
            this.adapter.activity.startActivity(ShowPhotoActivity.class, new BundleBuilder().putString("imgUrl", this.entity.getCardBackImg()).create());
        }
    }
}
