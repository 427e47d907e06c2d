/*
 * Pull-to-refresh header that plays a frame-by-frame image while the user drags and a looping
 * drawable animation while refreshing. onMoving maps the drag offset to one of 39 pull images.
 * onReleased swaps the pull image for the loading view and starts its AnimationDrawable, and
 * onFinish or a LoadFinish state swaps them back. The setters at the end let an owner such as
 * MySmartRefreshLayout tint both views, show a top image and set a background color.
 */
package com.belratro.common.widget.refresh

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi

import com.garrerix.iresource.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class CustomHeaderView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr) {
    private var pullView: ImageView? = null
    private var loadingView: ImageView? = null
    /**
     * Taken from the loading view's background in init; started on release and stopped on finish,
     * on LoadFinish or on detach.
     */
    private var animationDrawable: AnimationDrawable? = null
    private var ivTop: ImageView? = null
    private var rl_bg: RelativeLayout? = null


    /**
     * Stops the frame animation so it does not keep running on a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {   //当VIew脱离Window
        super.onDetachedFromWindow()
        animationDrawable?.apply { stop() }
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        super.onFinish(layout, success)
        animationDrawable?.apply { stop() }
        loadingView?.visibility = GONE
        pullView?.visibility = VISIBLE
        // Resets to the first pull frame so the next drag starts from the beginning of the
        // sequence.
        pullView?.setImageResource(R.drawable.pull_00000)
        return 1
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        // Splits the header height into 39 equal steps and measures the offset in steps. Example:
        // height 390 and offset 25 give 25 / 10.0 = 2.5, which selects pull_00002. A zero height
        // gives Infinity or NaN, which matches no branch.
        val dragHeight = offset / (height / 39.toDouble())
        // Frames change only while the finger drags; while the layout springs back on its own, the
        // last frame shown stays.
        if (isDragging) {
            // Neighbouring branches share their bounds and the first match wins, so exactly 1.0
            // shows pull_00000. A negative value matches nothing and leaves the image unchanged.
            if (0 <= dragHeight && dragHeight <= 1) {
                pullView?.setImageResource(R.drawable.pull_00000)
            } else if (1 <= dragHeight && dragHeight <= 2) {
                pullView?.setImageResource(R.drawable.pull_00001)
            } else if (2 <= dragHeight && dragHeight <= 3) {
                pullView?.setImageResource(R.drawable.pull_00002)
            } else if (3 <= dragHeight && dragHeight <= 4) {
                pullView?.setImageResource(R.drawable.pull_00003)
            } else if (4 <= dragHeight && dragHeight <= 5) {
                pullView?.setImageResource(R.drawable.pull_00004)
            } else if (5 <= dragHeight && dragHeight <= 6) {
                pullView?.setImageResource(R.drawable.pull_00005)
            } else if (6 <= dragHeight && dragHeight <= 7) {
                pullView?.setImageResource(R.drawable.pull_00006)
            } else if (7 <= dragHeight && dragHeight <= 8) {
                pullView?.setImageResource(R.drawable.pull_00007)
            } else if (8 <= dragHeight && dragHeight <= 9) {
                pullView?.setImageResource(R.drawable.pull_00008)
            } else if (9 <= dragHeight && dragHeight <= 10) {
                pullView?.setImageResource(R.drawable.pull_00009)
            } else if (10 <= dragHeight && dragHeight <= 11) {
                pullView?.setImageResource(R.drawable.pull_000010)
            } else if (11 <= dragHeight && dragHeight <= 12) {
                pullView?.setImageResource(R.drawable.pull_000011)
            } else if (12 <= dragHeight && dragHeight <= 13) {
                pullView?.setImageResource(R.drawable.pull_000012)
            } else if (13 <= dragHeight && dragHeight <= 14) {
                pullView?.setImageResource(R.drawable.pull_000013)
            } else if (14 <= dragHeight && dragHeight <= 15) {
                pullView?.setImageResource(R.drawable.pull_000014)
            } else if (15 <= dragHeight && dragHeight <= 16) {
                pullView?.setImageResource(R.drawable.pull_000015)
            } else if (16 <= dragHeight && dragHeight <= 17) {
                pullView?.setImageResource(R.drawable.pull_000016)
            } else if (17 <= dragHeight && dragHeight <= 18) {
                pullView?.setImageResource(R.drawable.pull_000017)
            } else if (18 <= dragHeight && dragHeight <= 19) {
                pullView?.setImageResource(R.drawable.pull_000018)
            } else if (19 <= dragHeight && dragHeight <= 20) {
                pullView?.setImageResource(R.drawable.pull_000019)
            } else if (20 <= dragHeight && dragHeight <= 21) {
                pullView?.setImageResource(R.drawable.pull_000020)
            } else if (21 <= dragHeight && dragHeight <= 22) {
                pullView?.setImageResource(R.drawable.pull_000021)
            } else if (22 <= dragHeight && dragHeight <= 23) {
                pullView?.setImageResource(R.drawable.pull_000022)
            } else if (23 <= dragHeight && dragHeight <= 24) {
                pullView?.setImageResource(R.drawable.pull_000023)
            } else if (24 <= dragHeight && dragHeight <= 25) {
                pullView?.setImageResource(R.drawable.pull_000024)
            } else if (25 <= dragHeight && dragHeight <= 26) {
                pullView?.setImageResource(R.drawable.pull_000025)
            } else if (26 <= dragHeight && dragHeight <= 27) {
                pullView?.setImageResource(R.drawable.pull_000026)
            } else if (27 <= dragHeight && dragHeight <= 28) {
                pullView?.setImageResource(R.drawable.pull_000027)
            } else if (28 <= dragHeight && dragHeight <= 29) {
                pullView?.setImageResource(R.drawable.pull_000028)
            } else if (29 <= dragHeight && dragHeight <= 30) {
                pullView?.setImageResource(R.drawable.pull_000029)
            } else if (30 <= dragHeight && dragHeight <= 31) {
                pullView?.setImageResource(R.drawable.pull_000030)
            } else if (31 <= dragHeight && dragHeight <= 32) {
                pullView?.setImageResource(R.drawable.pull_000031)
            } else if (32 <= dragHeight && dragHeight <= 33) {
                pullView?.setImageResource(R.drawable.pull_000032)
            } else if (33 <= dragHeight && dragHeight <= 34) {
                pullView?.setImageResource(R.drawable.pull_000033)
            } else if (34 <= dragHeight && dragHeight <= 35) {
                pullView?.setImageResource(R.drawable.pull_000034)
            } else if (35 <= dragHeight && dragHeight <= 36) {
                pullView?.setImageResource(R.drawable.pull_000035)
            } else if (36 <= dragHeight && dragHeight <= 37) {
                pullView?.setImageResource(R.drawable.pull_000036)
            } else if (37 <= dragHeight && dragHeight <= 38) {
                pullView?.setImageResource(R.drawable.pull_000037)
            } else if (38 <= dragHeight && dragHeight <= 39) {
                pullView?.setImageResource(R.drawable.pull_000038)
            } else if (39 <= dragHeight && dragHeight <= Double.MAX_VALUE) {
                pullView?.setImageResource(R.drawable.pull_000038)
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onReleased(refreshLayout, height, maxDragHeight)
        // The loading view replaces the pull image until onFinish or a LoadFinish state hides it
        // again.
        loadingView?.visibility = VISIBLE
        pullView?.visibility = GONE
        animationDrawable?.apply { start() }
    }


    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            // Only LoadFinish is handled. It undoes onReleased but, unlike onFinish, does not
            // reset the pull frame.
            RefreshState.LoadFinish -> {
                loadingView?.visibility = GONE
                pullView?.visibility = VISIBLE
                animationDrawable?.apply {
                    if (isRunning) {
                        stop()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Makes the top image visible and sets the given drawable; nothing in this class hides it
     * again.
     */
    fun setShowTop(isShow: Drawable) {
        ivTop?.visibility = VISIBLE
        ivTop?.setImageDrawable(isShow)
    }

    fun setShowTopBg(color: Int) {
        rl_bg?.setBackgroundColor(color)
    }

    @RequiresApi
    fun setViewColor(color: Int) {
        // Tints both image views with a color filter, then tints the frame animation. Any
        // exception from setTint is printed and swallowed, so the filters already applied stay in
        // place.
        loadingView?.setColorFilter(color)
        pullView?.setColorFilter(color)
        try {
            animationDrawable?.setTint(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        val root =
            LayoutInflater.from(context).inflate(com.belratro.common.R.layout.view_custom_header, this)
        loadingView = root.findViewById(com.belratro.common.R.id.loading)
        pullView = root.findViewById(com.belratro.common.R.id.pull)
        ivTop = root.findViewById(com.belratro.common.R.id.iv_top)
        rl_bg = root.findViewById(com.belratro.common.R.id.rl_bg)
        // The cast throws unless the loading view exists and its background is an
        // AnimationDrawable.
        animationDrawable = loadingView?.background as AnimationDrawable
    }
}
