// Stand-in for com.tencent.qcloud.tim.uikit.utils.SizeUtils (TUIKit): dp to pixels.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class SizeUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
