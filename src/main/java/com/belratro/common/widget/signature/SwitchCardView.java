/*
 * A two-state slider card: a knob (cardOpenswitch) slides across a track (cardCheckview) when
 * either label is tapped, and the state text and listener follow each flip. Each view's width is
 * read on its first useful global layout pass through LayoutDispatchListener. Once both widths are
 * non-zero, the view builds the open and close translate animations and places the knob with
 * margins. switchButton plays a slide and, when it ends, commits the final position as layout
 * margins. Both widths must be measured before the first tap, because switchButton uses animations
 * that are only created after that.
 */
package com.belratro.common.widget.signature;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.belratro.common.R;
import com.belratro.common.listener.NoDoubleClickListener;

public class SwitchCardView extends RelativeLayout implements View.OnClickListener {

    private View view;
    RadiusRelativeLayout cardOpenswitch;
    RadiusRelativeLayout cardCheckview;
    RadiusTextView tvSwitchState;
    private TextView tvClose, tvOpen;
    private boolean initOpen = false;//初始状态 默认是关闭的
    private boolean open = false;//当前状态
    //记录动画的执行状态
    private boolean animate_open_start = false;
    private boolean animate_close_start = false;
    private String text_open = "解约协议";
    private String text_close = "原合同";
    private int disWidth = 5;

    /**
     * A width of 0 means not measured yet, and every width-dependent step checks for it.
     */
    private int parent_width;
    private int child_width;
    private TranslateAnimation translateAnimation;
    private TranslateAnimation close_translateAnimation;
    private OnChangeListener onChangeListener;


