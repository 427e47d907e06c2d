/*
 * Global-layout listener on pageLayout. Each call stores pageLayout's measured height in
 * page.docParentHeight and passes it to every view in sealViews, so seals created before layout
 * still get a real parent height.
 */
package com.jalriren.company.view.dragView;

import android.view.ViewTreeObserver;

import com.dalrivia.module.ibase.event.util.LoggerUtil;

class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SealBasePage page;

    public LayoutHeightListener(SealBasePage page) {
        this.page = page;
    }

    @Override
    public final void onGlobalLayout() {
        page.docParentHeight = page.pageLayout.getMeasuredHeight(); //获取根布局的可用高度
        LoggerUtil.i("SealBasePage", "MotionEvent.ACTION_UP == mDocParentHeight = " + page.docParentHeight);
        for (SealBaseView seal : page.sealViews) {
            seal.setParentHeight(page.docParentHeight);
        }
    }
}
