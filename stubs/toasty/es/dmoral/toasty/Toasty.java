// Stand-in for Toasty (es.dmoral.toasty, GrenderG): builds and returns real android.widget.Toast objects.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public final class Toasty {

    private Toasty() {
    }

    /** The plain toast: the message in the default text colour, no icon. */
    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, null, ContextCompat.getColor(context, R.color.normalColor),
                ContextCompat.getColor(context, R.color.defaultTextColor), duration, false, true);
    }

    /**
     * A toast with an icon (shown when withIcon), tintColor as its rounded background (when shouldTint)
     * and textColor for the message. duration is Toast.LENGTH_SHORT / LENGTH_LONG; any other value
     * counts as long when it is 2000 ms or more. The toast is returned, not shown.
     */
    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast toast = new Toast(app);
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(app, 12);
        layout.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(app, 24));
        background.setColor(shouldTint ? tintColor : ContextCompat.getColor(app, R.color.normalColor));
        layout.setBackground(background);
        if (withIcon && icon != null) {
            ImageView iconView = new ImageView(app);
            iconView.setImageDrawable(icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(app, 24), dp(app, 24));
            lp.rightMargin = dp(app, 8);
            layout.addView(iconView, lp);
        }
        TextView text = new TextView(app);
        text.setText(message);
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(text);
        toast.setView(layout);
        toast.setDuration(duration == Toast.LENGTH_SHORT || (duration != Toast.LENGTH_LONG && duration < 2000)
                ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        return toast;
    }

    private static int dp(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
