/*
 * Single callback, given the view that was clicked when commit is pressed.
 */
package com.garrerix.callback;

import android.view.View;

/**
 * 通用提示-含提交按钮
 */
public interface CustomTipsOnClick {
    void onCommitClick(View view);
}
