/*
 * Callback that receives a loaded bitmap, which may be null.
 */
package com.dalrivia.module.ibase.glide

import android.graphics.Bitmap

/**
 * 图片获取回调
 */
interface GetBitmapCall {
    fun onGetBitmap(bitmap: Bitmap?)
}
