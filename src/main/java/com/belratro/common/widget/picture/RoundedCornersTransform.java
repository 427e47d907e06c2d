/*
 * Glide bitmap transformation that rounds a chosen set of corners with one float pixel radius.
 * Corners not chosen get radius 0 and stay square, and all four are rounded until setNeedCorner
 * says otherwise. Equality, hash and the disk-cache key all come from key(), which joins the class
 * ID, the radius and the four flags.
 */
package com.belratro.common.widget.picture;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds only the corners chosen with setNeedCorner, by a radius in dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.belratro.common.widget.picture.RoundedCornersTransform";

    private final float radiusPx;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public RoundedCornersTransform(Context context, int radiusDp) {
        // Kept as a float with no rounding: 5 dp at density 2.625 is 13.125 px.
        radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    public void setNeedCorner(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide takes the radii in top-left, top-right, bottom-right, bottom-left order, which is
        // why bottomRight comes before bottomLeft here.
        return TransformationUtils.roundedCorners(pool, toTransform,
                topLeft ? radiusPx : 0, topRight ? radiusPx : 0,
                bottomRight ? radiusPx : 0, bottomLeft ? radiusPx : 0);
    }

    private String key() {
        // Radius 8.0 with only the top corners gives the ID followed by "8.0truetruefalsefalse",
        // so each radius and corner set gets its own cache entry.
        return ID + radiusPx + topLeft + topRight + bottomLeft + bottomRight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }
}
