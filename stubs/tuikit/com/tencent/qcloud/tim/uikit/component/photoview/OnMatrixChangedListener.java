// Stand-in for com.tencent.qcloud.tim.uikit.component.photoview.OnMatrixChangedListener (TUIKit): told when the photo's zoom or position changes.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
