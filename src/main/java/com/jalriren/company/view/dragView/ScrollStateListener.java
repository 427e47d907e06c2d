/*
 * Scroll callback from the NestedScrollView. It stores scrollY on the page, moves every seal view
 * by the scroll delta, recomputes currentPage when state is 0, and forwards load-more requests to
 * the canvas listener when one is set.
 */
package com.jalriren.company.view.dragView;

import com.jalriren.company.view.dragView.scrollview.NestedScrollState;
import com.jalriren.company.view.dragView.scrollview.SealCanvasListener;

class ScrollStateListener implements NestedScrollState {
    public final SealBasePage page;

    public ScrollStateListener(SealBasePage page) {
        this.page = page;
    }

    @Override
    public final void onScrollPositionChanged(int state, int scrollY, int oldScrollY) {
        page.scrollY = scrollY;
        int distance = scrollY - oldScrollY;
        //印章跟随文档一起滚动
        for (SealBaseView sealView : page.sealViews) {
            float translationY = sealView.getTranslationY();
            // Both branches equal translationY - distance; scrolling from 300 to 340 lifts each
            // seal by 40 px.
            sealView.setTranslationY(distance > 0 ? translationY - distance : translationY + Math.abs(distance));
        }

        if (state == 0) {
            page.currentPage = SealBasePage.firstVisibleIndex(page); //判断当前的页数
        }
    }

    @Override
    public final void loadMoreData() {
        SealCanvasListener listener = page.canvasListener;
        if (listener != null) {
            listener.loadMoreData();
        }
    }
}
