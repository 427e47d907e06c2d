/*
 * Holds one mark, starMark, which setStarMark clamps and may round. onDraw turns the mark into a
 * fill for each star by clipping the fill drawable over the empty one. onMeasure sizes the row
 * from the star size, gap and count, and onTouchEvent maps a touch x back to a mark using the same
 * star-plus-gap spacing as onDraw. All attributes are read once in the constructor and cannot
 * change afterwards.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belratro.common.R;

/**
 * A row of starCount stars showing a mark from 0 to starCount: filled stars up to the mark, empty
 * ones after it, a partly filled star for a fraction unless starInteger is set. With starCanMove
 * the user sets the mark by touching or dragging along the row.
 */
public class RatingBar extends View {

    private final int starCount;
    private final float starSize;
    private final float starDistance;
    private final boolean canMove;
    private final boolean integerMark;
    private final Drawable starEmpty;
    private final Drawable starFill;
    private float starMark;

    /**
     * This is the only constructor, so the view is built with attributes. The defaults are 5
     * stars, 20 dp stars, 8 dp gaps, touch enabled and whole-star marks.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        float density = context.getResources().getDisplayMetrics().density;
        starCount = typedArray.getInteger(R.styleable.RatingBar_starCount, 5);
        starSize = typedArray.getDimension(R.styleable.RatingBar_starSize, 20 * density);
        starDistance = typedArray.getDimension(R.styleable.RatingBar_starDistance, 8 * density);
        canMove = typedArray.getBoolean(R.styleable.RatingBar_starCanMove, true);
        integerMark = typedArray.getBoolean(R.styleable.RatingBar_starInteger, true);
        Drawable empty = typedArray.getDrawable(R.styleable.RatingBar_starEmpty);
        Drawable fill = typedArray.getDrawable(R.styleable.RatingBar_starFill);
        typedArray.recycle();
        // Without star drawables the stars are plain dots: grey when empty, orange when filled.
        starEmpty = empty != null ? empty : dot(0xFFDDDDDD);
        starFill = fill != null ? fill : dot(0xFFF38D42);
    }

    private static Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public float getStarMark() {
        return starMark;
    }

    /** Sets the mark, kept within 0 and starCount, rounded up to a whole star when starInteger is set. */
    public void setStarMark(float mark) {
        float value = Math.max(0f, Math.min(starCount, mark));
        // With starCount 5 and whole-star marks, 3.2 becomes 4, 7 becomes 5 and -1 becomes 0.
        // Without whole-star marks, 3.2 stays 3.2.
        starMark = integerMark ? (float) Math.ceil(value) : value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 3 with the defaults, the width is 5 × 60 + 24 × 4 = 396 px plus padding.
        int width = (int) (starSize * starCount + starDistance * (starCount - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            int left = (int) (getPaddingLeft() + i * (starSize + starDistance));
            int right = (int) (left + starSize);
            int bottom = (int) (top + starSize);
            starEmpty.setBounds(left, top, right, bottom);
            starEmpty.draw(canvas);
            // With a mark of 2.5, stars 0 and 1 get a fill of 1 and star 2 gets 0.5, so its left
            // half is filled. Stars 3 and 4 get negative values and stay empty.
            float filled = Math.min(1f, starMark - i);
            if (filled > 0) {
                // save and restore stop this clip from limiting the stars drawn after it.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * filled, bottom);
                starFill.setBounds(left, top, right, bottom);
                starFill.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canMove) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float x = event.getX() - getPaddingLeft();
            // Each star owns its own width plus the gap after it. With 60 px stars and 24 px gaps,
            // x = 100 gives index 1, and the touch is 16 px into that star.
            int index = (int) Math.floor(x / (starSize + starDistance));
            float within = x - index * (starSize + starDistance);
            // Continuing the example, 1 + 16/60 ≈ 1.27, which whole-star rounding makes 2. A touch
            // in a gap counts as a whole star. Touches left of the row come out at or below 0 and
            // touches past its end come out above starCount; setStarMark clamps both.
            setStarMark(index + Math.min(1f, within / starSize));
            return true;
        }
        // The up event is consumed as well; other actions, such as cancel, go to the superclass.
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }
}