    public SwitchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // The state label starts with the closed text, which matches the default closed state.
        tvSwitchState.setText(text_close);
        initLayoutGloab();
    }

    public SwitchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initLayoutGloab();
    }

    public SwitchCardView(Context context) {
        super(context);
        init();
        initLayoutGloab();
    }


    private void init() {
        // Passing this as the root attaches the inflated children directly under this
        // RelativeLayout.
        view = LayoutInflater.from(getContext()).inflate(R.layout.switch_card_view, this);
        cardCheckview = view.findViewById(R.id.card_checkview);
        cardOpenswitch = view.findViewById(R.id.card_openswitch);
        tvSwitchState = view.findViewById(R.id.tv_switch_state);
        tvClose = view.findViewById(R.id.tvClose);
        tvOpen = view.findViewById(R.id.tvOpen);
        // Both labels toggle the state rather than set a fixed one, so tapping the open label
        // while already open closes the card.
        tvClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                switchOpen();
            }
        });
        tvOpen.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                switchOpen();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the open slide along x from 0 to the gap between the track and knob widths. For
     * example, a track of 300 and a knob of 100 give a 200 px slide to the right over 500 ms, and
     * fillAfter holds the end position. If either width is 0, it returns null and leaves the field
     * as it was.
     */
    private Animation initAnimation() {
        if (parent_width != 0 && child_width != 0) {
            translateAnimation = new TranslateAnimation(0.0F, parent_width - child_width, 0.0F, 0.0F);
            //设置动画持续时间
            translateAnimation.setDuration(500);
            translateAnimation.setFillEnabled(true);
            translateAnimation.setFillAfter(true);
            return translateAnimation;
        }
        return null;
    }

    private Animation initCloseAnimateon() {
        if (parent_width != 0 && child_width != 0) {
            // The close slide uses the negated gap, for example -200 for the widths above, moving
            // the knob back to the left.
            close_translateAnimation = new TranslateAnimation(0.0F, child_width - parent_width, 0.0F, 0.0F);
            //设置动画持续时间
            close_translateAnimation.setDuration(500);
            close_translateAnimation.setFillEnabled(true);
            close_translateAnimation.setFillAfter(true);
            return close_translateAnimation;
        }
        return null;
    }

    /**
     * The listeners are never removed, so the early returns in measureParent and measureChild turn
     * later layout passes into no-ops.
     */
    private void initLayoutGloab() {
        cardCheckview.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutDispatchListener(this, 0));
        cardOpenswitch.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutDispatchListener(this, 1));
    }

    /**
     * The knob's layout params are cast to LinearLayout.LayoutParams, so the knob's parent in the
     * layout must be a LinearLayout. When open, the gap goes into the left margin; when closed, it
     * goes into the right margin. With widths 300 and 100 and the card closed, rightMargin becomes
     * 200. If either width is still 0, both margins become 0.
     */
    private void initopen() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardOpenswitch.getLayoutParams();
        int isleft = 0;
        if (parent_width != 0 && child_width != 0) isleft = parent_width - child_width;

        if (initOpen) { //初始开
            lp.leftMargin = isleft;
            lp.rightMargin = 0;
        } else { //初始关
            lp.rightMargin = isleft;
            lp.leftMargin = 0;
        }
        cardOpenswitch.setLayoutParams(lp);
    }

    /**
     * 测量parent
     */
    private void measureParent() {
        // If getWidth returns 0, the field stays 0, so the next layout pass tries again.
        if (parent_width != 0) return;
        parent_width = cardCheckview.getWidth();
        //等待视图绘制结束后,拿到控件的宽度
        initAnimation();
        initCloseAnimateon();
        initopen();


    }

    /**
     * 测量child
     */
    private void measureChild() {
        if (child_width != 0) return;
        child_width = cardOpenswitch.getWidth();
        initAnimation();
        initCloseAnimateon();
        initopen();
    }


    /**
     * Reads open after switchOpen has already flipped it, so true means slide to the open side.
     */
    private void switchButton() {
        if (open) {
            //开
            cardOpenswitch.clearAnimation();
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //动画开始
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    //动画结束
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardOpenswitch.getLayoutParams();
                    // The margin check skips the commit when the knob already sits at the open
                    // position.
                    if (lp.leftMargin == (parent_width - child_width)) {
                        Log.e("提示", "view的动画已经移动完成");
                        return;
                    }
                    lp.leftMargin = parent_width - child_width;
                    lp.rightMargin = 0;
                    // The drawn translation is cleared before the margins move. Otherwise the
                    // fill-after offset would add to the new margin and draw the knob twice the
                    // gap away.
                    cardOpenswitch.clearAnimation();
                    cardOpenswitch.setLayoutParams(lp);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    //动画重复
                }
            });
            if (cardOpenswitch.getAnimation() == null) {
                cardOpenswitch.setAnimation(translateAnimation);//对视图设置动画
                translateAnimation.start();//启动动画
            }
            // The state text changes at once, not when the slide ends.
            tvSwitchState.setText(text_open);
        } else {
            //关
            cardOpenswitch.clearAnimation();
            close_translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //动画开始
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    //动画结束
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardOpenswitch.getLayoutParams();
                    // Mirrors the open branch: the closed position is the gap in the right margin
                    // with a left margin of 0.
                    if (lp.rightMargin == (parent_width - child_width)) {
                        return;
                    }
                    lp.rightMargin = parent_width - child_width;
                    lp.leftMargin = 0;
                    cardOpenswitch.clearAnimation();
                    cardOpenswitch.setLayoutParams(lp);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    //动画重复
                }
            });
            if (cardOpenswitch.getAnimation() == null) {
                cardOpenswitch.setAnimation(close_translateAnimation);//对视图设置动画
                close_translateAnimation.start();//启动动画
            }
            tvSwitchState.setText(text_close);
        }
    }


    /**
     * Flips the state, animates to it, and then reports the new value to the listener.
     */
    private void switchOpen() {
        LoggerUtil.i("fbw", "open == " + open);
        if (open) {
            open = false;
            switchButton();
        } else {
            open = true;
            switchButton();
        }
        if (onChangeListener != null)
            onChangeListener.onResult(open);
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Sets both the initial and the current state and the label, but does not move the knob.
     * initopen reads initOpen only while the widths are being measured, so call this before the
     * first layout.
     */
    public void setInitOpen(boolean initOpen) {
        this.initOpen = initOpen;
        if (this.initOpen) {
            tvSwitchState.setText(text_open);
        } else {
            tvSwitchState.setText(text_close);
        }
        open = initOpen;
    }


    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Stores the text used for the state label on the next switch to closed and updates the close
     * label. The state label already on screen is not refreshed.
     */
    public void setTextclose(String text_close) {
        this.text_close = text_close;
        if (tvClose != null)
            tvClose.setText(text_close);
    }

    public void setTextopen(String text_open) {
        this.text_open = text_open;
        if (tvOpen != null)
            tvOpen.setText(text_open);
    }

    /**
     * onResult receives the state after each tap-driven flip. setInitOpen does not call it.
     */
    public interface OnChangeListener {
        void onResult(boolean state);
    }


    /**
     * Static bridges let LayoutDispatchListener reach the private measure methods.
     */
    public static void onParentGlobalLayout(final SwitchCardView view) {
        view.measureParent();
    }

    public static void onChildGlobalLayout(final SwitchCardView view) {
        view.measureChild();
    }
}
