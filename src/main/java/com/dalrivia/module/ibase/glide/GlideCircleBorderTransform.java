/*
 * Glide bitmap transformation that cuts the largest centred square from the image and paints it as
 * a circle on a pooled bitmap. For a positive width it then strokes a ring in borderColor on the
 * circle's edge. Border width and colour make up equality, hash and disk-cache key, so each
 * combination is cached apart.
 */
package com.dalrivia.module.ibase.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to a centred circle and draws a ring of borderWidth px in borderColor around it.
 */
public class GlideCircleBorderTransform extends BitmapTransformation {
    private static final String ID = "com.dalrivia.module.ibase.glide.GlideCircleBorderTransform";

    private final int borderWidth;
    private final int borderColor;

    public GlideCircleBorderTransform(int borderWidth, int borderColor) {
        // A negative width counts as 0, which draws no ring.
        this.borderWidth = Math.max(borderWidth, 0);
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Half the surplus on the long side is cut off each end: a 300×200 image gives a 200 px
        // square starting at x 50, y 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The square matches the output size and the shader starts at the canvas origin, so the
        // image needs no scaling or offset.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Fill and ring share the radius minus half the border, so the stroke is centred on the
        // fill's edge. With size 200 and border 4, both circles have radius 98 and the ring spans
        // 96 to 100.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        // Bitmap.createBitmap can return the source itself when the crop covers all of it, and the
        // source belongs to Glide, so only a separate copy is recycled.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleBorderTransform)) return false;
        GlideCircleBorderTransform other = (GlideCircleBorderTransform) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + borderWidth * 31 + borderColor * 17;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderWidth + "_" + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
