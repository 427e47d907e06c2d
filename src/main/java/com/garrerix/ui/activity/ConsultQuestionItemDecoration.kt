package com.garrerix.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * Spacing of ConsultQuestionActivity's two-column grid of types: a gap between the columns and
 * below each row.
 */
class ConsultQuestionItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val gap = SizeUtils.dp2px(10f)
        if (position % 2 == 0) outRect.right = gap / 2 else outRect.left = gap / 2
        outRect.bottom = gap
    }
}
