/*
 * Signature view that draws each stroke into an off-screen bitmap as the finger moves; onDraw only
 * copies that bitmap to the screen. onTouchEvent passes each position to addPoint. addPoint
 * buffers a few recent points, turns the middle two into a Bézier segment and paints it as a row
 * of dots. The dot width moves from the last width toward one derived from the smoothed speed.
 * Resizes keep the bitmap's contents and clear() erases it. getTransparentSignatureBitmap copies
 * it, optionally cropped to the touched area.
 */
package com.belratro.common.widget.signature;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belratro.common.R;
import com.belratro.common.widget.signature.util.Bezier;
import com.belratro.common.widget.signature.util.TimedPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板：按手指速度改变笔画粗细，用贝塞尔曲线平滑笔迹，可导出透明背景的签名图片
 */
public class CustomSignaturePad extends View {

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    /**
     * Sliding window of recent points. A new stroke empties it, and after each drawn segment it is
     * cut back to three points.
     */
    private final List<TimedPoint> mPoints = new ArrayList<>();
    private final Bezier mBezier = new Bezier();
    private final Paint mPaint = new Paint();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private int mMinWidth;
    private int mMaxWidth;
    private float mVelocityFilterWeight;
    private boolean mClearOnDoubleClick;

    /**
     * Carried from segment to segment so the width changes smoothly: the smoothed speed, and the
     * width the previous segment ended at.
     */
    private float mLastVelocity;
    private float mLastWidth;
    private long mFirstClickTime;
    private boolean mIsEmpty = true;

    /**
     * Bounding box of the points touched since the pad was last emptied. MAX_VALUE minimums with
     * zero maximums mean nothing has been touched.
     */
    private float mMinX = Float.MAX_VALUE;
    private float mMinY = Float.MAX_VALUE;
    private float mMaxX;
    private float mMaxY;

    /**
     * Bitmap that every stroke lands in, and the canvas drawing into it; both stay null until the
     * view first gets a nonzero size.
     */
    private Bitmap mSignatureBitmap;
    private Canvas mSignatureCanvas;
    private OnSignedListener mOnSignedListener;

