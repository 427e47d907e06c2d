/*
 * A Glide CustomTarget<Bitmap> that keeps no reference to the bitmap it receives. Its ready
 * callback only produces a logged stack trace, and onLoadCleared has nothing to release.
 */
package com.jalriren.company.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class NullBitmapTarget extends CustomTarget<Bitmap> {

  @Override public void onResourceReady(@NonNull Bitmap resource,
      @Nullable Transition<? super Bitmap> transition) {
    try {
      // 总是抛出空指针异常，只打印堆栈
      throw null;
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override public void onLoadCleared(@Nullable Drawable placeholder) {

  }


}
