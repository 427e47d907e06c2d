/*
 * Builds state-dependent colors and drawables for pressed and selected feedback. Each helper maps
 * one state to the given special value and everything else to the default. The platform matches
 * entries in the order they were added, so catch-all entries have to come last.
 */
package com.dalrivia.module.ibase.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;

public class SelectorUtil {

    /**
     * 创建颜色选择器
     *
     * @param defaultColor 默认颜色
     * @param pressedColor 按下效果的颜色
     * @return 返回一个颜色选择器
     */
    public static ColorStateList createColorStateList(
            @ColorInt int defaultColor,
            @ColorInt int pressedColor) {
        // A negated attribute id means the state is absent, so row 0 matches not-pressed and row 1
        // pressed; colors line up with the rows by index.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed}};
        int[] colors = new int[]{defaultColor, pressedColor};
        return new ColorStateList(states, colors);
    }

    /**
     * 创建选择器
     *
     * @param defaultDrawable 默认效果的Drawable
     * @param pressedDrawable 按下效果的Drawable
     * @return 返回一个选择器
     */
    public static StateListDrawable createStateListDrawable(
            Drawable defaultDrawable,
            Drawable pressedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(
                new int[]{android.R.attr.state_pressed},
                pressedDrawable);
        // An empty state set matches any state, so it is added after the pressed entry; added
        // first, it would win every time.
        stateListDrawable.addState(new int[]{}, defaultDrawable);
        return stateListDrawable;
    }

    public static StateListDrawable createSelectStateListDrawable(
            Drawable defaultDrawable,
            Drawable selectDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(
                new int[]{android.R.attr.state_selected},
                selectDrawable);
        // The not-selected entry and the selected entry together cover every state; the empty set
        // after them matches whatever the earlier rows did not.
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, defaultDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);
        return stateListDrawable;
    }
}
