/*
 * An ImageView that the user drags with one finger and that turns the gesture into callbacks on a
 * MoveListener. onTouchEvent keeps per-gesture state across events: the press point and time from
 * the down event, a count of move events, and flags for long press, long click and drag, which up
 * and cancel reset. A finger held still for 800 ms fires onLongClick once; otherwise each move
 * shifts the translation along the axes allowed by the move type. On release, a drag is clamped
 * and reported through setLocation, followed by onClick for short presses or onUp. While isEnable
 * is true nothing moves and no listener call is made.
 */
package com.garrerix.signature.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.garrerix.entity.signature.SignatureJoiner;
import com.belratro.common.entity.SignAreLocal;

public class DragImageView extends ImageView {

    private String mMoveType = MoveType.ALL.name();
    private MoveListener mMoveListener;
    private float pressX;
    private float pressY;
    private long lastDownTime;
    private boolean mIsLongPressed = false;
    private boolean mIsLongClick = false;
    private boolean mIsMove = false;
    private float mMoveX = 0f, mMoveY = 0f;
    /**
     * 签名列表的父布局高度
     */
    private int mParentHeight = 0;

    /**
     * 已选择的公司信息
     */
    private SignatureJoiner signatureJoiner;

    /**
     * 当前文档的位置信息
     */
    private SignAreLocal mSignAreLocal;

    /**
     * 视图标签
     */
    private String mTag;

    /**
     * 为 true 时不响应拖动与点击
     */
    private boolean isEnable;

    /**
     * 本次按下后的移动事件次数
     */
    private int mRandMove = 0;

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the system display metrics, so the horizontal bound on release is the full screen
     * width, not the parent's width.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * @param x1       第一个点x坐标
     * @param y1       第一个点y坐标
     * @param x2       第二个点x坐标
     * @param y2       第二个点y坐标
     * @param time1    第一个时间戳
     * @param time2    第二个时间戳
     * @param duration 长按时的时长
     * @return 是否是长按
     */
    public static boolean isLongPressed(float x1, float y1, float x2, float y2, long time1, long time2, long duration) {
        // Example with duration 800: a press at (100, 100) and a move to (102, 99) 850 ms later
        // count as a long press, while a move to (104, 100) does not.
        long diffTime = time2 - time1;
        float distanceX = Math.abs(x2 - x1);
        float distanceY = Math.abs(y2 - y1);

        // 移动距离不超过 3 像素且按压时间达到阈值，视为长按
        return distanceX <= 3F && distanceY <= 3F && diffTime >= duration;
    }

    public SignatureJoiner getJoiner() {
        return signatureJoiner;
    }

    public MoveListener getMoveListener() {
        return mMoveListener;
    }

    public String getMoveType() {
        return mMoveType;
    }

    public SignAreLocal getSignAreLocal() {
        return mSignAreLocal;
    }

    public String getSignatureName() {
        if (signatureJoiner == null) {
            return "";
        }
        if (signatureJoiner.getJoinType() == 1) {
            return signatureJoiner.getJoinName();
        } else {
            return signatureJoiner.getMainName();
        }
    }

    /**
     * The parts are joined with no separators and missing ones are skipped. With no location, tag
     * "t1", join type 1 and join name "A", the result is "t11A".
     */
    public String getUniqueTag() {
        return (mSignAreLocal != null ? mSignAreLocal.getType() : "")
                + (TextUtils.isEmpty(mTag) ? "" : mTag)
                + (signatureJoiner != null ? signatureJoiner.getJoinType() + "" : "")
                + getSignatureName();
    }

