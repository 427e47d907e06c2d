// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) NormalItemView: a bottom tab with an icon over a
// title, an icon and text colour per state, and a badge.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class NormalItemView extends BaseTabItem {

    /** The icon view. */
    public final ImageView a;
    /** The title view. */
    public final TextView b;
    /** The badge (count or dot). */
    public final TextView c;
    /** Icon when not selected. */
    public Drawable d;
    /** Icon when selected. */
    public Drawable e;

    private int mDefaultTextColor = Color.parseColor("#56000000");
    private int mCheckedTextColor = Color.parseColor("#FF006EDC");
    private boolean mChecked;

    public NormalItemView(Context context) {
        super(context);
        // Icon and title are direct children, so callers can find the ImageView among getChildAt().
        a = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        iconParams.topMargin = dp(6);
        addView(a, iconParams);
        b = new TextView(context);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        b.setGravity(Gravity.CENTER);
        b.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textParams.bottomMargin = dp(4);
        addView(b, textParams);

        c = new TextView(context);
        c.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        c.setTextColor(Color.WHITE);
        c.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FFF44336"));
        badge.setCornerRadius(dp(8));
        c.setBackground(badge);
        c.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        badgeParams.leftMargin = dp(18);
        badgeParams.topMargin = dp(2);
        addView(c, badgeParams);
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        setChecked(mChecked);
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        setChecked(mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        a.setImageDrawable(checked ? e : d);
        b.setTextColor(checked ? mCheckedTextColor : mDefaultTextColor);
    }

    @Override
    public void setMessageNumber(int number) {
        if (number > 0) {
            c.setText(number > 99 ? "99+" : String.valueOf(number));
            c.setMinWidth(dp(16));
            c.setPadding(dp(4), 0, dp(4), 0);
            c.setVisibility(VISIBLE);
        } else {
            c.setText("");
            c.setVisibility(GONE);
        }
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        if (hasMessage && c.getText().length() == 0) {
            c.setMinWidth(dp(8));
            c.setMinHeight(dp(8));
            c.setPadding(0, 0, 0, 0);
        }
        c.setVisibility(hasMessage || c.getText().length() > 0 ? VISIBLE : GONE);
    }

    @Override
    public String getTitle() {
        return b.getText().toString();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
