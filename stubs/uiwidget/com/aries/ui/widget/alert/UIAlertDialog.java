// Stand-in for UIWidget (com.aries.ui, AriesHoo) UIAlertDialog: an iOS-style alert (title, message, buttons split by
// divider lines) built on android.app.Dialog.
package com.aries.ui.widget.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class UIAlertDialog extends Dialog {

    public UIAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Sizes the window: 80% of the screen width (at most 320dp), centred, dimmed behind. */
    public UIAlertDialog b() {
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int max = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, metrics));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = Math.min((int) (metrics.widthPixels * 0.8f), max);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    /** Builds the alert: a title and message over one or two buttons, with divider lines between them. */
    public static class DividerIOSBuilder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mNegativeText;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnClickListener mPositiveListener;
        private int mTitleColor;
        private int mMessageColor;
        private int mNegativeColor;
        private int mPositiveColor;
        private int mMessageGravity = Gravity.CENTER;

        /** Minimum height of the title and message block, px. */
        public int i;
        /** Whether back closes the dialog. */
        public boolean j = true;
        /** Whether a touch outside closes the dialog. */
        public boolean k = true;

        public DividerIOSBuilder(Context context) {
            mContext = context;
            mTitleColor = ContextCompat.getColor(context, R.color.colorAlertTitle);
            mMessageColor = ContextCompat.getColor(context, R.color.colorAlertMessage);
            mNegativeColor = ContextCompat.getColor(context, R.color.colorAlertButton);
            mPositiveColor = mNegativeColor;
        }

        /** Message text. */
        public DividerIOSBuilder f(CharSequence message) {
            mMessage = message;
            return this;
        }

        /** Message colour from a colour resource. */
        public DividerIOSBuilder g(int colorRes) {
            mMessageColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        /** Message aligned to the start instead of centred. */
        public DividerIOSBuilder h() {
            mMessageGravity = Gravity.START | Gravity.CENTER_VERTICAL;
            return this;
        }

        /** Negative (left) button. */
        public DividerIOSBuilder i(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /** Negative button colour from a colour resource. */
        public DividerIOSBuilder j(int colorRes) {
            mNegativeColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        /** Positive (right) button. */
        public DividerIOSBuilder k(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        /** Positive button colour as a colour value. */
        public DividerIOSBuilder l(int color) {
            mPositiveColor = color;
            return this;
        }

        /** Positive button colour from a colour resource. */
        public DividerIOSBuilder m(int colorRes) {
            mPositiveColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        /** Title text. */
        public DividerIOSBuilder n(CharSequence title) {
            mTitle = title;
            return this;
        }

        /** Title colour from a colour resource. */
        public DividerIOSBuilder o(int colorRes) {
            mTitleColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        /** Creates the dialog (not shown). */
        public UIAlertDialog p() {
            final UIAlertDialog dialog = new UIAlertDialog(mContext);
            int divider = ContextCompat.getColor(mContext, R.color.colorAlertDivider);
            int line = Math.max(1, dp(0.5f));

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(12));
            root.setBackground(background);

            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setMinimumHeight(i);
            int pad = dp(20);
            content.setPadding(pad, pad, pad, pad);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = text(mTitle, mTitleColor, 17);
                title.getPaint().setFakeBoldText(true);
                title.setGravity(Gravity.CENTER);
                content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = text(mMessage, mMessageColor, 15);
                message.setGravity(mMessageGravity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = TextUtils.isEmpty(mTitle) ? 0 : dp(8);
                content.addView(message, lp);
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (mNegativeText != null || mPositiveText != null) {
                View topLine = new View(mContext);
                topLine.setBackgroundColor(divider);
                root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, line));
                LinearLayout buttons = new LinearLayout(mContext);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (mNegativeText != null) {
                    buttons.addView(button(dialog, mNegativeText, mNegativeColor, mNegativeListener, DialogInterface.BUTTON_NEGATIVE),
                            new LinearLayout.LayoutParams(0, dp(48), 1f));
                }
                if (mNegativeText != null && mPositiveText != null) {
                    View middle = new View(mContext);
                    middle.setBackgroundColor(divider);
                    buttons.addView(middle, new LinearLayout.LayoutParams(line, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (mPositiveText != null) {
                    buttons.addView(button(dialog, mPositiveText, mPositiveColor, mPositiveListener, DialogInterface.BUTTON_POSITIVE),
                            new LinearLayout.LayoutParams(0, dp(48), 1f));
                }
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(root);
            dialog.setCancelable(j);
            dialog.setCanceledOnTouchOutside(j && k);
            return dialog;
        }

        private TextView button(final UIAlertDialog dialog, CharSequence label, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView button = text(label, color, 16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private TextView text(CharSequence value, int color, float sp) {
            TextView view = new TextView(mContext);
            view.setText(value);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            return view;
        }

        private int dp(float value) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics()));
        }
    }
}
