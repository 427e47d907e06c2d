/*
 * Full-screen popup that shows an AI call reminder layout; confirming stores a flag in SPUtils
 * preferences and closes it. Every constructor runs initView, which takes the context as the host
 * Activity, inflates the layout, wires the clicks and sets the window options. Taps on the vSpace
 * area close the popup only when outside dismissal is enabled, and they also reset the host window
 * alpha to 1. show() anchors it to the bottom of the Activity's decor view.
 */
package com.belratro.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.belratro.common.R;
import com.belratro.common.entity.SearchEmo;
import com.belratro.common.listener.NoDoubleClickListener;

public class BottomAiAlertPopup extends PopupWindow {

    private Activity mActivity;

    /**
     * False until setOutsideDismiss(true) is called, so taps on vSpace are ignored by default.
     */
    private boolean mOutsideDismiss;

    View rootView;

    public BottomAiAlertPopup(Context context) {
        super(context);
        initView(context);
    }

    public BottomAiAlertPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomAiAlertPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BottomAiAlertPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Empty; this popup only ever sets the host window alpha back to 1, never below it.
     */
    public void bgAlpha() {
    }

    /**
     * 设置背景透明度
     *
     * @param alpha alpha
     */
    private void backgroundAlpha(float alpha) {
        // Alpha on the Activity window's attributes fades the whole host window; mActivity must
        // already be set by initView.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    private void initView(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_ai_alert, null);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        BottomItemDecoration pDiver = new BottomItemDecoration(context, R.drawable.pop_item_diver);

        rootView.findViewById(R.id.vSpace).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Restores full window opacity before closing, and only when outside dismissal is
                // enabled.
                if (mOutsideDismiss) {
                    backgroundAlpha(1f);
                    dismiss();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });

        rootView.findViewById(R.id.tvConfirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Stores true under key ai_call_remind in the SPUtils preferences before closing.
                SPUtils.getInstance("").put("ai_call_remind", true);
                dismiss();
            }
        });
        setContentView(rootView);
        // getBackground returns the transparent ColorDrawable set above; an alpha of 100 out of
        // 255 leaves it fully transparent, because its colour has no opacity to scale.
        final Drawable drawable = getBackground();
        drawable.setAlpha(100);
        setBackgroundDrawable(drawable);
        // Applies the field's current value, which is false at construction.
        setOutsideDismiss(mOutsideDismiss);
        // Width and height are both MATCH_PARENT, so the popup window covers the whole host
        // window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each call replaces the soft input mode, so ADJUST_RESIZE is the one in effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(com.dalrivia.module.ibase.R.style.BottomPopupAnimation);
    }

    /**
     * 点击确定item监听
     */
    public interface ItemListener {
        void onItemClick(String key, String name);
        void selectedConfirm(SearchEmo emo);
        void addEmo();
        void onDismiss();
    }

    /**
     * 设置是否点击外面被关闭
     *
     * @param outsideDismiss true点击外面被关闭，false 点击外面无效
     */
    public void setOutsideDismiss(boolean outsideDismiss) {
        this.mOutsideDismiss = outsideDismiss;
    }

    /**
     * 展示
     */
    public void show() {
        // The root view was inflated from the Activity context, so its context casts back to the
        // host Activity; the popup is anchored at the bottom of that Activity's decor view with no
        // offset.
        showAtLocation(((Activity) (rootView.getContext())).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关闭输入法
     *
     * @param view 视图
     */
    public void hideSoftInput(View view) {
        // A null view does nothing; the input method service comes from the application instance,
        // not from the Activity.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) BaseApplication.getInstances().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