    public String getViewTag() {
        return TextUtils.isEmpty(mTag) ? "" : mTag;
    }

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press resets the move counter, press point and time. Returning true claims
                // the gesture, so the view keeps receiving the move and up events.
                mRandMove = 0;
                pressX = event.getX();
                pressY = event.getY();
                lastDownTime = System.currentTimeMillis();
                if (!isEnable) {
                    this.mMoveListener.onPress(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mRandMove += 1;
                float moveX = event.getX();
                float moveY = event.getY();
                // Checked on every move against the original press point; once true, it stays true
                // until up or cancel.
                if (!mIsLongPressed && !isEnable) {
                    // 当前时间
                    long currentTimeMillis = System.currentTimeMillis();
                    // 判断是否为长按
                    mIsLongPressed = isLongPressed(pressX, pressY, moveX, moveY, lastDownTime, currentTimeMillis, 800L);
                }
                // While a long press holds and the gesture is not yet a drag, the view stays put.
                // onLongClick fires only once per gesture because of mIsLongClick.
                if (mIsLongPressed && !mIsMove && !isEnable) {
                    if (mMoveListener != null && !mIsLongClick) {
                        mIsLongClick = true;
                        mMoveListener.onLongClick(this);
                    }
                } else {
                    // getX and getY are relative to the view, which earlier moves have already
                    // shifted, so this is the step since the last event. Example: pressed at local
                    // x 50 with the finger now at 60 gives mMoveX 10; the view moves 10 right and
                    // the finger is again over local x 50.
                    mMoveX = moveX - pressX;
                    mMoveY = moveY - pressY;
                    // Adding the offset to the current translation keeps the view under the finger.
                    float x = getTranslationX() + mMoveX;
                    float y = getTranslationY() + mMoveY;
                    float tx = getTranslationX();
                    float ty = getTranslationY();
                    // The move type is compared by enum name, so any value other than X, Y or ALL
                    // leaves the translation untouched.
                    if (MoveType.X.name().equals(mMoveType) || MoveType.ALL.name().equals(mMoveType)) {
                        if (!isEnable) {
                            setTranslationX(x);
                        }
                    }
                    if (MoveType.Y.name().equals(mMoveType) || MoveType.ALL.name().equals(mMoveType)) {
                        if (!isEnable) {
                            setTranslationY(y);
                        }
                    }
                    com.aliyun.auikits.aiagent.CommonCalls.logWithValue(new StringBuilder("onUp after 移动 ，tx= ").append(tx)
                            .append(",ty = ").append(ty).append(",ntx = ").append(getTranslationX())
                            .append(",nty = ").append(getTranslationY()).append(",x =").append(x)
                            .append(",y = ").append(y).append(",parentHeight = ").append(mParentHeight)
                            .append(",mRandMove= "), mRandMove, "SignatureAreDocActivity");
                    // A gesture counts as a drag from its third move event on, and from then on
                    // the long-click branch is skipped.
                    mIsMove = mRandMove >= 3;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel resets the flags without clamping or notifying the listener, so the view
                // stays where the last move left it.
                mIsLongPressed = false;
                mIsLongClick = false;
                mIsMove = false;
                return true;
            case MotionEvent.ACTION_UP:
                // Example: with width 200 on a 1080 px screen, a translation of 950 ends at 1150,
                // past the edge, so it becomes 880; a negative translation snaps to 0. The
                // vertical bound uses mParentHeight, so setParentHeight must be called before a
                // drag ends.
                if (mMoveListener != null && mIsMove && !isEnable) {
                    float tx = getTranslationX();
                    float ty = getTranslationY();
                    if (tx < 0) {
                        setTranslationX(0);
                    } else if (tx + getWidth() > getScreenWidth()) {
                        setTranslationX(getScreenWidth() - getWidth());
                    }
                    if (ty < 0) {
                        setTranslationY(0);
                    } else if (ty + getHeight() > mParentHeight) {
                        setTranslationY(mParentHeight - getHeight());
                    }
                    // Direction comes from the sign of the last move step. Negative x gives LEFT
                    // and anything else, including zero, gives RIGHT; positive y gives DOWN and
                    // anything else gives UP.
                    mMoveListener.setLocation(DragImageView.this, mMoveX < 0 ? MoveAction.LEFT : MoveAction.RIGHT, mMoveY > 0 ? MoveAction.DOWN : MoveAction.UP, mMoveX, mMoveY);
                }
                // Any release within 300 ms of the press counts as a click, whether or not it
                // moved, so a quick flick that moved the view still ends in onClick rather than
                // onUp.
                boolean isClick = System.currentTimeMillis() - lastDownTime < 300;
                com.aliyun.auikits.aiagent.CommonCalls.logWithValue(new StringBuilder("onUp after size = 移动抬起 ，isClick= ")
                        .append(isClick).append(",isEnable = ").append(!isEnable).append(",mIsMove = ")
                        .append(mIsMove).append(",mMoveListener = ").append(mMoveListener)
                        .append(",mRandMove= "), mRandMove, "SignatureAreDocActivity");
                mIsLongPressed = false;
                mIsLongClick = false;
                mIsMove = false;
                if (isClick && !isEnable) {
                    this.mMoveListener.onClick(this);
                } else {
                    // onUp is skipped when no SignAreLocal is set; its second argument is that
                    // location's isPlaceSign value.
                    if (mSignAreLocal != null && !isEnable) {
                        this.mMoveListener.onUp(this, mSignAreLocal.isPlaceSign());
                    }
                }
                return true;
        }
        return true;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setJoiner(SignatureJoiner joiner) {
        signatureJoiner = joiner;
    }

    /**
     * 设置移动监听
     */
    public void setMoveListener(MoveListener moveListener) {
        this.mMoveListener = moveListener;
    }

    /**
     * 设置移动方向
     */
    public void setMoveType(String moveType) {
        this.mMoveType = moveType;
    }

    public void setParentHeight(int parentHeight) {
        mParentHeight = parentHeight;
    }

    public void setSignAreLocal(SignAreLocal signAreLocal) {
        mSignAreLocal = signAreLocal;
    }

    public void setViewTag(String tag) {
        mTag = tag;
    }

    public enum MoveAction {
        LEFT,
        RIGHT,
        UP,
        DOWN,
        /**
         * none 位置不处理
         */
        NONE
    }

    public enum MoveType {
        /**
         * x轴移动
         */
        X,
        /**
         * y轴移动
         */
        Y,
        /**
         * 全部移动
         */
        ALL,
        /**
         * 不可移动
         */
        NONE
    }

    /**
     * Every callback receives the view itself, so one listener can serve several DragImageViews
     * and tell them apart.
     */
    public interface MoveListener {

        void onClick(View view);

        void onLongClick(View view);

        void onPress(View view);

        void onUp(View view,boolean isStand);

        void setLocation(View view, MoveAction moveXAction, MoveAction moveYAction, float moveX, float moveY);
    }
}
