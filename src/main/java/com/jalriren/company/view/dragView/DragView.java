/*
 * Base for a linear layout the user can drag by translation and tap. dispatchTouchEvent records
 * the down point and tests it against a screen box built from getLocationOnScreen and getWH. Moves
 * then shift the translation along the axes moveType allows. On the up event, a drag clamps the
 * view into the screen or parent height and calls onMoveEnd; a press that did not move calls
 * onDroppedOnDelete when it landed in the bottom delete strip, and onSingleTap otherwise.
 * Subclasses supply the size, the strip height and the hooks.
 */
package com.jalriren.company.view.dragView;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalrivia.module.ibase.event.util.LoggerUtil;

public abstract class DragView extends LinearLayout {
    public SealEventType eventType;
    public SealMoveType moveType;
    public boolean moved;
    public int parentHeight;
    public int rawDownX;
    public int rawDownY;
    public boolean touchInside;
    public float touchDownX;
    public float touchDownY;

    public DragView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        LoggerUtil.i("DragView", "action = " + action);
        if (action == MotionEvent.ACTION_DOWN) {
            moved = false;
            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
            touchDownX = event.getX();
            touchDownY = event.getY();
            int curX = rawDownX;
            int curY = rawDownY;
            int[] location = new int[2];
            int[] rect = getWH();
            getLocationOnScreen(location);
            int Lx = location[0];
            int Ly = location[1];
            int w = rect[0];
            int h = rect[1];
            int l = Lx, t = Ly, r = Lx + w, b = Ly + h;

            LoggerUtil.i("DragView", "Lx = " + location[0] + ",Ly = " + location[1] + ",w = " + w + " ,h = " + h
                    + " ,left = " + l + ",top = " + t + ",right = " + r + ",bottom =" + b + ",x=" + curX + ",y = " + curY);
            // The hit box uses getWH rather than the measured size, and is exclusive on left/top
            // and inclusive on right/bottom. At screen location (100, 200) with the default
            // 150x140, a press counts when 100 < x <= 250 and 200 < y <= 340. Later move and up
            // handling depends on this flag.
            touchInside = curY > t && curY <= b && curX > l && curX <= r;
            LoggerUtil.i("DragView", "MotionEvent.ACTION_DOWN mIsEventDip = " + touchInside);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A press that began outside is not consumed, since false is returned, and the parent
            // is asked not to intercept.
            if (!touchInside) {
                LoggerUtil.i("DragView", "MotionEvent.ACTION_MOVE 交给父布局处理 = " + touchInside);
                getParent().requestDisallowInterceptTouchEvent(true);
                return touchInside;
            }
            if (SealMoveType.NONE != moveType) {
                float x = event.getX();
                float y = event.getY();
                // Offsets are taken against the down point in view-local coordinates. Translating
                // moves the view along with the finger, so the local position returns near
                // touchDownX/Y after each step, and adding the difference keeps the view under the
                // finger.
                float diffX = x - touchDownX;
                float diffY = y - touchDownY;
                float toX = getTranslationX() + diffX;
                float toY = getTranslationY() + diffY;
                // Only a real coordinate change marks the gesture as a drag, so a press that stays
                // still ends as a tap.
                if (touchDownX != x || touchDownY != y) {
                    moved = true;
                    if (SealMoveType.X == moveType || SealMoveType.ALL == moveType) {
                        setTranslationX(toX);
                    }
                    if (SealMoveType.Y == moveType || SealMoveType.ALL == moveType) {
                        setTranslationY(toY);
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (!touchInside) {
                getParent().requestDisallowInterceptTouchEvent(true);
                LoggerUtil.i("DragView", "MotionEvent.ACTION_UP 交给父布局处理 = " + touchInside);
                return touchInside;
            }
            // Clamping applies only to drags with eventType ALL. Translation is held between 0 and
            // screen size minus view size: with width 150 on a 1080-pixel screen, a translationX
            // of 1000 becomes 930.
            if (moved && SealEventType.ALL == eventType && SealMoveType.NONE != moveType) {
                float x = getTranslationX();
                float y = getTranslationY();

                int[] location = getWH();
                if (x < 0) {
                    setTranslationX(0);
                } else if (x + location[0] > getScreenWidth()) {
                    setTranslationX(getScreenWidth() - location[0]);
                }

                if (y < 0) {
                    setTranslationY(0);
                } else if (y + location[1] > getScreenHeight()) {
                    setTranslationY(getScreenHeight() - location[1]);
                }
                onMoveEnd();
            }
            LoggerUtil.i("DragView", "MotionEvent.ACTION_UP 自己处理 = mIsMove  = " + moved + ", eventType = " + eventType);
            // The tap path tests the recorded down point, not the up point. With the default sizes
            // and a bottom of 340, a press falls in the delete strip when 300 < y <= 340.
            if (!moved && SealEventType.NONE != eventType) {
                int curX = rawDownX;
                int curY = rawDownY;
                int[] location = new int[2];
                int[] rect = getWH();
                getLocationOnScreen(location);
                int Lx = location[0], Ly = location[1], w = rect[0], h = rect[1];
                int l = Lx, t = Ly, r = Lx + w, b = Ly + h;
                LoggerUtil.i("DragView", "Lx = " + location[0] + ",Ly = " + location[1] + ",w = " + w + " ,h = " + h
                        + " ,left = " + l + ",top = " + t + ",right = " + r + ",bottom =" + b + ",delH = " + getDelHeight() + ",x=" + curX + ",y = " + curY);
                if (curY > b - getDelHeight() && curY <= b && curX > l && curX <= r) {
                    onDroppedOnDelete(this);
                } else {
                    onSingleTap();
                }
            }
        }
        return touchInside;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    public int getScreenHeight() {
        // A parent height of 0 means none was set, so the display height is used instead.
        return parentHeight == 0 ? Resources.getSystem().getDisplayMetrics().heightPixels : parentHeight;
    }

    /**
     * 删除区域高度
     */
    public int getDelHeight() {
        // Default strip height in pixels; SealBaseView overrides it.
        return 40;
    }

    public int[] getWH() {
        // Default width and height in pixels, used for hit testing and clamping.
        return new int[]{150, 140};
    }

    public void setEventType(SealEventType eventType) {
        this.eventType = eventType;
    }

    public SealEventType getEventType() {
        return eventType;
    }

    public void setMoveType(SealMoveType moveType) {
        this.moveType = moveType;
    }

    public void onSingleTap() { // 在实现类中根据需要决定是否实现 处理单击事件
    }

    public abstract int getLayoutId();

    public void onMoveEnd() {
    }

    public void onDroppedOnDelete(DragView view) {
    }
}
