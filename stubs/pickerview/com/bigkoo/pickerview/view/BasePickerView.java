// Stand-in for Android-PickerView (com.bigkoo.pickerview) BasePickerView: the bottom panel (title bar with cancel and
// confirm, or a custom layout, above the wheels) shown over the screen or as a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {

    /** The panel: title bar or custom layout, then the wheels. */
    public final ViewGroup b;
    /** The options the picker was built from. */
    public final PickerOptions e;
    /** The dialog when the options ask for one, else null. */
    public Dialog j;

    protected final Context mContext;
    /** The full-screen layer (tinted outside the panel) that holds the panel. */
    private final FrameLayout mRoot;
    /** The row the wheels go into. */
    protected LinearLayout mWheels;
    private boolean mShowing;

    protected BasePickerView(PickerOptions options) {
        e = options;
        mContext = options.context;
        mRoot = new FrameLayout(mContext);
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        b = panel;
        mRoot.addView(b, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e.F) {
                    dismiss();
                }
            }
        });

        if (e.s != 0) {
            View custom = LayoutInflater.from(mContext).inflate(e.s, b, false);
            b.addView(custom);
            View found = custom.findViewById(wheelsId());
            if (found instanceof LinearLayout) {
                mWheels = (LinearLayout) found;
            } else {
                mWheels = newWheelRow();
                if (custom instanceof ViewGroup) {
                    ((ViewGroup) custom).addView(mWheels);
                } else {
                    b.addView(mWheels);
                }
            }
            if (e.e != null) {
                e.e.customLayout(custom);
            }
        } else {
            b.addView(titleBar());
            mWheels = newWheelRow();
            b.addView(mWheels);
        }
        mWheels.setBackgroundColor(e.w);

        if (e.E) {
            mRoot.setBackgroundColor(Color.TRANSPARENT);
            j = new Dialog(mContext);
            j.requestWindowFeature(Window.FEATURE_NO_TITLE);
            j.setContentView(mRoot);
            j.setCancelable(e.F);
            j.setCanceledOnTouchOutside(e.F);
            Window window = j.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.3f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            j.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    mShowing = false;
                }
            });
        } else {
            mRoot.setBackgroundColor(e.C);
        }
    }

    /** The id of the wheel row in a custom layout. */
    protected abstract int wheelsId();

    /** Puts the current selection into the listener. */
    protected abstract void returnSelection();

    private LinearLayout newWheelRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        int pad = dp(8);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    private View titleBar() {
        RelativeLayout bar = new RelativeLayout(mContext);
        bar.setBackgroundColor(e.bgColorTitle);
        TextView cancel = button(e.textContentCancel, e.textColorCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e.c != null) {
                    e.c.onClick(v);
                }
                dismiss();
            }
        });
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        left.addRule(RelativeLayout.ALIGN_PARENT_START);
        bar.addView(cancel, left);
        TextView title = new TextView(mContext);
        title.setText(e.v);
        title.setTextColor(e.B);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, center);
        TextView submit = button(e.textContentConfirm, e.textColorConfirm);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
                dismiss();
            }
        });
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        right.addRule(RelativeLayout.ALIGN_PARENT_END);
        bar.addView(submit, right);
        bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        return bar;
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    /** A wheel styled from the options, added to the wheel row. */
    protected WheelView addWheel() {
        WheelView wheel = new WheelView(mContext);
        wheel.setCyclic(e.cyclic);
        wheel.setTextColorCenter(e.z);
        wheel.setTextSizePx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, e.x, mContext.getResources().getDisplayMetrics()));
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** A wheel of the custom layout with this id, or a new one in the wheel row. */
    protected WheelView wheel(int id) {
        View found = mWheels.findViewById(id);
        if (found instanceof WheelView) {
            WheelView wheel = (WheelView) found;
            wheel.setCyclic(e.cyclic);
            wheel.setTextColorCenter(e.z);
            return wheel;
        }
        WheelView wheel = addWheel();
        wheel.setId(id);
        return wheel;
    }

    /** Dismisses the picker. */
    public void a() {
        dismiss();
    }

    /** Whether the picker is showing. */
    public boolean d() {
        return isShowing();
    }

    /** Shows the picker. */
    public void e() {
        show();
    }

    public boolean isShowing() {
        return j != null ? j.isShowing() : mShowing;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (j != null) {
            j.show();
            mShowing = true;
            return;
        }
        ViewGroup decor = e.t;
        if (decor == null) {
            Activity activity = findActivity(mContext);
            if (activity == null) {
                return;
            }
            decor = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        decor.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(250);
        b.startAnimation(in);
        mShowing = true;
    }

    public void dismiss() {
        if (j != null) {
            j.dismiss();
            mShowing = false;
            return;
        }
        // Without a dialog, this stub removes the layer at once. The library first plays a
        // slide-out animation on the panel and removes the layer only when that animation ends.
        if (mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        mShowing = false;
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

    protected int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics()));
    }
}
