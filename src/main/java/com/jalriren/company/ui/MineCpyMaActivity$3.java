package com.jalriren.company.ui;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

//刷新
class MineCpyMaActivity$3 implements OnRefreshLoadMoreListener {

    public final MineCpyMaActivity activity;

    public MineCpyMaActivity$3(MineCpyMaActivity mineCpyMaActivity) {
        this.activity = mineCpyMaActivity;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        int i = MineCpyMaActivity.DEFAULT_INDEX;
        // Reloads the whole list. showUserIdentityList finishes the refresh header.
        this.activity.loadIdentities();
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
