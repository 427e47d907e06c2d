// Stand-in for UIWidget (com.aries.ui, AriesHoo) TitleBarView: a title bar with a left text/icon (back), a centred main
// title and a right text/icon plus added action views.
package com.aries.ui.view.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.util.ResourceUtil;

public class TitleBarView extends FrameLayout {

    /** The right-hand row: the right text view, then the actions added by c(). */
    public final LinearLayout g;
    /** The main (centred) title. */
    public final TextView i;
    /** The left text view (text and back icon). */
    public final TextView j;
    /** The right text view. */
    public final TextView k;
    /** The left icon as last set. */
    public Drawable E;
    /** Width and height of the left icon, px; 0 keeps the icon's own size. */
    public int H;
    public int I;
    /** The right icon as last set. */
    public Drawable d0;
    /** Width and height of the right icon, px; 0 keeps the icon's own size. */
    public int g0;
    public int h0;
    /** Whether the left text is drawn bold. */
    public boolean U;
    public final ResourceUtil l0;

    private final LinearLayout mLeftLayout;
    private final LinearLayout mCenterLayout;
    private final int mBarHeight;
    private int mStatusBarPadding;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        l0 = new ResourceUtil(context);
        mBarHeight = dp(48);
        int actionPadding = dp(12);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        j = newText(context, 14, Color.parseColor("#333333"));
        j.setPadding(actionPadding, 0, actionPadding, 0);
        j.setCompoundDrawablePadding(dp(4));
        mLeftLayout.addView(j, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mLeftLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.START | Gravity.BOTTOM));

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setGravity(Gravity.CENTER);
        i = newText(context, 18, Color.parseColor("#000000"));
        i.setEllipsize(TextUtils.TruncateAt.END);
        mCenterLayout.addView(i, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mCenterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBarHeight, Gravity.BOTTOM));

        g = new LinearLayout(context);
        g.setGravity(Gravity.CENTER_VERTICAL);
        k = newText(context, 14, Color.parseColor("#333333"));
        k.setPadding(actionPadding, 0, actionPadding, 0);
        k.setCompoundDrawablePadding(dp(4));
        g.addView(k, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(g, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.END | Gravity.BOTTOM));
    }

    private TextView newText(Context context, float sp, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mBarHeight + mStatusBarPadding + getPaddingTop() + getPaddingBottom();
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // The centre (main title and centre actions) stays centred between the two sides.
        measureChild(mLeftLayout, widthMeasureSpec, heightSpec);
        measureChild(g, widthMeasureSpec, heightSpec);
        int side = Math.max(mLeftLayout.getMeasuredWidth(), g.getMeasuredWidth());
        LayoutParams center = (LayoutParams) mCenterLayout.getLayoutParams();
        center.leftMargin = side;
        center.rightMargin = side;
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /** Main title bold or not. */
    public TitleBarView A(boolean fakeBold) {
        i.getPaint().setFakeBoldText(fakeBold);
        i.invalidate();
        return this;
    }

    /** Adds an action view in the centre, after the main title. */
    public TitleBarView a(Action action) {
        mCenterLayout.addView(detach(action), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** Main title text size, sp. */
    public TitleBarView C(float size) {
        i.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /** Adds an action view at the right end. */
    public TitleBarView c(Action action) {
        g.addView(detach(action), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private static View detach(Action action) {
        View view = action.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (action.getOnClickListener() != null) {
            view.setOnClickListener(action.getOnClickListener());
        }
        return view;
    }

    /** The text view on the side gravity names: Gravity.LEFT/START the left one, RIGHT/END the right one, else the title. */
    public TextView e(int gravity) {
        if (gravity == Gravity.LEFT || gravity == Gravity.START) {
            return j;
        }
        if (gravity == Gravity.RIGHT || gravity == Gravity.END) {
            return k;
        }
        return i;
    }

    /** Immersive: the window draws under a transparent status bar and the bar adds the status bar's height on top. */
    public TitleBarView i(Activity activity, boolean immersible) {
        Window window = activity.getWindow();
        if (immersible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            mStatusBarPadding = statusBarHeight();
        } else {
            mStatusBarPadding = 0;
        }
        requestLayout();
        return this;
    }

    public TitleBarView j(CharSequence text) {
        j.setText(text);
        return this;
    }

    public TitleBarView k(int color) {
        j.setTextColor(color);
        return this;
    }

    /** Left icon from a drawable resource; 0 removes it. */
    public TitleBarView l(int resId) {
        return m(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    /** Left icon; null removes it. */
    public TitleBarView m(Drawable drawable) {
        E = drawable;
        setBounds(drawable, H, I);
        j.setCompoundDrawables(drawable, null, null, null);
        return this;
    }

    /** Left text size, sp. */
    public TitleBarView n(float size) {
        j.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public TitleBarView o(OnClickListener listener) {
        j.setOnClickListener(listener);
        return this;
    }

    public TitleBarView p(OnClickListener listener) {
        k.setOnClickListener(listener);
        return this;
    }

    /** Padding at both outer ends of the bar, px. */
    public TitleBarView q(int padding) {
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        return this;
    }

    public TitleBarView r(CharSequence text) {
        k.setText(text);
        return this;
    }

    public TitleBarView s(int color) {
        k.setTextColor(color);
        return this;
    }

    /** Right icon from a drawable resource; 0 removes it. */
    public TitleBarView t(int resId) {
        return u(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    /** Right icon; null removes it. */
    public TitleBarView u(Drawable drawable) {
        d0 = drawable;
        setBounds(drawable, g0, h0);
        k.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    /** Right text size, sp. */
    public TitleBarView v(float size) {
        k.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /** Light status bar: dark status bar icons for the bar's light background (Android 6 and later). */
    public TitleBarView w() {
        Activity activity = findActivity(getContext());
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return this;
    }

    public TitleBarView y(CharSequence text) {
        i.setText(text);
        return this;
    }

    public TitleBarView z(int color) {
        i.setTextColor(color);
        return this;
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        return y(text);
    }

    /** Same as setTitleMainText. */
    public TitleBarView setTitle(CharSequence text) {
        return y(text);
    }

    /** Main title text size, sp. */
    public TitleBarView setTitleSize(float size) {
        return C(size);
    }

    public TitleBarView setTitleBold(boolean bold) {
        return A(bold);
    }

    /** Left icon; null removes it. */
    public TitleBarView setLeftIcon(Drawable drawable) {
        return m(drawable);
    }

    public TitleBarView setOnLeftTextClickListener(OnClickListener listener) {
        return o(listener);
    }

    private static void setBounds(Drawable drawable, int w, int h) {
        if (drawable == null) {
            return;
        }
        int width = w > 0 ? w : drawable.getIntrinsicWidth();
        int height = h > 0 ? h : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : dp(24);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** Something placed in the bar. */
    public abstract class Action {

        public abstract View getView();

        public abstract OnClickListener getOnClickListener();
    }

    /** A ready-made view placed in the bar, with an optional click listener. */
    public class ViewAction extends Action {

        private final View mView;
        private final OnClickListener mListener;

        public ViewAction(View view) {
            this(view, null);
        }

        public ViewAction(View view, OnClickListener listener) {
            mView = view;
            mListener = listener;
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public OnClickListener getOnClickListener() {
            return mListener;
        }
    }
}
