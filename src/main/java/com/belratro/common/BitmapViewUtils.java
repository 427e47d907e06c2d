package com.belratro.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import com.belratro.common.utils.ImgSaveUtils;

/**
 * Draws a view that is not on screen into a bitmap at its own (wrap_content) size, scaled down
 * to the screen's width when it is wider.
 */
public class BitmapViewUtils {

    public static Bitmap getDownscaledBitmapForView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = ImgSaveUtils.viewToBitmap(view, width, height, false);
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (screenWidth > 0 && width > screenWidth) {
            int scaledHeight = Math.max(1, Math.round(height * (screenWidth / (float) width)));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, screenWidth, scaledHeight, true);
            bitmap.recycle();
            return scaled;
        }
        return bitmap;
    }
}
