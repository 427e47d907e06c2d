/*
 * An ImageView that paints its bitmap inside a rounded rectangle with an optional border. Border
 * width, border color and corner radius come from the RoundCornerAvatarView attributes. onDraw
 * replaces the ImageView drawing entirely: it scales the bitmap through a BitmapShader, fills an
 * inset rounded rectangle with it, then strokes the same rectangle for the border.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belratro.common.R;

public class RoundAvatarView extends ImageView {
    // 边框宽度
    private int mBorderWidth = 0;

    // 边框颜色
    private int mBorderColor = Color.BLACK;

    // 圆角半径
    private float mCornerRadius = 0;

    // 画笔
    private Paint mPaint;

    public RoundAvatarView(Context context) {
        this(context, null);
    }


    public RoundAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAvatarView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerAvatarView, defStyle, 0);
        mBorderWidth = array.getDimensionPixelSize(R.styleable.RoundCornerAvatarView_borderWidth, 0);
        mBorderColor = array.getColor(R.styleable.RoundCornerAvatarView_borderColor, Color.BLACK);
        mCornerRadius = array.getDimensionPixelSize(R.styleable.RoundCornerAvatarView_cornerRadius, 0);
        array.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // super.onDraw is never called, so on these early returns nothing is drawn; the same holds
        // for any drawable that is not a BitmapDrawable.
        if (null == drawable) return;
        if (getWidth() == 0 || getHeight() == 0) return;
        Bitmap b = null;
        if (drawable instanceof BitmapDrawable) {
            b = ((BitmapDrawable) drawable).getBitmap();
        }
        if (null == b) return;
        // A fresh ARGB_8888 copy is made on every draw.
        b = b.copy(Bitmap.Config.ARGB_8888, true);
        //获取当前view的宽
        int width = getWidth();
        //获取当前view的高
        int height = getHeight();
        BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Scales the bitmap so its shorter side equals the view width. For example, a 400x300
        // bitmap in a 200px-wide view gets 200/300 ≈ 0.667 and becomes about 267x200, anchored
        // top-left, with CLAMP repeating edge pixels beyond it.
        float scale = width * 1f / ((b.getWidth() > b.getHeight()) ? b.getHeight() : b.getWidth());
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        mPaint.setShader(shader);
        mPaint.setStyle(Paint.Style.FILL);
        // The stroke below is centered on this inset edge, so a 4px border lies 2px outside and
        // 2px inside the filled area.
        RectF rect = new RectF(mBorderWidth, mBorderWidth,
                width - mBorderWidth, height - mBorderWidth);
        //画上底图圆角
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, mPaint);
        if (mBorderWidth > 0) {
            //画上边框圆角
            mPaint.setShader(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mBorderWidth);
            canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, mPaint);
        }
    }


    public void setCornerRadius(float cornerRadius) {
        this.mCornerRadius = cornerRadius;
        invalidate();
    }

}
