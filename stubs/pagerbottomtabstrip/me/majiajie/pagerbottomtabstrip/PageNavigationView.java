// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) PageNavigationView: the bottom navigation bar
// view; its CustomBuilder fills it with tab items and returns the controller.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.internal.CustomItemLayout;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Collects the tab items in order; a() puts them in the bar, replacing what it held. */
    public class CustomBuilder {

        /** The items to show, in order. */
        public final List<BaseTabItem> a = new ArrayList<>();

        public NavigationController a() {
            CustomItemLayout itemLayout = new CustomItemLayout(getContext());
            itemLayout.initialize(a);
            removeAllViews();
            addView(itemLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new NavigationController(itemLayout);
        }
    }
}
