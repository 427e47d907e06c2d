/*
 * Tracks a rightward drag that begins near the left screen edge, moving and fading the activity's
 * decor view along with it. dispatchTouchEvent records the down point and moves the view during
 * qualifying moves. On release it calls either finishWithAnimation, which slides the view off and
 * finishes the activity, or resetViewPosition, which slides it back. The isAnimating flag blocks
 * new gestures and further resets until resetAnimState clears it, when either animation ends or is
 * cancelled. Screen width, decor view and interpolator are each looked up once, on first use.
 */
package com.belratro.common.base.mv

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

class SwipeBackHelper(activity: Activity) {

    private val activity: Activity = activity
    /**
     * Set when either slide animation starts and cleared by resetAnimState in its end or cancel
     * callback.
     */
    private var isAnimating: Boolean = false
    private var downX: Float = 0.0f
    private var downY: Float = 0.0f
    /**
     * Latest raw X seen during a move. It is reset to 0 on release, so distance checks use only
     * the current gesture.
     */
    private var currentX: Float = 0.0f
    /**
     * Non-null only while tracking a gesture that began inside the left edge band. While it is
     * null, move events are passed through untouched.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Starts false, so no gesture is handled until a caller enables it.
     */
    var isSwipeBackEnable: Boolean = false

    private val touchSlop: Int = ViewConfiguration.get(activity).scaledTouchSlop
    /**
     * Measured in pixels per second, which matches computeCurrentVelocity(1000) below.
     */
    private val minVelocity: Int = ViewConfiguration.get(activity).scaledMinimumFlingVelocity
    /**
     * Clamped to at least 1, so offset / screenWidth never divides by zero.
     */
    private val screenWidth: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        fetchScreenWidth()
    }
    private val rootView: View? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        fetchDecorView()
    }
    private val animInterpolator: Interpolator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createAnimInterpolator()
    }
    /**
     * Alpha is 1 - (offset / width) * 0.5. On a 1080-pixel screen, an offset of 540 gives alpha
     * 0.75 and a full 1080 gives 0.5.
     */
    private val alphaRatio: Float = 0.5f

    /**
     * Applies each frame of the slide-back, using the same position-to-alpha rule as dragging.
     */
    private fun applyResetFrame(animation: ValueAnimator) {
        (animation.animatedValue as Float).let {
            rootView?.apply {
                translationX = it
                alpha = 1 - (it / screenWidth) * alphaRatio
            }
        }
    }

    private fun createAnimInterpolator(): AccelerateDecelerateInterpolator {
        return AccelerateDecelerateInterpolator()
    }

    // The decor view may be unavailable; swipe-back is then disabled.
    private fun fetchDecorView(): View? {
        return try {
            activity.window.decorView
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Applies each frame of the slide-off. Alpha reaches 0.5 when the value arrives at
     * screenWidth.
     */
    private fun applyFinishFrame(animation: ValueAnimator) {
        (animation.animatedValue as Float).let {
            rootView?.apply {
                translationX = it
                alpha = 1 - (it / screenWidth) * alphaRatio
            }
        }
    }

    private fun fetchScreenWidth() = when {
        (activity.resources.displayMetrics.widthPixels < 1) -> 1
        else -> activity.resources.displayMetrics.widthPixels
    }

    /**
     * Returns the view to rest at full opacity and allows new gestures.
     */
    private fun resetAnimState() {
        isAnimating = false
        rootView?.apply {
            translationX = 0f
            alpha = 1f
        }
    }

    /**
     * Returns true only for move events that shift the view. Every other event returns false, so
     * the activity also passes those on to its views.
     */
    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when {
            (((isSwipeBackEnable && ((rootView != null) && !isAnimating)))) -> {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = ev.rawX
                        downY = ev.rawY
                        // Only gestures starting near the left edge are tracked.
                        when {
                            (downX > ((screenWidth / 10f))) -> {
                                return false
                            }
                            else -> {
                                velocityTracker = VelocityTracker.obtain().apply {
                                    addMovement(ev)
                                }
                            }
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        when {
                            velocityTracker != null -> {
                                velocityTracker!!.addMovement(ev)
                                currentX = ev.rawX
                                val dX = currentX - downX
                                val dY = Math.abs(ev.rawY - downY)
                                when {
                                    (((dX > touchSlop) && (dY < (dX / 2)))) -> {
                                        rootView?.apply {
                                            // Capping the offset at the screen width keeps the
                                            // view from passing the right edge and keeps alpha at
                                            // or above 0.5.
                                            val offsetX = if (dX > screenWidth) screenWidth.toFloat() else dX
                                            translationX = offsetX
                                            alpha = 1 - (offsetX / screenWidth) * alphaRatio
                                        }
                                        return true
                                    }
                                }
                            }
                            else -> return false
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        when {
                            velocityTracker != null -> {
                                velocityTracker?.let {
                                    it.computeCurrentVelocity(1000)
                                    val velocity = it.xVelocity
                                    when {
                                        ((rootView?.translationX ?: 0f) > 0f) &&
                                                ((currentX - downX >
                                                (screenWidth / 3.0f)) || (velocity > minVelocity)) ->
                                            finishWithAnimation()
                                        else -> resetViewPosition()
                                    }
                                    // The tracker is recycled and cleared, so the next gesture has
                                    // to begin with a new down inside the edge band.
                                    it.recycle()
                                }
                                velocityTracker = null
                            }
                        }
                        // Cleared on every up or cancel, whether or not a gesture was tracked.
                        downX = 0f
                        downY = 0f
                        currentX = 0f
                    }
                }
                return false
            }
        }
        return false
    }

    fun finishWithAnimation() {
        when {
            rootView == null -> {
                return
            }
            else -> {
                isAnimating = true
                // Slides from the view's current offset to screenWidth over 200 ms. Unlike
                // resetViewPosition, this starts even while another slide is running.
                ValueAnimator.ofFloat(rootView!!.translationX, screenWidth.toFloat()).apply {
                    duration = 200
                    interpolator = animInterpolator
                    addUpdateListener { applyFinishFrame(it) }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            resetAnimState()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            try {
                                activity.apply {
                                    finish()
                                    // If the activity is a SwipeBackBaseActivity, its finish
                                    // override sets a fade-out first, and this later call replaces
                                    // it with no transition.
                                    overridePendingTransition(0, 0)
                                }
                            } catch (e: Throwable) {

                            }
                            // Runs after the finish attempt whether or not it threw, restoring the
                            // view and clearing isAnimating.
                            resetAnimState()
                        }
                    })
                    start()
                }
            }
        }
    }

    /**
     * Frees the tracker of a gesture that was interrupted before its up or cancel.
     */
    fun onDestroy() {
        velocityTracker?.recycle()
        velocityTracker = null

    }

    fun resetViewPosition() {
        when {
            (((rootView != null) && (isSwipeBackEnable && !isAnimating))) -> {
                isAnimating = true
                // Animates from the current offset back to 0 over 150 ms. The alpha rises back to
                // 1 as the offset shrinks.
                ValueAnimator.ofFloat(rootView!!.translationX, 0.0f).apply {
                    duration = 150
                    interpolator = animInterpolator
                    addUpdateListener { applyResetFrame(it) }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            resetAnimState()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            resetAnimState()
                        }
                    })
                    start()
                }
            }
        }
    }
}
