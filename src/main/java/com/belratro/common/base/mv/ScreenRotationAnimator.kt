/*
 * Plays a short entrance animation that turns a view upright while fading it from half to full
 * opacity. playRotationAnimation reads the current orientation to choose the starting angle. Both
 * builders use the same duration, interpolator and fade.
 */
package com.belratro.common.base.mv

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.OvershootInterpolator

class ScreenRotationAnimator(context: Context) {

    private val context: Context = context
    private fun createLandscapeAnimator(view: View): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "rotation", -90f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f)
            )
            duration = 600
            // With tension 0 the overshoot interpolator eases into the end value without passing
            // it.
            interpolator = OvershootInterpolator(0f)
        }
    }

    private fun createPortraitAnimator(view: View): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "rotation", 90f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f)
            )
            duration = 600
            interpolator = OvershootInterpolator(0f)
        }
    }

    fun playRotationAnimation(view: View) {
        // Landscape starts the view at -90 degrees. Portrait, and any other or undefined
        // orientation, start it at 90 degrees.
        val animator = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> createLandscapeAnimator(view)
            else -> createPortraitAnimator(view)
        }
        animator.start()
    }
}
