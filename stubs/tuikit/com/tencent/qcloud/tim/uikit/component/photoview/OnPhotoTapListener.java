// Stand-in for com.tencent.qcloud.tim.uikit.component.photoview.OnPhotoTapListener (TUIKit): told of a tap on the photo (x, y as fractions of it).
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
