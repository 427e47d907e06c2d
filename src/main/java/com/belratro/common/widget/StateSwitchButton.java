/*
 * Draws a pill-shaped two-state switch with a filled circle (the knob) at one end and, at the
 * other end, the text of the state that is not selected. The constructor reads colours, texts and
 * sizes from attributes. onMeasure sizes the view from the shown text plus the knob, and onDraw
 * paints the background, border, text and knob in the colours of the current state. Each touch
 * release calls setSelectedState with the opposite state, which lays the view out again and then
 * animates circleX from its old position to its new one over 300 ms, redrawing on each frame. A
 * circleX of 0 means the knob has not been placed yet, and onDraw then computes its position.
 */
package com.belratro.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.belratro.common.R;

/**
 * 自定义带有状态切换功能的按钮，包含两种状态，左、跟右状态
 */
public class StateSwitchButton extends View {

    private Paint bgPaint;
    private Paint borderPaint;
    private Paint circlePaint;
    private Paint textPaint;

    private String state1Text;
    private String state2Text;
    private int state1BgColor;
    private int state1BorderColor;
    private int state1TextColor;
    private int state2BgColor;
    private int state2BorderColor;
    private int state2TextColor;
    private int circleColor;
    private float circleRadius;
    private float textSize;
    private float borderWidth;
    private float textSwitchSpacing;
    private float padStart; // 文字起始内边距
    private float padEnd;
    private float circleMarginStart; // 圆与边框的距离
    private float circleMarginEnd;

    /**
     * True shows the state1 colours with the knob on the right and state2Text on the left; false
     * mirrors this.
     */
    private boolean isState1Selected;
    private OnStateChangeListener onStateChangeListener;

    /**
     * Knob centre x in pixels; 0 means not yet placed, and onDraw then places it.
     */
    private float circleX;
    private Rect text1Bounds;
    private Rect text2Bounds;
    /**
     * Width of the text currently displayed, refreshed by measureTextBounds and onMeasure.
     */
    private int textWidth;
    /**
     * Height of the taller of the two texts, so the measured height is the same in both states.
     */
    private int textHeight;

    /**
     * Receives the new value of isState1Selected when setSelectedState notifies it.
     */
    public interface OnStateChangeListener {
        void onStateChanged(boolean isState1Selected);
    }

    public StateSwitchButton(Context context) {
        this(context, null);
    }

