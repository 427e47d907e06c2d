/*
 * Forwards a click to a static handler on TitleEditImgText, passing along the Function0 callback
 * supplied at construction. Mode 0 picks onAllViewClickFirst, mode 1 picks onAllViewClickSecond,
 * and any other value, negatives included, picks onEditTextClick.
 */
package com.belratro.common.widget;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class TitleEditImgTextClickListener implements View.OnClickListener {
    public final int mode;
    public final Function0 callback;

    public TitleEditImgTextClickListener(int mode, Function0 function0) {
        this.mode = mode;
        this.callback = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TitleEditImgText.onAllViewClickFirst(this.callback, view);
                return;
            case 1:
                TitleEditImgText.onAllViewClickSecond(this.callback, view);
                return;
            default:
                TitleEditImgText.onEditTextClick(this.callback, view);
                return;
        }
    }
}
