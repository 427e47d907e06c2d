/*
 * Watches the first child of an activity's content frame and resizes it when the visible window
 * area changes, which in fullscreen mode is how the soft keyboard shows up. On each global layout
 * it compares the visible frame height with the last one seen, derives the covered height, sets
 * the child's height or restores MATCH_PARENT, and posts a SoftKeyboardShowOrHideEvent with 1 for
 * shown and 0 for hidden. assistActivity must run after the activity's content view is set,
 * because the constructor reads that child and casts its params to FrameLayout.LayoutParams.
 */
package com.belratro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.belratro.common.event.SoftKeyboardShowOrHideEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 全屏模式下软键盘弹出或收起时调整内容布局高度，并发送 SoftKeyboardShowOrHideEvent
 */
public class SoftKeyboardFixerForFullscreen {
    private int lastUsableWidth = 0;
    /**
     * Starts at 0, so the first layout pass with a non-empty visible frame counts as a change and
     * posts an event.
     */
    private int lastUsableHeight = 0;
    /**
     * Status bar height in pixels, read once at construction and added back when sizing for a
     * shown keyboard outside multi-window mode.
     */
    private int barStatusHeight = 0;

    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    private static final String NAV_BAR_HEIGHT_RES_NAME = "navigation_bar_height";
    private static final String NAV_BAR_WIDTH_RES_NAME = "navigation_bar_width";

    private View mContentView;
    private FrameLayout.LayoutParams mFrameLayoutParams;

    public static void assistActivity(Activity activity) {
        // The caller keeps no reference; the registered anonymous listener refers to this instance
        // and keeps it alive for as long as the view tree holds the listener.
        new SoftKeyboardFixerForFullscreen(activity);
    }

    private SoftKeyboardFixerForFullscreen(Activity activity) {
        barStatusHeight = getStatusBarHeight(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        mContentView = content.getChildAt(0);
        mFrameLayoutParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        int contentHeight = content.getHeight();
                        int usableHeight = computeUsableHeight();
                        // Acting only on a changed visible height means the extra layout pass
                        // triggered by setHeight finds the same height and does nothing.
                        if (usableHeight != lastUsableHeight) {
                            lastUsableHeight = usableHeight;
                            int ht = contentHeight - usableHeight;

                            // In multi-window mode any positive gap counts as a shown keyboard,
                            // and contentHeight - ht sizes the child to exactly the visible
                            // height.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                                if (ht > 0) {
                                    setHeight(contentHeight - ht);
                                    EventBus.getDefault().post(new SoftKeyboardShowOrHideEvent(activity, 1));
                                } else {
                                    EventBus.getDefault().post(new SoftKeyboardShowOrHideEvent(activity, 0));
                                    // MATCH_PARENT restores the full height.
                                    setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
                                }
                            } else {
                                // Outside multi-window the gap must exceed a quarter of the
                                // content height: content 2000 with visible 1200 gives a gap of
                                // 800 > 500, so the keyboard counts as shown and the height
                                // becomes 1200 plus the status bar height; visible 1950 gives 50
                                // and is treated as hidden.
                                if (ht > contentHeight / 4) {
                                    EventBus.getDefault().post(new SoftKeyboardShowOrHideEvent(activity, 1));
                                    setHeight(contentHeight - ht + barStatusHeight);
                                } else {
                                    EventBus.getDefault().post(new SoftKeyboardShowOrHideEvent(activity, 0));
                                    setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取“可用屏幕”高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        // getWindowVisibleDisplayFrame gives the window area not covered by system decorations
        // such as the keyboard, so its height shrinks when the keyboard opens.
        mContentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * 获取“可用屏幕”宽度
     */
    private int computeUsableWidth() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        return (r.right - r.left);
    }

    private static int getBarHeight(final Context context, final String barName) {
        // If the platform has no dimen of that name, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(barName, "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 获取虚拟按键栏高度
     */
    private static int getNavigationBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        if (hasNavBar(activity)) {
            navigationBarHeight = getBarHeight(activity, NAV_BAR_HEIGHT_RES_NAME);
        }
        return navigationBarHeight;
    }

    /**
     * 获取虚拟按键栏宽度
     */
    private static int getNavigationBarWidth(Activity activity) {
        int navigationBarWidth = 0;
        if (hasNavBar(activity)) {
            // Reads the navigation bar width dimen through the same helper; returns 0 when
            // hasNavBar finds no bar.
            navigationBarWidth = getBarHeight(activity, NAV_BAR_WIDTH_RES_NAME);
        }
        return navigationBarWidth;
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Activity activity) {
        return getBarHeight(activity, STATUS_BAR_HEIGHT_RES_NAME);
    }

    /**
     * 判断是否具有虚拟按键栏
     */
    private static boolean hasNavBar(Activity activity) {
        // A positive difference between the real display size and the size reported to the app, in
        // width or height, is taken to mean a navigation bar occupies that space.
        Display display = activity.getWindowManager().getDefaultDisplay();

        // check real metrics
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        int realWidth = metrics.widthPixels;

        // check display metrics
        DisplayMetrics metrics2 = new DisplayMetrics();
        display.getMetrics(metrics2);
        int displayHeight = metrics2.heightPixels;
        int displayWidth = metrics2.widthPixels;

        int diffWidth = realWidth - displayWidth;
        int diffHeight = realHeight - displayHeight;

        return (diffWidth > 0) || (diffHeight > 0);
    }

    private void setHeight(int height) {
        // Skipping an unchanged height avoids a redundant requestLayout and another layout pass.
        if (mFrameLayoutParams.height != height) {
            mFrameLayoutParams.height = height;
            mContentView.requestLayout();
        }

    }
}
