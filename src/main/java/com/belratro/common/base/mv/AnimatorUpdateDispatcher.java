/*
 * Routes each ValueAnimator frame to one of three static handlers, picked by the int given at
 * construction: 0 goes to the swipe-back helper's swipe handler, 1 to its release handler, and any
 * other value to the switch button. The stored target is cast to that handler's type, so mode and
 * target must agree.
 */
package com.belratro.common.base.mv;

import android.animation.ValueAnimator;

import com.belratro.common.widget.StateSwitchButton;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    /* Selects which target handles the animation update */
    public final int mode;

    public final Object target;

    public AnimatorUpdateDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                SwipeBackHelper.onSwipeAnimationUpdate((SwipeBackHelper) this.target, valueAnimator);
                return;
            case 1:
                SwipeBackHelper.onReleaseAnimationUpdate((SwipeBackHelper) this.target, valueAnimator);
                return;
            default:
                StateSwitchButton.applyAnimatedValue((StateSwitchButton) this.target, valueAnimator);
                return;
        }
    }
}
