/*
 * Custom view that draws a circular-segment progress bar: a background arc, a gradient progress
 * arc over it, and a two-circle anchor dot at the progress end. onMeasure derives the circle from
 * the chord width and arch-height attributes, sizes the view from them, and sets the arc
 * rectangle, start angle and sweep that onDraw uses. setProgress stores the target, drops the
 * cached shader and starts CircleBarAnim, whose frames grow progressSweepAngle from zero and post
 * redraws. getAngleX and getAngleY give coordinates of points along the same arc.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.garrerix.iresource.R;

public class CircleBarView extends View {
    private final static String TAG = "circle_bar";

    private RectF mRectF;
    private Paint rPaint, progressPaint, anchorPaint, anchorBgPaint, bgPaint;
    private float sweepAngle, progressSweepAngle;   //progress view的圆弧的角度
    private int startAngle;             //progress view的圆弧的起始角
    private float maxProgress;          //最大进度
    private float circleWidth;         //圆弧宽度
    private float circleHeight;         //拱高
    private float barWidth;
    private float anchorRadius;         //内部锚点
    private float anchorBgRadius;       //外部锚点的背景
    private int anchorColor;
    private int anchorBgColor;
    private int bgColor;
    private SweepGradient sweepGradient;
    private LinearGradient linearGradient;
    private CircleBarAnim anim;
    private TextView textView;
    private OnAnimationListener onAnimationListener;
    private int[] progressColors;
    private int defaultSize;
    private float xDiff;
    private float progress;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Rounds to the nearest pixel for positive values, e.g. 2.5 dp at density 3 gives (int)(7.5 +
     * 0.5) = 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        // Four gradient stops: color1, color2 twice, then color3; color2 falls back to color1, and
        // color3 to color2.
        progressColors= new int[4];
        int tempColor = typedArray.getColor(R.styleable.CircleBarView_progress_color1, Color.RED);
        progressColors[0]=tempColor;
        progressColors[1]=typedArray.getColor(R.styleable.CircleBarView_progress_color2,tempColor);
        progressColors[2]=progressColors[1];
        progressColors[3]=typedArray.getColor(R.styleable.CircleBarView_progress_color3,progressColors[1]);

        bgColor = typedArray.getColor(R.styleable.CircleBarView_bg_color, Color.GRAY);
        float typeBaseWidth = dip2px(context, 200);
        circleWidth = typedArray.getDimension(R.styleable.CircleBarView_circle_width, typeBaseWidth);
        float typeBaseHeight = dip2px(context, 80);
        circleHeight = typedArray.getDimension(R.styleable.CircleBarView_circle_height, typeBaseHeight);
        float typeBaseBarWidth = dip2px(context, 10);
        barWidth = typedArray.getDimension(R.styleable.CircleBarView_bar_width, typeBaseBarWidth);
        float typeBaseAnchorSize = dip2px(context, 2);
        anchorRadius = typedArray.getDimension(R.styleable.CircleBarView_anchor_radius, typeBaseAnchorSize);
        float typeBaseAnchorBgSize = dip2px(context, 2.5f);
        anchorBgRadius = typedArray.getDimension(R.styleable.CircleBarView_anchor_bg_radius, typeBaseAnchorBgSize);
        anchorColor = typedArray.getColor(R.styleable.CircleBarView_anchor_color,Color.RED);
        anchorBgColor = typedArray.getColor(R.styleable.CircleBarView_anchor_bg_color,Color.GREEN);
        maxProgress = typedArray.getInt(R.styleable.CircleBarView_progress_max, 100);
        typedArray.recycle();

        rPaint = new Paint();
        rPaint.setStyle(Paint.Style.STROKE);
        rPaint.setColor(Color.RED);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE); //空心
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        anchorPaint = new Paint();
        anchorPaint.setAntiAlias(true);
        anchorPaint.setColor(anchorColor);

        anchorBgPaint = new Paint();
        anchorBgPaint.setAntiAlias(true);
        int a = Color.alpha(anchorBgColor);
        int r = Color.red(anchorBgColor);
        int g = Color.green(anchorBgColor);
        int b = Color.blue(anchorBgColor);
        Log.i(TAG, "a=" + a + ",r="+ r + ",g=" + g + ",b=" + b);

        anchorBgPaint.setColor(Color.rgb(r,g,b));
        anchorBgPaint.setAlpha(a); //0-255

        anim = new CircleBarAnim();
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE); //空心
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(barWidth);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        mRectF = new RectF();
        defaultSize = dip2px(context, 200);
    }

    private int measureSize(int defaultSize,int measureSpec){
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if(specMode == MeasureSpec.EXACTLY){
            result = specSize;
            Log.i(TAG,"=EXACTLY");
        }else if(specMode == MeasureSpec.AT_MOST){
            result = Math.min(defaultSize,specSize);
            Log.i(TAG,"=AT_MOST");
        }else{
            result = defaultSize;
            Log.i(TAG,"=defaultSize");
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super is replaced below by one computed only from attributes, so the
        // incoming measure specs do not change the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With chord w = circleWidth and arch height h = circleHeight, radius is the distance from
        // the circle centre to the chord, (w² − 4h²)/(8h), and R = h + radius is the circle's
        // radius; at density 1 the defaults w = 200, h = 80 give radius 22.5 and R 102.5.
        float radius = (circleWidth * circleWidth - circleHeight * 4 * circleHeight) / (8 * circleHeight);
        float R = circleHeight + radius;
        // Half the angle the chord spans at the centre, truncated to whole degrees: asin(100 /
        // 102.5) ≈ 77.3 gives 77, so the arc starts at 193 and sweeps 154 degrees, centred on 270,
        // the top of the circle in Canvas angles.
        int angle = (int) Math.toDegrees(Math.asin((circleWidth / 2) / R));
        startAngle = 270 - angle;
        sweepAngle = angle * 2;
        float circleHypotenuse = (float) Math.sqrt(Math.pow((R + anchorBgRadius), 2) - Math.pow(radius, 2));
        //取矩形,宽度circleWidth+4*anchorBgRadius,高circleHeight+5*anchorBgRadius
        float W1 = (float) (circleWidth / 2 + 2 * anchorBgRadius);
        float W2=W1;
        float W = W1 + W2;
        float H =  (float) ((circleHeight + 4 * anchorBgRadius) + anchorBgRadius) ;
        // How far the full circle reaches past each end of the chord horizontally (2.5 with the
        // defaults); the oval is shifted left by this so the arc is centred in the view.
        xDiff = R-circleWidth/2;
        Log.i(TAG,"xDiff=" + xDiff);

        setMeasuredDimension((int) (W + 0.5f), (int) (H + 0.5f));
        float minSize = Math.min((int) (W + 0.5f), (int) (H + 0.5f));

        // The arc rectangle is set only when the smaller side is at least twice the bar width;
        // otherwise it keeps its earlier bounds, which are empty on the first measure. The
        // barWidth/2 terms cancel, leaving left 2·anchorBgRadius − xDiff and width 2R: 2.5 to
        // 207.5 with the defaults, centred in the 210-wide view.
        if (minSize >= barWidth * 2) {
            mRectF.set(anchorBgRadius * 2 - barWidth / 2 + barWidth / 2 - xDiff,
                    anchorBgRadius * 2 - barWidth / 2 + barWidth / 2,
                    anchorBgRadius * 2 - barWidth / 2 + R * 2 + barWidth / 2 - xDiff,
                    anchorBgRadius * 2 - barWidth / 2 + R * 2 + barWidth / 2);
        }
    }

    /**
     * Point at fraction animProgress along the arc (0 the start, 1 the end), at distance r +
     * barWidth/2 + dip2px(angle) from a centre taken as (anchorBgRadius + r − xDiff,
     * anchorBgRadius + r).
     */
    public float getAngleX(float animProgress, int angle) {
        float r = mRectF.width() / 2;
        float r1 = r + ((barWidth)/ 2);
        float coordX = (float) (anchorBgRadius - barWidth/2 + r1 - (r1 + dip2px(getContext(), angle)) * Math.cos(Math.toRadians((startAngle - 180) + (animProgress * sweepAngle))) - xDiff); //parent中的坐标x
        return coordX;
    }

    /**
     * Y counterpart of getAngleX, using the same centre, radius and angle, with the sine in place
     * of the cosine.
     */
    public float getAngleY(float animProgress, int angle) {
        float r = mRectF.width() / 2;
        float r1 = r + ((barWidth) / 2);
        float an = (startAngle-180) + (animProgress * sweepAngle);
        Log.i(TAG,"coordA="+an);
        float cosA = (float) Math.sin(Math.toRadians(an));
        float ratio =  ((dip2px(getContext(), angle) + r1) * cosA);
        float coordY = r1 + (anchorBgRadius - barWidth/2) - ratio;
        Log.i(TAG,"coordY="+ratio);
        Log.i(TAG,"tempR="+(r1 + (anchorBgRadius - barWidth/2))+",="+circleWidth);
        Log.i(TAG,"mRectF.width()/2="+mRectF.width()/2);
        return coordY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, bgPaint);
        float r = (mRectF.width() / 2);
        // The shader is built on the first draw after each setProgress, from the progress set by
        // then.
        if (sweepGradient == null) {
            float cx = (mRectF.left + mRectF.right) / 2; //圆心x坐标
            float cy = (mRectF.top + mRectF.bottom) / 2; //圆心y坐标
            // This local shadows the field only inside this block: the gradient is rotated to
            // begin 30 degrees before the arc, while the drawArc below uses the field.
            int startAngle = this.startAngle-30; //渐变起始角度
            float x1 = 30;
            float percent1 = x1 * 1 / 360;
            float percent3 = (sweepAngle * progress / maxProgress * 1 + x1) / 360; //颜色渐变百分比
            Log.i(TAG,"startAngle=" + this.startAngle + ",sweepEndPosition=" + percent3);
            // color1 at 0 fades to color2 over the first 30 degrees, which end at the arc start;
            // color2 holds to the progress end, then blends to color3 over the rest of the turn.
            // With sweep 154 and progress 50 of 100, percent3 = (77 + 30) / 360 ≈ 0.297.
            float[] tempPositions1 = {0, percent1, percent3,1};
            sweepGradient = new SweepGradient(cx, cy, progressColors,tempPositions1);
            Matrix matrix = new Matrix();
            matrix.setRotate(startAngle, cx, cy);
            sweepGradient.setLocalMatrix(matrix);
            progressPaint.setShader(sweepGradient);
        }
        canvas.drawArc(mRectF, startAngle, progressSweepAngle, false, progressPaint);
        // The progress end angle minus 180, so r − r·cos and r − r·sin become r + r·cos and r +
        // r·sin of the real end angle: the dot lies on the bar's centreline at the progress end,
        // offset by 2·anchorBgRadius and −xDiff like the oval.
        double x =  (startAngle-180)+ progressSweepAngle;
        double cosA = Math.cos(Math.toRadians(x));
        double sinA = Math.sin(Math.toRadians(x));
        float temp = anchorBgRadius -(barWidth/2);
        float coordX = (float) (r - r * cosA +2*anchorBgRadius);
        float coordY = (float) ((r - r * sinA) + 2*anchorBgRadius);
        canvas.drawCircle(coordX - xDiff, coordY, anchorRadius, anchorPaint);
        // The background circle is drawn after the inner dot and over it, so the dot shows through
        // only as far as anchor_bg_color is transparent.
        canvas.drawCircle(coordX - xDiff, coordY, anchorBgRadius, anchorBgPaint);

    }

    /**
     * 更新进度
     *
     * @param progress
     * @param duration
     */
    public void setProgress(float progress, int duration) {
        // The animation starts before progress is assigned, but its frames run on later draws, so
        // they already read the new value.
        anim.setDuration(duration);
        startAnimation(anim);
        this.progress = progress;
        sweepGradient = null;

    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }


    public interface OnAnimationListener {
        String howToChangeText(float value, float proTemp, float maxTemp);
    }


    /**
     * just anim
     */
    public class CircleBarAnim extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Grows linearly in interpolated time up to progress's share of the sweep: with sweep
            // 154 and progress 50 of 100, 77 degrees when the animation ends.
            progressSweepAngle = interpolatedTime * sweepAngle * progress / maxProgress;
            postInvalidate();
            // The text changes only when both a TextView and a listener are set; each frame the
            // listener's string replaces the text.
            if (textView != null && onAnimationListener != null) {
                textView.setText(onAnimationListener.howToChangeText(interpolatedTime, progress, maxProgress));
            }
        }

    }
}
