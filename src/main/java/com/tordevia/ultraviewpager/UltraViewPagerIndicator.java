/*
 * Draws a row of one bitmap per page, the focus bitmap at the current page and the normal one
 * elsewhere. The view stays GONE until build(); UltraViewPager feeds it setCount and setCurrent.
 * Measuring reserves count slots, each as wide as the wider bitmap, with the gap between them.
 * Drawing centres each bitmap in its slot and draws nothing before build or for a single page.
 */
package com.tordevia.ultraviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Row of dots for UltraViewPager: the focus bitmap for the current page, the normal bitmap for
 * the others, indicatorPadding px apart. Shown once build() is called.
 */
public class UltraViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap focusBitmap;
    private Bitmap normalBitmap;
    private int indicatorPadding;
    private int count;
    private int current;
    private boolean built;

    public UltraViewPagerIndicator(Context context) {
        super(context);
        // Hidden at first, so the setters can be chained before build() shows it.
        setVisibility(GONE);
    }

    public UltraViewPagerIndicator setFocusIcon(Bitmap bitmap) {
        focusBitmap = bitmap;
        return this;
    }

    public UltraViewPagerIndicator setNormalIcon(Bitmap bitmap) {
        normalBitmap = bitmap;
        return this;
    }

    public UltraViewPagerIndicator setIndicatorPadding(int px) {
        indicatorPadding = px;
        return this;
    }

    /** Shows the indicator with the settings made. */
    public void build() {
        built = true;
        setVisibility(VISIBLE);
        requestLayout();
        invalidate();
    }

    void setCount(int count) {
        this.count = count;
        // A new count changes the width and so needs a layout; setCurrent only redraws because the
        // size stays the same.
        requestLayout();
        invalidate();
    }

    void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    /**
     * The slot is as wide as the wider bitmap, so slots line up whichever bitmap they show; with
     * neither bitmap set the width is 0.
     */
    private int itemWidth() {
        int w = 0;
        if (focusBitmap != null) {
            w = focusBitmap.getWidth();
        }
        if (normalBitmap != null) {
            w = Math.max(w, normalBitmap.getWidth());
        }
        return w;
    }

    private int itemHeight() {
        int h = 0;
        if (focusBitmap != null) {
            h = focusBitmap.getHeight();
        }
        if (normalBitmap != null) {
            h = Math.max(h, normalBitmap.getHeight());
        }
        return h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 pages, 10 px slots and a gap of 6 give 4 × 10 + 3 × 6 = 58 px. The gap is
        // also added once to the height.
        int w = count <= 0 ? 0 : count * itemWidth() + (count - 1) * indicatorPadding;
        int h = itemHeight() + indicatorPadding;
        setMeasuredDimension(w + getPaddingLeft() + getPaddingRight(), h + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With one page or none, nothing is drawn, though space was still measured.
        if (!built || count <= 1) {
            return;
        }
        int x = getPaddingLeft();
        int itemWidth = itemWidth();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = i == current ? focusBitmap : normalBitmap;
            if (bitmap != null) {
                // A narrower bitmap is shifted by half the difference: a 6 px bitmap in a 10 px
                // slot starts 2 px in.
                canvas.drawBitmap(bitmap, x + (itemWidth - bitmap.getWidth()) / 2f, getPaddingTop(), paint);
            }
            x += itemWidth + indicatorPadding;
        }
    }
}