    public StateSwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateSwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isState1Selected = true; // 默认状态1为选中状态
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateSwitchButton);
        state1Text = typedArray.getString(R.styleable.StateSwitchButton_state1_text);
        state2Text = typedArray.getString(R.styleable.StateSwitchButton_state2_text);
        // Colour defaults are ARGB ints, and the dimension defaults below are used as pixels as
        // given, without density scaling.
        state1BgColor = typedArray.getColor(R.styleable.StateSwitchButton_state1_bg_color, 0xFF00C853);
        state1BorderColor = typedArray.getColor(R.styleable.StateSwitchButton_state1_border_color, 0xFF007E33);
        state1TextColor = typedArray.getColor(R.styleable.StateSwitchButton_state1_text_color, 0xFFFFFFFF);
        state2BgColor = typedArray.getColor(R.styleable.StateSwitchButton_state2_bg_color, 0xFFF44336);
        state2BorderColor = typedArray.getColor(R.styleable.StateSwitchButton_state2_border_color, 0xFFD32F2F);
        state2TextColor = typedArray.getColor(R.styleable.StateSwitchButton_state2_text_color, 0xFFFFFFFF);
        circleColor = typedArray.getColor(R.styleable.StateSwitchButton_circle_color, 0xFFFFFFFF);
        circleRadius = typedArray.getDimension(R.styleable.StateSwitchButton_circle_radius, 16f);
        textSize = typedArray.getDimension(R.styleable.StateSwitchButton_text_size, 48f);
        borderWidth = typedArray.getDimension(R.styleable.StateSwitchButton_border_width, 2f);
        textSwitchSpacing = typedArray.getDimension(R.styleable.StateSwitchButton_text_switch_spacing, 12f);
        padStart = typedArray.getDimension(R.styleable.StateSwitchButton_text_pad_start, 4f);
        padEnd = typedArray.getDimension(R.styleable.StateSwitchButton_text_pad_end, 4f);
        circleMarginStart = typedArray.getDimension(R.styleable.StateSwitchButton_circle_margin_start, 8f);
        circleMarginEnd = typedArray.getDimension(R.styleable.StateSwitchButton_circle_margin_end, 8f);
        typedArray.recycle();

        // Paints must exist before measuring, because text bounds are taken with textPaint's size.
        initPaints();
        measureTextBounds();
    }

    /**
     * 圆位置动画的更新回调
     */
    public static void onSelectedStateAnimated(StateSwitchButton btn, ValueAnimator onValue) {
        // setSelectedState's animator passes itself here on every frame.
        btn.updateCircleX(onValue);
    }

    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 获取初始位置
     */
    private void calculateCirclePosition() {
        // Puts the knob at its end of the track and then, when a text is shown, keeps it clear of
        // that text plus textSwitchSpacing. Example with defaults, no padding, width 156 and a
        // state2 text 100px wide: circleX = 156 - 8 - 16 = 132, and minCircleX = 4 + 100 + 12 + 16
        // = 132, so the knob just reaches the spacing. In the other state the knob sits at 8 + 16
        // = 24 unless maxCircleX is smaller. setSelectedState repeats this computation for its
        // animation target.
        float viewWidth = getWidth();
        if (isState1Selected) {
            circleX = viewWidth - getPaddingRight() - circleMarginEnd - circleRadius;
        } else {
            circleX = getPaddingLeft() + circleMarginStart + circleRadius;
        }
        String text = isState1Selected ? state2Text : state1Text;
        Rect textBoundsLocal = isState1Selected ? text2Bounds : text1Bounds;
        if (text != null && !text.isEmpty()) {
            if (isState1Selected) {
                float minCircleX = getPaddingLeft() + padStart + textBoundsLocal.width() + textSwitchSpacing + circleRadius;
                if (circleX < minCircleX) {
                    circleX = minCircleX;
                }
            } else {
                float maxCircleX = getWidth() - getPaddingRight() - padEnd - textBoundsLocal.width() - textSwitchSpacing - circleRadius;
                if (circleX > maxCircleX) {
                    circleX = maxCircleX;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置背景颜色和边框颜色
        bgPaint.setColor(isState1Selected ? state1BgColor : state2BgColor);
        borderPaint.setColor(isState1Selected ? state1BorderColor : state2BorderColor);
        textPaint.setColor(isState1Selected ? state1TextColor : state2TextColor);
        // 获取控件宽度和高度
        int width = getWidth();
        int height = getHeight();

        // 绘制背景
        float borderRadius = height / 2f;
        // Inset by half the stroke width so the border, which a stroke draws centred on the edge,
        // stays inside the view. A corner radius of half the height rounds both ends into
        // semicircles.
        RectF bgRect = new RectF(
                borderWidth / 2,
                borderWidth / 2,
                width - borderWidth / 2,
                height - borderWidth / 2
        );

        // Fill first, then stroke the same rectangle, so the border lies over the fill.
        canvas.drawRoundRect(bgRect, borderRadius, borderRadius, bgPaint);
        // 绘制边框
        canvas.drawRoundRect(bgRect, borderRadius, borderRadius, borderPaint);


        //添加文字绘制
        int centerY = height / 2;
        // The text shown belongs to the state not selected and sits at the end opposite the knob.
        String displayText = isState1Selected ? state2Text : state1Text;
        Rect textBounds = isState1Selected ? text2Bounds : text1Bounds;
        if (displayText != null) {
            float textX;
            // The text is drawn centred on textX (Align.CENTER), so textX is the start or end edge
            // moved inward by half the text width. The baseline is centerY minus half of (descent
            // + ascent); since ascent is negative, this puts the text's middle on the centre line.
            if (isState1Selected) {
                // 左侧位置
                textX = getPaddingLeft() + padStart + textBounds.width() / 2f;
            } else {
                // 右侧位置
                textX = getWidth() - getPaddingRight() - padEnd - textBounds.width() / 2f;
            }
            // 绘制文字
            canvas.drawText(displayText, textX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        //绘制小圆
        // 如果圆的位置未初始化，则进行初始化
        if (circleX == 0) {
            // Done here because placement needs getWidth, which is only set after layout. The
            // knob's y is always the vertical centre.
            calculateCirclePosition();
        }
        canvas.drawCircle(circleX, centerY, circleRadius, circlePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算文本宽度
        Rect textBoundsLocal = isState1Selected ? text2Bounds : text1Bounds;
        // Width follows the text that is not selected, so it differs between states; this is why
        // setSelectedState calls requestLayout.
        textWidth = textBoundsLocal.width();

        // 计算控件宽度
        int desiredWidth = (int) (getPaddingLeft() + padStart +
                textWidth +
                textSwitchSpacing + 2 * circleRadius +
                circleMarginStart + getPaddingRight());
        // 计算控件高度
        int desiredHeight = (int) (Math.max(circleRadius * 2, textHeight) + getPaddingTop() + getPaddingBottom());
        // Example with defaults and no padding: 4 + 100 text + 12 + 32 + 8 = 156px wide, and as
        // tall as the taller of the 32px circle and the text. resolveSize then applies the
        // parent's constraints.
        int width = resolveSize(desiredWidth, widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Returning true for every event keeps the gesture coming to this view up to ACTION_UP. Only
     * the release toggles, and isPressDown marks the change as coming from touch so the listener
     * hears of it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理触摸事件，切换状态
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isPressDown = true;
            toggleState();
        }
        return true;
    }

    /**
     * Set by a touch release and cleared when the listener is notified. setSelectedState notifies
     * only while it is true.
     */
    boolean isPressDown = false;//是否按下

    /**
     * Takes the animator's current float and moves the knob there; invalidate schedules onDraw to
     * paint the new position.
     */
    private void updateCircleX(ValueAnimator onValue) {
        float animatedValue = (float) onValue.getAnimatedValue();
        circleX = animatedValue;
        invalidate();
    }

    /**
     * A null text leaves its Rect empty, with width 0. textHeight takes the taller of both texts.
     */
    private void measureTextBounds() {
        text1Bounds = new Rect();
        text2Bounds = new Rect();
        if (state1Text != null) {
            textPaint.getTextBounds(state1Text, 0, state1Text.length(), text1Bounds);
        }
        if (state2Text != null) {
            textPaint.getTextBounds(state2Text, 0, state2Text.length(), text2Bounds);
        }
        // 计算当前文本宽度
        Rect textBounds = isState1Selected ? text2Bounds : text1Bounds;
        textWidth = textBounds.width();
        textHeight = Math.max(text1Bounds.height(), text2Bounds.height());
    }

    /**
     * 动态改变状态
     */
    public void setSelectedState(boolean selected) {
        // An equal value does nothing: no layout, no animation and no callback.
        if (isState1Selected != selected) {
            isState1Selected = selected;
            // Start point of the animation, captured before the new layout can change the width.
            float circleX2 = circleX;
            requestLayout();
            // The target is computed once the new layout has run (posted behind it, or run after
            // the first layout), so getWidth returns the new width and is not 0.
            post(() -> {
                float targetCircleX;
                if (isState1Selected) {
                    targetCircleX = getWidth() - getPaddingRight() - circleMarginEnd - circleRadius;
                } else {
                    targetCircleX = getPaddingLeft() + circleMarginStart + circleRadius;
                }
                String text = isState1Selected ? state2Text : state1Text;
                Rect textBoundsLocal = isState1Selected ? text2Bounds : text1Bounds;
                if (text != null && !text.isEmpty()) {
                    if (isState1Selected) {
                        float minCircleX = getPaddingLeft() + padStart + textBoundsLocal.width() + textSwitchSpacing + circleRadius;
                        if (targetCircleX < minCircleX) {
                            targetCircleX = minCircleX;
                        }
                    } else {
                        float maxCircleX = getWidth() - getPaddingRight() - padEnd - textBoundsLocal.width() - textSwitchSpacing - circleRadius;
                        if (targetCircleX > maxCircleX) {
                            targetCircleX = maxCircleX;
                        }
                    }
                }
                // Each frame goes through onSelectedStateAnimated to updateCircleX, which redraws.
                ValueAnimator animator = ValueAnimator.ofFloat(circleX2, targetCircleX);
                animator.setDuration(300);
                animator.addUpdateListener(animation -> onSelectedStateAnimated(this, animation));
                animator.start();
            });
            // 触发状态变化回调
            if (onStateChangeListener != null) {
                // This runs right away, before the posted animation. A call from code while
                // isPressDown is false changes the state without notifying.
                if (isPressDown) {
                    isPressDown = false;
                    onStateChangeListener.onStateChanged(isState1Selected);
                }
            }

        }
    }

    private void toggleState() {
        setSelectedState(!isState1Selected);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    public void setState1Text(String state1Text) {
        this.state1Text = state1Text;
        // Measured again because the measured width and the text position depend on these bounds.
        measureTextBounds();
        requestLayout();
        invalidate();
    }

    public void setState2Text(String state2Text) {
        this.state2Text = state2Text;
        measureTextBounds();
        requestLayout();
        invalidate();
    }

    public void setCircleMarginStart(float circleMarginStart) {
        this.circleMarginStart = circleMarginStart;
        // The circle is placed again at the next draw, once the new layout has given the width.
        circleX = 0;
        requestLayout();
        invalidate();
    }

    public void setCircleMarginEnd(float circleMarginEnd) {
        this.circleMarginEnd = circleMarginEnd;
        circleX = 0;
        requestLayout();
        invalidate();
    }

    public void setPadStart(float padStart) {
        // Changes the measured width and the text position; circleX is left as it is.
        this.padStart = padStart;
        requestLayout();
        invalidate();
    }

    public void setPadEnd(float padEnd) {
        this.padEnd = padEnd;
        requestLayout();
        invalidate();
    }

    public float getPadStart() {
        return padStart;
    }

    public float getPadEnd() {
        return padEnd;
    }

    public float getCircleMarginStart() {
        return circleMarginStart;
    }

    public float getCircleMarginEnd() {
        return circleMarginEnd;
    }

    /**
     * 根据当前状态更新颜色
     */
    private void updateColorsForCurrentState() {
        // Sets the three paints just as onDraw does at its start.
        if (isState1Selected) {
            bgPaint.setColor(state1BgColor);
            borderPaint.setColor(state1BorderColor);
            textPaint.setColor(state1TextColor);
        } else {
            bgPaint.setColor(state2BgColor);
            borderPaint.setColor(state2BorderColor);
            textPaint.setColor(state2TextColor);
        }
    }
}
