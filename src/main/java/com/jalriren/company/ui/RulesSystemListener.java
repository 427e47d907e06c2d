/*
 * One instance serves both the loading layout's reload and a TipsPopup's confirm, and each just
 * passes the held activity to a static method of RulesSystemActivity.
 */
package com.jalriren.company.ui;

import android.view.View;

import com.jalriren.company.view.TipsPopup;
import com.belratro.common.widget.LoadingLayout;

public final class RulesSystemListener implements LoadingLayout.OnReloadListener, TipsPopup.OnClickDefineListener {

    public final RulesSystemActivity activity;

    public RulesSystemListener(RulesSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        RulesSystemActivity.reloadFirstPage(activity);
    }

    @Override
    public void onDefineClick(View v) {
        RulesSystemActivity.toggleRuleStatus(activity);
    }
}
