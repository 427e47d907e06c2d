/*
 * Shows a fixed-size popup holding a line of text just above an anchor view and dismisses it three
 * seconds later. The content is inflated from pop_tips, and setTipsText fills its tvContent view.
 * showUp sizes and places the window and then starts downTimer, whose onFinish dismisses the
 * popup.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.belratro.common.R;

public class TipsPopup extends PopupWindow {

    private View mRootView;
    private TextView tipsView;
    private int popupWidth;
    private int popupHeight;

    public TipsPopup(Context context) {
        super(context);
        initView(context);
    }

    public TipsPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public TipsPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public TipsPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);

    }

    /**
     * Keeps the default background drawable but sets its alpha to 0, so only the inflated layout
     * is visible.
     */
    private void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.pop_tips, null);
        tipsView = mRootView.findViewById(R.id.tvContent);
        setContentView(mRootView);
        Drawable drawable = getBackground();
        drawable.setAlpha(0);
        setBackgroundDrawable(drawable);
    }

    public void setTipsText(String text) {
        if (tipsView != null) {
            tipsView.setText(text);
        }
    }


    /**
     * Width and height are set before showing: 187 by 46 dp.
     */
    public void showUp(View anchorView) {
        int horizontalPadding = ScreenUtils.instance(mRootView.getContext()).dip2px(16);
        ScreenUtils.instance(mRootView.getContext());
        int minListWidth = ScreenUtils.dp2px(17.0F);
        popupHeight = ScreenUtils.instance(mRootView.getContext()).dip2px(46);
        popupWidth = ScreenUtils.instance(mRootView.getContext()).dip2px(187);
        setWidth(popupWidth);
        setHeight(popupHeight);


        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        //设置显示的original坐标
        int originalX = location[0] - minListWidth;
        int originalY = location[1] - popupHeight;
        int offsetX = horizontalPadding / 2;
        showAtLocation(anchorView, Gravity.NO_GRAVITY, originalX + offsetX, originalY);

        downTimer.start();
    }

    /**
     * Runs for 3000 ms with a tick every 1000 ms. Ticks do nothing, and only the finish dismisses
     * the popup.
     */
    CountDownTimer downTimer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dismiss();

        }
    };

}
