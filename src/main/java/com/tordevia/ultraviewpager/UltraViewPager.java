/*
 * Wraps a ViewPager it creates itself. When looping is on and the adapter has more than one page,
 * the pager gets a LoopAdapter whose count is the real count times infiniteRatio, starting in the
 * middle so the user can swipe far both ways. toRealPosition folds every pager position back to a
 * real index before it reaches callers or the indicator. Auto scroll is a main-thread Runnable
 * that reposts itself; it is removed on detach and reposted on attach. Changing the loop settings
 * rebuilds the adapter, so they may be set before or after setAdapter.
 */
package com.tordevia.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager: a ViewPager that can loop endlessly (the adapter's pages repeated infiniteRatio
 * times), advance by itself every autoScroll ms, and show an indicator of bitmap dots.
 */
public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {
        HORIZONTAL, VERTICAL
    }

    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so the auto-scroll task runs on the thread that may touch the
     * ViewPager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UltraViewPagerIndicator indicator;
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    /**
     * With 3 pages and the default 400, the looping pager holds 1200 positions.
     */
    private int infiniteRatio = 400;
    private boolean infiniteLoop;
    private boolean autoMeasureHeight;
    private int autoScrollInterval;
    private PagerAdapter realAdapter;

    /**
     * Reads the adapter actually installed, so under looping "next" is a position in the repeated
     * range and wraps to 0 only at its end, e.g. after position 1199 of 1200. It reposts itself
     * only while the interval is positive and there are at least two positions; otherwise it stops
     * until setAutoScroll posts it again.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (autoScrollInterval > 0 && adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
                handler.postDelayed(this, autoScrollInterval);
            }
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A unique id, which the ViewPager needs to save and restore its view state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    // The indicator gets the real index: position 601 with 3 pages lights dot 1.
                    indicator.setCurrent(toRealPosition(position));
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    public ScrollMode getScrollMode() {
        return scrollMode;
    }

    /** How many times the pages repeat when looping. */
    public void setInfiniteRatio(int infiniteRatio) {
        // Ratios below 1 become 1, which keeps the looped count above zero; rebuilding the adapter
        // also re-centres the current page.
        this.infiniteRatio = Math.max(1, infiniteRatio);
        if (realAdapter != null) {
            setAdapter(realAdapter);
        }
    }

    /** Whether the pager's height follows its page's height (false keeps the layout height). */
    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
        this.autoMeasureHeight = autoMeasureHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoMeasureHeight && viewPager.getChildCount() > 0) {
            View child = viewPager.getChildAt(0);
            // The ViewPager's first child is measured with unbounded height, and the pager then
            // takes exactly that height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        if (realAdapter != null) {
            setAdapter(realAdapter);
        }
    }

    /** Advances a page every intervalMillis; 0 turns it off. */
    public void setAutoScroll(int intervalMillis) {
        autoScrollInterval = intervalMillis;
        // Removing first keeps at most one pending task, however often this is called.
        handler.removeCallbacks(autoScrollTask);
        if (intervalMillis > 0) {
            handler.postDelayed(autoScrollTask, intervalMillis);
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = viewPager.getAdapter();
        // The old wrapper stops observing the real adapter before it is dropped, so it no longer
        // forwards that adapter's changes.
        if (old instanceof LoopAdapter) {
            ((LoopAdapter) old).release();
        }
        realAdapter = adapter;
        if (adapter == null) {
            viewPager.setAdapter(null);
            return;
        }
        // With one page there is nothing to loop through, so the real adapter is installed
        // directly.
        boolean loop = infiniteLoop && adapter.getCount() > 1;
        viewPager.setAdapter(loop ? new LoopAdapter(adapter) : adapter);
        if (loop) {
            // Example: 3 pages with ratio 400 gives 3 × 200 = 600, which is page 0 in the middle
            // of 1200 positions. With an odd ratio, integer division rounds down: ratio 5 gives 3
            // × 2 = 6 of 15.
            int middle = adapter.getCount() * (infiniteRatio / 2);
            viewPager.setCurrentItem(middle, false);
        }
        if (indicator != null) {
            indicator.setCount(adapter.getCount());
            indicator.setCurrent(toRealPosition(viewPager.getCurrentItem()));
        }
    }

    public PagerAdapter getAdapter() {
        return realAdapter;
    }

    public void setCurrentItem(int item) {
        if (viewPager.getAdapter() instanceof LoopAdapter) {
            int current = viewPager.getCurrentItem();
            // Moves the real index into the current block of copies. At position 601 (real 1),
            // asking for item 2 gives 2 + 600 = 602, so the pager moves one page instead of
            // jumping hundreds.
            item += current - toRealPosition(current);
        }
        viewPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return toRealPosition(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Each call adds one more listener; earlier ones stay registered.
        viewPager.addOnPageChangeListener(listener);
    }

    /** Adds the dot indicator at the bottom centre; configure it through getIndicator(), then build(). */
    public void initIndicator() {
        if (indicator == null) {
            indicator = new UltraViewPagerIndicator(getContext());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            addView(indicator, lp);
        }
        // The indicator count follows the real adapter, not the looped count.
        if (realAdapter != null) {
            indicator.setCount(realAdapter.getCount());
        }
    }

    public UltraViewPagerIndicator getIndicator() {
        return indicator;
    }

    private int toRealPosition(int position) {
        int count = realAdapter == null ? 0 : realAdapter.getCount();
        // Takes the position modulo the real count, or 0 when there are no pages. Positions from a
        // non-looping adapter are already below the count and pass through unchanged.
        return count == 0 ? 0 : position % count;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The task is removed while detached; onAttachedToWindow reposts it with the stored
        // interval.
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoScroll(autoScrollInterval);
    }

    /**
     * The real adapter's pages repeated infiniteRatio times.
     */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter adapter;
        private final DataSetObserver observer;

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // A change in the real adapter is passed on: the wrapper notifies the pager
                    // and the indicator recounts.
                    notifyDataSetChanged();
                    if (indicator != null) {
                        indicator.setCount(adapter.getCount());
                    }
                }
            };
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // The count is read from the real adapter each time, so a data change alters the total
            // length at once.
            return adapter.getCount() * infiniteRatio;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each looped position maps onto a real page, so the real adapter only ever sees
            // indices below its own count.
            return adapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager recreate every page on notifyDataSetChanged, since
            // one real page appears at many positions.
            return POSITION_NONE;
        }
    }
}
