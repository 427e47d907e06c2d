// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) BaseTabItem: one bottom tab's view.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    /** Shows the tab as selected or not. */
    public abstract void setChecked(boolean checked);

    /** Shows a count badge; 0 or less hides it. */
    public abstract void setMessageNumber(int number);

    /** Shows a small dot badge or hides it. */
    public abstract void setHasMessage(boolean hasMessage);

    /** The tab's title. */
    public abstract String getTitle();
}
