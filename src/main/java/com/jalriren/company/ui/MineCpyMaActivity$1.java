package com.jalriren.company.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.utils.SizeUtil;

//间隔
class MineCpyMaActivity$1 extends RecyclerView.ItemDecoration {
    public MineCpyMaActivity$1() {
    }

    @Override
    public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Left, top and right get 16 dp and the bottom gets 0, so rows are separated by the top
        // gap only.
        rect.set(SizeUtil.dp2px(16.0f), SizeUtil.dp2px(16.0f), SizeUtil.dp2px(16.0f), 0);
    }
}
