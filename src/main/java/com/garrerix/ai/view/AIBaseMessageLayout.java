/*
 * RecyclerView base for the message list. Every constructor applies the same setup: a vertical
 * CustomLinearLayoutManager, no extra cache of off-screen item views, a fixed own size, and no
 * focus in touch mode.
 */
package com.garrerix.ai.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;

/**
 * 消息展示
 */
public abstract class AIBaseMessageLayout extends RecyclerView {


    public AIBaseMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AIBaseMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AIBaseMessageLayout(@NonNull Context context) {
        // Passes null attributes so it ends up on the same setup as the XML constructors.
        super(context, null);
        init();
    }

    private void init() {
        // 设置虽有ViewHolder的最大缓存
        setItemViewCacheSize(0);
        // Tells RecyclerView that adapter changes never resize the list itself, so it can skip
        // relayout of its own bounds.
        setHasFixedSize(true);
        setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

}
