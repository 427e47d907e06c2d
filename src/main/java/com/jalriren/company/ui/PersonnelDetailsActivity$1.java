package com.jalriren.company.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.utils.SizeUtil;

/**
 * Outer margins for the top-level rows. Row 0 gets none. The last row gets 16dp on the sides and
 * top plus 19dp at the bottom, and every other row gets 16dp on the sides and top.
 */
class PersonnelDetailsActivity$1 extends RecyclerView.ItemDecoration {
    public final PersonnelDetailsActivity activity;

    public PersonnelDetailsActivity$1(PersonnelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
        } else if (parent.getChildLayoutPosition(view) == PersonnelDetailsActivity$1.this.activity.adapter.getDatas().size() - 1) {
            outRect.set(SizeUtil.dp2px(16), SizeUtil.dp2px(16), SizeUtil.dp2px(16), SizeUtil.dp2px(19));
        } else {
            outRect.set(SizeUtil.dp2px(16), SizeUtil.dp2px(16), SizeUtil.dp2px(16), 0);
        }
    }
}
