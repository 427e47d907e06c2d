/*
 * Square, centred dialog that shows a looping Lottie loading animation with an optional message.
 * The Builder sets cancel behaviour and the first message, and create() builds the dialog. On each
 * show(), the animation is restarted from the beginning and tied to the view tree's lifecycle, so
 * it is cancelled when that lifecycle is destroyed.
 */
package com.belratro.common.base.mv

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.dalrivia.module.ibase.utils.ScreenUtils
import com.belratro.common.R

class LoadingDialog(context: Context) : Dialog(
    context, R.style.LoadingDialog
) {
    private val mMessageTv: TextView
    private val mProgressView: LottieAnimationView

    /**
     * The observer is kept in the view's tag, so the same instance is reused across shows. It is
     * removed and added again so that it stays registered only once. If no lifecycle owner is
     * found, no observer is registered, but the animation still starts.
     */
    private fun configLoadingLottie(animView: LottieAnimationView) {
        val lifecycleOwner = animView.findViewTreeLifecycleOwner()
        val lifecycle = lifecycleOwner?.lifecycle
        if (lifecycle != null) {
            var observer: DefaultLifecycleObserver? =
                animView.getTag() as? DefaultLifecycleObserver
            if (observer == null) {
                observer = object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        animView.cancelAnimation()
                    }
                }
            }
            animView.tag = observer
            lifecycle.removeObserver(observer)
            lifecycle.addObserver(observer)
        }
        // When the view reports no animation, the asset is loaded with speed 1 and a repeat count
        // of Int.MAX_VALUE.
        if (animView.animation == null) {
            animView.setAnimation("lottie_loading.json")
            animView.speed = 1f
            animView.repeatCount = Int.MAX_VALUE
        }
        // Progress is reset to 0 before play, so each show starts the animation from its first
        // frame.
        animView.progress = 0f
        animView.playAnimation()
    }

    /**
     * A null or empty message hides the text view. The previous text is left in place but stays
     * invisible.
     */
    fun setMessage(message: String?) {
        mMessageTv.visibility = if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
        if (TextUtils.isEmpty(message)) {
            return
        }
        mMessageTv.text = message
    }

    override fun show() {
        configLoadingLottie(mProgressView)
        super.show()
    }

    /**
     * Both cancel flags default to false, and a null message leaves the text hidden.
     */
    class Builder(private val context: Context) {
        private var isCancelable = false
        private var isCancelOutside = false
        private var message: String? = null

        fun setCancelable(cancelable: Boolean): Builder {
            isCancelable = cancelable
            return this
        }

        fun setCancelOutside(cancelOutside: Boolean): Builder {
            isCancelOutside = cancelOutside
            return this
        }

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun create(): LoadingDialog {
            val dialog = LoadingDialog(context)
            dialog.setCancelable(isCancelable)
            dialog.setCanceledOnTouchOutside(isCancelOutside)
            dialog.setMessage(message)
            return dialog
        }
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.dialog_loading, null, false
        )
        // The !! operator throws if dialog_loading lacks either id, so the layout must contain
        // both views.
        mMessageTv = contentView.findViewById<TextView>(R.id.tvText)!!
        mProgressView = contentView.findViewById<LottieAnimationView>(R.id.ivProgress)!!

        setContentView(contentView)
        if (window != null) {
            // The window is set to 140 dp on each side, converted to pixels, and centred.
            val width = ScreenUtils.instance(context).dip2px(140)
            window!!.setLayout(width, width)
            window!!.setGravity(Gravity.CENTER)
        }
    }
}
