package com.aliyun.auikits.aicall.base.card;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.util.Logger;

class CardListAdapter$1 implements Runnable {
    public final int position;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public CardListAdapter$1(RecyclerView recyclerView, int position) {
        this.position = position;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int i = this.position;
        Logger.d("scrollToBottom to " + i);
        this.recyclerView.smoothScrollToPosition(i);
    }
}
