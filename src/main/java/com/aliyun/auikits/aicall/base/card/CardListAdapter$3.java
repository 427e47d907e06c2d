package com.aliyun.auikits.aicall.base.card;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alivc.auicommon.common.base.util.ThreadUtil;

import java.util.concurrent.ThreadPoolExecutor;

class CardListAdapter$3 implements View.OnLayoutChangeListener {
    public final int position;
    public final CardListAdapter adapter;

    public CardListAdapter$3(CardListAdapter cardListAdapter, int i) {
        adapter = cardListAdapter;
        position = i;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom != oldBottom) {
            // If adapter.g is null, this throws IllegalStateException instead of scrolling.
            RecyclerView recyclerView = adapter.g;
            if (recyclerView == null) {
                throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
            } else {
                CardListAdapter$4 scroller = new CardListAdapter$4(recyclerView, position);
                ThreadPoolExecutor executor = ThreadUtil.threadPool;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    scroller.run();
                } else {
                    ThreadUtil.mainHandler.post(scroller);
                }

            }
            v.removeOnLayoutChangeListener(this);
        }
    }
}
