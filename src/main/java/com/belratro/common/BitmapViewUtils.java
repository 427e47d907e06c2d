package com.belratro.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Renders a view that is not on screen (e.g. a share card built in code) into a bitmap.
 */
public final class BitmapViewUtils {
    private BitmapViewUtils() {
    }

    /**
     * Measures and lays the view out at its own size, draws it, and scales the result down to the screen's width
     * when it is wider.
     */
    public static Bitmap getDownscaledBitmapForView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        if (metrics.widthPixels > 0 && width > metrics.widthPixels) {
            int scaledHeight = Math.max(1, height * metrics.widthPixels / width);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, metrics.widthPixels, scaledHeight, true);
            bitmap.recycle();
            return scaled;
        }
        return bitmap;
    }
}
