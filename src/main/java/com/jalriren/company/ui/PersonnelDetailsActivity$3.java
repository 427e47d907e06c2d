package com.jalriren.company.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.utils.SizeUtil;

/**
 * Spacing for rows in the nested label/value lists: 12dp above and 13dp on the right, with the
 * same offsets on every row.
 */
class PersonnelDetailsActivity$3 extends RecyclerView.ItemDecoration {
    public PersonnelDetailsActivity$3() {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, SizeUtil.dp2px(12), SizeUtil.dp2px(13), 0);
    }
}
