/*
 * Click handler, attached to openPlaceLayout, that shows placeLayout and hides the button; while
 * placeLayout is visible, SealBasePage.addSeal may turn sealTemp and sealHand seals into gap
 * types.
 */
package com.jalriren.company.view.dragView;

import android.view.View;

import com.belratro.common.listener.NoDoubleClickListener;

class ShowPlaceClickListener extends NoDoubleClickListener {
    public final SealBasePage page;

    public ShowPlaceClickListener(SealBasePage page) {
        this.page = page;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        page.placeLayout.setVisibility(View.VISIBLE);
        page.openPlaceLayout.setVisibility(View.GONE);
    }
}
