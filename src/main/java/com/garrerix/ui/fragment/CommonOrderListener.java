/*
 * Bridges a LoadingLayout reload request and a CustomMessagePopup click to the CommonOrderFragment
 * it holds; each callback maps to one fixed method, with no index involved.
 */
package com.garrerix.ui.fragment;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.widget.LoadingLayout;

public final class CommonOrderListener implements LoadingLayout.OnReloadListener, CustomMessagePopup.CustomMessageClick {
    public final CommonOrderFragment fragment;

    public CommonOrderListener(CommonOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCustomMessageClick(View view) {
        // The clicked view is passed through unchanged.
        fragment.sendSingleService(view);
    }

    @Override
    public void onReload(View view) {
        // A reload from the loading layout reruns the order list request.
        fragment.reloadOrderList(view);
    }
}
