package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

class MineCpyMaActivity$4 extends NoDoubleClickListener {

    public final MineCpyMaActivity activity;

    public MineCpyMaActivity$4(MineCpyMaActivity mineCpyMaActivity) {
        this.activity = mineCpyMaActivity;
    }

    @Override
    public final void onNoDoubleClick(View view) {
        MineCpyMaActivity mineCpyMaActivity = this.activity;
        // The stored index can outrun the list after a delete, so it is bound-checked; with no
        // rows the tap does nothing. The selected identity's id is sent as "userId".
        if (mineCpyMaActivity.selectedPosition < mineCpyMaActivity.adapter.getData().size()) {
            JumpUtil.Companion.jumpTo("/module_company/applyJoinCpyList", new BundleBuilder().putString("userId", ((LawUserIdentity) mineCpyMaActivity.adapter.getData().get(mineCpyMaActivity.selectedPosition)).getId()).create());
        }
    }
}