    public CustomSignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SignaturePad);
        try {
            mMinWidth = a.getDimensionPixelSize(R.styleable.SignaturePad_penMinWidth, (int) (3 * density));
            mMaxWidth = a.getDimensionPixelSize(R.styleable.SignaturePad_penMaxWidth, (int) (7 * density));
            mPaint.setColor(a.getColor(R.styleable.SignaturePad_penColor, Color.BLACK));
            mVelocityFilterWeight = a.getFloat(R.styleable.SignaturePad_velocityFilterWeight, 0.9f);
            mClearOnDoubleClick = a.getBoolean(R.styleable.SignaturePad_clearOnDoubleClick, false);
        } finally {
            a.recycle();
        }
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Strokes start at the middle width. At density 2 the defaults are 6 and 14 px, so a
        // stroke starts 10 px wide.
        mLastWidth = (mMinWidth + mMaxWidth) / 2f;
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mOnSignedListener = listener;
    }

    /**
     * 清空笔迹并通知监听器
     */
    public void clear() {
        mPoints.clear();
        mLastVelocity = 0;
        mLastWidth = (mMinWidth + mMaxWidth) / 2f;
        if (mSignatureBitmap != null) {
            // The bitmap is erased rather than dropped, so mSignatureCanvas still draws into it.
            mSignatureBitmap.eraseColor(Color.TRANSPARENT);
        }
        setIsEmpty(true);
        invalidate();
    }

    /**
     * 清除按钮：清空画板
     */
    public void clearView() {
        clear();
    }

    /**
     * 透明背景的签名图片；trimBlankSpace 为 true 时裁去四周空白。未签名时返回 null
     */
    public Bitmap getTransparentSignatureBitmap(boolean trimBlankSpace) {
        if (mIsEmpty || mSignatureBitmap == null) {
            return null;
        }
        if (!trimBlankSpace) {
            return Bitmap.createBitmap(mSignatureBitmap);
        }
        // The bounds track stroke centres, so they are widened by half the widest pen and clamped
        // to the bitmap. With mMaxWidth 14 the pad is 7, so points spanning x 40 to 200 crop x 33
        // to 207.
        int pad = (int) Math.ceil(mMaxWidth / 2f);
        int left = Math.max(0, (int) mMinX - pad);
        int top = Math.max(0, (int) mMinY - pad);
        int right = Math.min(mSignatureBitmap.getWidth(), (int) Math.ceil(mMaxX) + pad);
        int bottom = Math.min(mSignatureBitmap.getHeight(), (int) Math.ceil(mMaxY) + pad);
        // Bounds still at their reset values make left huge, so this case returns null rather than
        // attempting a zero-sized bitmap.
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(mSignatureBitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects zero sizes, so the current bitmap is kept.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Old strokes are copied to the new bitmap's top-left corner, so a resize keeps the
        // drawing; whatever lies beyond a smaller size is cut off.
        Bitmap old = mSignatureBitmap;
        mSignatureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mSignatureCanvas = new Canvas(mSignatureBitmap);
        if (old != null) {
            mSignatureCanvas.drawBitmap(old, 0, 0, mBitmapPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSignatureBitmap != null) {
            canvas.drawBitmap(mSignatureBitmap, 0, 0, mBitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as scrolling containers from taking over the gesture
                // mid-stroke; ACTION_UP releases this.
                getParent().requestDisallowInterceptTouchEvent(true);
                // With clearOnDoubleClick set, a press within 200 ms of the previous press clears
                // the pad and starts no stroke.
                if (mClearOnDoubleClick && isDoubleClick()) {
                    clear();
                    return true;
                }
                // Each stroke starts from an empty window and the middle width, so it neither
                // curves out of the last stroke nor inherits its speed.
                mPoints.clear();
                mLastVelocity = 0;
                mLastWidth = (mMinWidth + mMaxWidth) / 2f;
                addPoint(x, y);
                if (mOnSignedListener != null) {
                    mOnSignedListener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(x, y);
                setIsEmpty(false);
                break;
            case MotionEvent.ACTION_UP:
                addPoint(x, y);
                getParent().requestDisallowInterceptTouchEvent(false);
                setIsEmpty(false);
                if (mOnSignedListener != null && !mIsEmpty) {
                    mOnSignedListener.onSigned();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // Each call stores its own time, so presses at 0, 150 and 300 ms count as double taps at
        // both 150 and 300.
        boolean doubleClick = now - mFirstClickTime < 200;
        mFirstClickTime = now;
        return doubleClick;
    }

    private void setIsEmpty(boolean isEmpty) {
        boolean wasEmpty = mIsEmpty;
        mIsEmpty = isEmpty;
        // Going empty resets the bounds. onClear fires only on a change from drawn to empty, so
        // clearing a blank pad stays silent.
        if (isEmpty) {
            mMinX = Float.MAX_VALUE;
            mMinY = Float.MAX_VALUE;
            mMaxX = 0;
            mMaxY = 0;
            if (mOnSignedListener != null && !wasEmpty) {
                mOnSignedListener.onClear();
            }
        }
    }

    private void addPoint(float x, float y) {
        if (mSignatureCanvas == null) {
            return;
        }
        mMinX = Math.min(mMinX, x);
        mMinY = Math.min(mMinY, y);
        mMaxX = Math.max(mMaxX, x);
        mMaxY = Math.max(mMaxY, y);
        TimedPoint point = new TimedPoint().set(x, y);
        mPoints.add(point);
        int size = mPoints.size();
        // A stroke's first point becomes a round dot at the current width, so a tap alone still
        // leaves a mark.
        if (size == 1) {
            // 单点：画一个圆点
            mPaint.setStrokeWidth(mLastWidth);
            mSignatureCanvas.drawPoint(x, y, mPaint);
            return;
        }
        // Two or three points are only buffered, because a segment needs a neighbour point on each
        // side.
        if (size < 4) {
            return;
        }
        // 四个点：由中间两点求控制点，画 p1 到 p2 的一段曲线
        TimedPoint p0 = mPoints.get(0);
        TimedPoint p1 = mPoints.get(1);
        TimedPoint p2 = mPoints.get(2);
        TimedPoint p3 = mPoints.get(3);
        // At p2, c3 and the next segment's first control point both lie along p3 minus p1, on
        // opposite sides of p2. Adjacent segments therefore meet with a shared tangent.
        TimedPoint c2 = controlPoint(p0, p1, p2, false);
        TimedPoint c3 = controlPoint(p1, p2, p3, true);
        mBezier.set(p1, c2, c3, p2);

        float velocity = p2.velocityFrom(p1);
        // Exponential smoothing: with weight 0.9, a reading of 2 after a smoothed 1 gives 0.9*2 +
        // 0.1*1 = 1.9.
        velocity = mVelocityFilterWeight * velocity + (1 - mVelocityFilterWeight) * mLastVelocity;
        // Faster means thinner, with the minimum as a floor. With max 14 and min 6 px, speed 0
        // gives 14 and speed 1 gives 7. Speed 2 gives about 4.7, which is raised to 6.
        float newWidth = Math.max(mMaxWidth / (velocity + 1), mMinWidth);
        drawBezier(mBezier, mLastWidth, newWidth);
        mLastVelocity = velocity;
        mLastWidth = newWidth;
        // Leaves three points, so the next point's segment starts at p2, where this one ended.
        mPoints.remove(0);
    }

    /**
     * 以 m 为中心、与 s1→s3 平行的控制点；second 为 true 取 m 之前的一侧
     */
    private TimedPoint controlPoint(TimedPoint s1, TimedPoint m, TimedPoint s3, boolean second) {
        // With s1 (0,0), m (4,2) and s3 (8,0), dx is 2 and dy is 0. The control point is then
        // (6,2) when second is false and (2,2) when it is true.
        float dx = (s3.x - s1.x) / 4f;
        float dy = (s3.y - s1.y) / 4f;
        TimedPoint c = new TimedPoint();
        if (second) {
            c.x = m.x - dx;
            c.y = m.y - dy;
        } else {
            c.x = m.x + dx;
            c.y = m.y + dy;
        }
        c.timestamp = m.timestamp;
        return c;
    }

    private void drawBezier(Bezier curve, float startWidth, float endWidth) {
        float widthDelta = endWidth - startWidth;
        // One dot per unit of curve.length(), at least one, so the dots overlap into a line; a
        // length of 12.3 gives 13 dots.
        int drawSteps = (int) Math.ceil(curve.length());
        if (drawSteps < 1) {
            drawSteps = 1;
        }
        for (int i = 0; i < drawSteps; i++) {
            // t runs over [0,1), so the end point is left to the next segment, whose first dot
            // lands there.
            float t = (float) i / drawSteps;
            float px = (float) curve.point(t, curve.startPoint.x, curve.control1.x, curve.control2.x, curve.endPoint.x);
            float py = (float) curve.point(t, curve.startPoint.y, curve.control1.y, curve.control2.y, curve.endPoint.y);
            // Width follows t cubed, so it stays near the start width for most of the segment:
            // halfway, t = 0.5 applies only 1/8 of the change.
            mPaint.setStrokeWidth(startWidth + t * t * t * widthDelta);
            mSignatureCanvas.drawPoint(px, py, mPaint);
        }
    }
}
