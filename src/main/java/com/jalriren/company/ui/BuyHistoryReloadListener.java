package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.widget.LoadingLayout;

/**
 * Reload of the purchase history's loading layout: asks for the list again.
 */
public final class BuyHistoryReloadListener implements LoadingLayout.OnReloadListener {
    public final BuyHistoryActivity activity;
    public final int type;

    public BuyHistoryReloadListener(BuyHistoryActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onReload(View v) {
        BuyHistoryActivity.loadHistory(activity);
    }
}
