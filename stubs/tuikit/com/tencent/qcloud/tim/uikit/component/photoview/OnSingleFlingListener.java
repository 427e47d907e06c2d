// Stand-in for com.tencent.qcloud.tim.uikit.component.photoview.OnSingleFlingListener (TUIKit): told of a one-finger fling on the photo.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
