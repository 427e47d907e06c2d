// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip) NavigationController: drives the bottom tabs
// (selection, listeners, badges) and keeps them in step with a ViewPager.
package me.majiajie.pagerbottomtabstrip;

import androidx.viewpager.widget.ViewPager;

import me.majiajie.pagerbottomtabstrip.internal.CustomItemLayout;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {

    /** The tab row. */
    public final CustomItemLayout b;

    NavigationController(CustomItemLayout itemLayout) {
        b = itemLayout;
    }

    public void setSelect(int index) {
        b.setSelect(index);
    }

    public int getSelected() {
        return b.d;
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        b.c.add(listener);
    }

    /** Shows or hides the dot badge of the tab at index. */
    public void b(int index, boolean hasMessage) {
        b.setHasMessage(index, hasMessage);
    }

    /** Tab selection turns the pager, and turning the pager selects the tab. */
    public void setupWithViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (b.d != position) {
                    b.setSelect(position);
                }
            }
        });
        b.c.add(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                if (viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()
                        && viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index, false);
                }
            }

            @Override
            public void onRepeat(int index) {
            }
        });
    }
}
