package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.JumpUtil;

//申请加入公司
class MineCpyMaActivity$5 extends NoDoubleClickListener {
    public MineCpyMaActivity$5() {
    }

    @Override
    public final void onNoDoubleClick(View view) {
        // Opens the join-company screen. It does not depend on any selected identity.
        JumpUtil.Companion.jumpTo("/module_company/joinCompany");
    }
}
