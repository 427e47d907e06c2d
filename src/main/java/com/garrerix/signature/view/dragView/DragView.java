/*
 * Turns a LinearLayout into a draggable, tappable box that handles every touch itself in
 * dispatchTouchEvent. A press counts only if it lands inside the screen rectangle built from the
 * view's on-screen position and the size from getWH. Later moves shift the translation along the
 * axes mMoveType allows. On release, a dragged view is clamped inside the screen or parent height
 * and reported through updateViewLocation. An undragged tap goes to onDealView when it hits the
 * bottom strip of getDelHeight pixels, and to onClickView otherwise; subclasses supply the size,
 * the strip height and the hook bodies.
 */
package com.garrerix.signature.view.dragView;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalrivia.module.ibase.event.util.LoggerUtil;

public abstract class DragView extends LinearLayout {
    private static final String TAG = "DragView";

    /**
     * Which axes a drag may change; NONE turns dragging off.
     */
    private SealMoveType mMoveType = SealMoveType.ALL;
    /**
     * ALL allows clamping after a drag as well as taps, CLICK allows taps only, and NONE disables
     * taps.
     */
    private SealEventType eventType = SealEventType.ALL;
    /**
     * Set on the first move whose position differs from the press point, and tells the release
     * step whether this gesture was a drag or a tap.
     */
    private boolean mIsMove = false;
    /**
     * Whether the current gesture began inside the view's box; it is also the value returned for
     * every event of that gesture.
     */
    boolean mIsEventDip = false;

    private float pressX, pressY;
    private int mParentHeight = 0;
    /**
     * Screen coordinates of the press, reused on release for the strip test, so a tap is judged
     * where it began rather than where it ended.
     */
    private int mRawX = 0, mRawY = 0;


    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when the point lies in the bottom strip of the box. For a top of 500 and a height of
     * 140 the bottom is 640, and with a 40-pixel strip any y in (600, 640] with x in (left, right]
     * counts; the left edge and the top of the strip are excluded.
     */
    private boolean isClickDel(View view, int mRawX, int mRawY) {
        int[] location = new int[2];
        int[] wh = getWH();
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + wh[0];
        int bottom = top + wh[1];
        LoggerUtil.i(TAG, "Lx = " + location[0] + ",Ly = " + location[1] + ",w = " + wh[0] + " ,h = " + wh[1] + " ,left = " + left + ",top = " + top + ",right = " + right + ",bottom =" + bottom + ",delH = " + getDelHeight() + ",x=" + mRawX + ",y = " + mRawY);
        return mRawY > (bottom - getDelHeight()) && mRawY <= bottom && mRawX > left && mRawX <= right;
    }

    /**
     * The same box test over the full height. getLocationOnScreen includes the current
     * translation, so the box follows the view as it is dragged.
     */
    private boolean isPreTargetView(View view, int mRawX, int mRawY) {
        int[] location = new int[2];
        int[] wh = getWH();
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + wh[0];
        int bottom = top + wh[1];
        LoggerUtil.i(TAG, "Lx = " + location[0] + ",Ly = " + location[1] + ",w = " + wh[0] + " ,h = " + wh[1] + " ,left = " + left + ",top = " + top + ",right = " + right + ",bottom =" + bottom + ",x=" + mRawX + ",y = " + mRawY);
        return mRawY > top && mRawY <= bottom && mRawX > left && mRawX <= right;
    }

