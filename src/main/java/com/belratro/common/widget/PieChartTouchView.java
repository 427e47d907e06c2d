/*
 * Draws a fixed-size static panel: a white rectangle, three small light-gray rounded rectangles
 * and a light-gray ring centered in the view. onMeasure forces the size held in the width and
 * height fields, so layout parameters do not change it. onDraw uses one shared Paint and resets
 * its style and color before each shape.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belratro.common.utils.SizeUtil;

public class PieChartTouchView extends View {
    private int height = SizeUtil.dp2px(102);
    /**
     * Computed once at construction, from SizeUtil.getScreenWidth() less dp2px(207).
     */
    private int width = SizeUtil.getScreenWidth() - SizeUtil.dp2px(207);
    private Paint mPaint = new Paint();
    private Path path = new Path();
    private Path path1 = new Path();

    public PieChartTouchView(Context context) {
        this(context, null);
    }

    public PieChartTouchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mPaint.setAntiAlias(true);
        float mRectRadius = SizeUtil.dp2px(2);
        //绘制面板
        RectF rectF = new RectF(0, 0, width, height);
        path.addRoundRect(rectF, 0, 0, Path.Direction.CW);
        path.close();
        // The panel path has corner radius 0, so it fills the whole width by height area in white.
        canvas.drawPath(path, mPaint);
        mPaint.setColor(Color.parseColor("#F5F6F7"));
        //绘制左按钮
        RectF leftRectF = new RectF(SizeUtil.dp2px(8), height / 2.0F + SizeUtil.dp2px(9), SizeUtil.dp2px(37), height / 2.0F - SizeUtil.dp2px(5));
        // All three gray rectangles go into path1 and are painted by the single drawPath call
        // below, each with radius dp2px(2).
        path1.addRoundRect(leftRectF, mRectRadius, mRectRadius, Path.Direction.CW);
        //绘制右上按钮
        RectF rightRectF = new RectF(width - SizeUtil.dp2px(25), 0,
                width - SizeUtil.dp2px(55), SizeUtil.dp2px(14));
        path1.addRoundRect(rightRectF, mRectRadius, mRectRadius, Path.Direction.CW);
        RectF rightRectF1 = new RectF(width - SizeUtil.dp2px(25), height - SizeUtil.dp2px(14),
                width - SizeUtil.dp2px(55), height);
        path1.addRoundRect(rightRectF1, mRectRadius, mRectRadius, Path.Direction.CW);
        path1.close();
        canvas.drawPath(path1, mPaint);

        //绘制圆弧
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#F5F6F7"));
        mPaint.setStrokeWidth(SizeUtil.dp2px(13));
        // The stroke is centered on a radius of half the height less dp2px(7.5) and dp2px(4). With
        // height 102 in dp2px units the radius is 51 − 11.5 = 39.5, so the 13-wide stroke spans 33
        // to 46 and leaves about 5 to the top and bottom edges.
        canvas.drawCircle((width / 2.0F), (height / 2.0F), (height / 2.0F - SizeUtil.dp2px(7.5f) - SizeUtil.dp2px(4)), mPaint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever super.onMeasure chose with the fixed field sizes, ignoring the
        // parent's measure specs.
        setMeasuredDimension(width,height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
