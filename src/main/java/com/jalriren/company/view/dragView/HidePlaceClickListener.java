/*
 * Click handler, attached to placeOverFrame by SealBasePage, that hides placeLayout and shows
 * openPlaceLayout again; ShowPlaceClickListener makes the opposite change.
 */
package com.jalriren.company.view.dragView;

import android.view.View;

import com.belratro.common.listener.NoDoubleClickListener;

class HidePlaceClickListener extends NoDoubleClickListener {
    public final SealBasePage page;

    public HidePlaceClickListener(SealBasePage page) {
        this.page = page;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        page.placeLayout.setVisibility(View.GONE);
        page.openPlaceLayout.setVisibility(View.VISIBLE);
    }
}