    /**
     * The event is never handed to super, so this method alone decides the result and child views
     * are not dispatched from here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        LoggerUtil.i(TAG, "action = " + action);
        if (action == MotionEvent.ACTION_DOWN) {
            {
                mIsMove = false;
                mRawX = (int) event.getRawX();
                mRawY = (int) event.getRawY();
                // View-local press point. Because the view is translated with the finger, the
                // finger returns to this local point after each move, so every move's delta is
                // measured against it.
                pressX = event.getX();
                pressY = event.getY();
                mIsEventDip = isPreTargetView(this, mRawX, mRawY);
                LoggerUtil.i(TAG, "MotionEvent.ACTION_DOWN mIsEventDip = " + mIsEventDip);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A gesture that began outside the box neither moves nor clicks the view; the parent
            // is asked not to intercept, and false is returned.
            if (!mIsEventDip) {
                LoggerUtil.i(TAG, "MotionEvent.ACTION_MOVE 交给父布局处理 = " + mIsEventDip);
                getParent().requestDisallowInterceptTouchEvent(true);
                return mIsEventDip;
            }
            if (mMoveType != SealMoveType.NONE) {
                float moveX = event.getX();
                float moveY = event.getY();
                // Example: a press at local x 30 and a move to local x 45 give a delta of 15,
                // which is added to the current translation; after the shift the finger sits at
                // local x 30 again.
                float detaX = moveX - pressX;
                float detaY = moveY - pressY;
                float tx = getTranslationX() + detaX;
                float ty = getTranslationY() + detaY;
                // An event at exactly the press point is not a move, so a finger held still keeps
                // the gesture a tap.
                if ((pressX != moveX || pressY != moveY)) {
                    mIsMove = true;
                    if (SealMoveType.X == mMoveType || SealMoveType.ALL == mMoveType) {
                        setTranslationX(tx);
                    }
                    if (SealMoveType.Y == mMoveType || SealMoveType.ALL == mMoveType) {
                        setTranslationY(ty);
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            {
                if (!mIsEventDip) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    LoggerUtil.i(TAG, "MotionEvent.ACTION_UP 交给父布局处理 = " + mIsEventDip);
                    return mIsEventDip;
                }
                // Clamping runs only for a real drag with ALL events. With CLICK the view can
                // still be moved, but it is left unclamped and unreported.
                if (mIsMove && eventType == SealEventType.ALL && mMoveType != SealMoveType.NONE) {
                    float x = getTranslationX();
                    float y = getTranslationY();
                    int[] wh = getWH();
                    if (x < 0) {
                        setTranslationX(0);
                    } else if (x + wh[0] > getScreenWidth()) {
                        setTranslationX(getScreenWidth() - wh[0]);
                    }
                    if (y < 0) {
                        setTranslationY(0);
                    } else if (y + wh[1] > getScreenHeight()) {
                        setTranslationY(getScreenHeight() - wh[1]);
                    }
                    updateViewLocation(this);
                }
                LoggerUtil.i(TAG, "MotionEvent.ACTION_UP 自己处理 = mIsMove  = " + mIsMove + ", eventType = " + eventType);
                // The tap path uses the press coordinates from ACTION_DOWN, not the release point.
                if (!mIsMove && eventType != SealEventType.NONE) {
                    if (isClickDel(this, mRawX, mRawY)) {
                        onDealView(this);
                    } else {
                        onClickView(this);
                    }
                }
            }
        }
        return mIsEventDip;
    }

    public SealEventType getEventType() {
        return eventType;
    }

    /**
     * Zero means no parent height has been set, so the display height is used instead.
     */
    public int getScreenHeight() {
        return mParentHeight == 0 ? Resources.getSystem().getDisplayMetrics().heightPixels : mParentHeight;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Default box size in pixels; subclasses return their real size.
     */
    public int[] getWH() {
        return new int[]{150, 140};
    }

    public void init(Context mContext) {
    }

    public void onClickView(View view) {
    }

    public void onDealView(View view) {
    }

    public void setEventType(SealEventType eventType) {
        this.eventType = eventType;
    }

    public void setMoveType(SealMoveType moveType) {
        this.mMoveType = moveType;
    }

    public void updateViewLocation(View view) {
    }

    public abstract int getLayoutId();


    /**
     * Default height in pixels of the bottom strip that routes taps to onDealView.
     */
    public int getDelHeight() {
        return 40;
    }

    public void setParentHeight(int mParentHeight) {
        this.mParentHeight = mParentHeight;
    }

}
