package com.aliyun.auikits.aicall.base.card;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alivc.auicommon.common.base.util.ThreadUtil;
import com.aliyun.auikits.aiagent.util.Logger;

import java.util.concurrent.ThreadPoolExecutor;

class CardListAdapter$2 implements Runnable {
    public final CardListAdapter adapter;
    public final int position;
    public final RecyclerView recyclerView;

    public CardListAdapter$2(CardListAdapter cardListAdapter, int i, RecyclerView recyclerView) {
        adapter = cardListAdapter;
        position = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int i = position;
        Logger.d("scrollToBottom to " + i);
        CardListAdapter$4 scroller = new CardListAdapter$4(recyclerView, i);
        adapter.getClass();
        ThreadPoolExecutor executor = ThreadUtil.threadPool;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scroller.run();
            return;
        }
        ThreadUtil.mainHandler.post(scroller);
    }
}
