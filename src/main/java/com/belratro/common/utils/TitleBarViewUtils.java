/*
 * Applies a title text, left and right image ids and a boolean flag to a TitleBarView in one call,
 * calling m(null) twice along the way.
 */
package com.belratro.common.utils;

import com.aries.ui.view.title.TitleBarView;

public class TitleBarViewUtils {

    public static void basicTitleBar(TitleBarView titleBarView, String mainText, int leftImagId, int rightImgId, boolean colorBr) {
        titleBarView.y(mainText);
        titleBarView.m(null);
        titleBarView.z(leftImagId);
        titleBarView.C(rightImgId);
        titleBarView.A(colorBr);
        titleBarView.m(null);
    }
}
