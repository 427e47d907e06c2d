/*
 * Load-more footer for a SmartRefreshLayout that shows one status line and an animated progress
 * view. The library calls onStateChanged while the user pulls, onFinish when a load ends, and
 * setNoMoreData when the list runs out, and all three write the same TextView. While mNoMoreData
 * is set, state changes leave the text alone and the progress view stays hidden, so the
 * no-more-data text stays until the flag is cleared.
 */
package com.belratro.common.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.belratro.common.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class CustomFooterView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    private val mTitleText: TextView
    private val mProgressBar: View
    private val mProgressAnima: Animation
    /**
     * Public, so writing it directly skips the view updates in setNoMoreData; change it through
     * that method.
     */
    var mNoMoreData = false
    var mTextPulling: String? = "上拉加载更多"
    var mTextRelease: String? = "释放立即加载"
    var mTextLoading: String? = "正在加载..."
    var mTextRefreshing: String? = "正在刷新..."
    var mTextFinish: String? = "加载完成"
    var mTextFailed: String? = "加载失败"
    var mTextNothing: String? = "-已经没有更多了-"

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        mProgressBar.clearAnimation()
        // No-more-data wins over the load result: with the flag set the text is mTextNothing even
        // when success is true.
        mTitleText.text = if (mNoMoreData) mTextNothing else if (success) mTextFinish else mTextFailed
        super.onFinish(layout, success)
        return 0
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Skipped entirely while no more data, so the no-more-data text is not overwritten; states
        // not listed here leave the text unchanged.
        if (!mNoMoreData) {
            if (newState == RefreshState.None) {
                mTitleText.text = mTextPulling
                // Both None and PullUpToLoad restart the progress animation, which onFinish and
                // setNoMoreData clear.
                mProgressBar.startAnimation(mProgressAnima)
            } else if (newState == RefreshState.PullUpToLoad) {
                mTitleText.text = mTextPulling
                mProgressBar.startAnimation(mProgressAnima)
            } else if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
                mTitleText.text = mTextLoading
            } else if (newState == RefreshState.ReleaseToLoad) {
                mTitleText.text = mTextRelease
            } else if (newState == RefreshState.Refreshing) {
                mTitleText.text = mTextRefreshing
            }
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData
            if (noMoreData) {
                mProgressBar.clearAnimation()
                mProgressBar.visibility = GONE
                mTitleText.text = mTextNothing
            } else {
                // Only made visible here; the animation restarts on the next None or PullUpToLoad
                // state.
                mProgressBar.visibility = VISIBLE
                mTitleText.text = mTextPulling
            }
        }
        // Runs on every call, even when the flag did not change, so repeated calls re-apply the
        // hidden progress view and the no-more-data text.
        if (mNoMoreData) {
            mProgressBar.clearAnimation()
            mProgressBar.visibility = GONE
            mTitleText.text = mTextNothing
        }
        return true
    }

    fun setTextColor(colorRes: Int) {
        // Takes a color resource id, not a color value, and resolves it through the view's
        // resources.
        mTitleText.setTextColor(resources.getColor(colorRes))
    }

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_custom_footer, this)
        // The non-null assertions throw at construction if the inflated layout lacks either id.
        mTitleText = root.findViewById<TextView>(R.id.txt)!!
        mProgressBar = root.findViewById<View>(R.id.progressbar)!!
        mProgressAnima = AnimationUtils.loadAnimation(this.context, R.anim.anim_loadding_more)
        mProgressAnima.interpolator = LinearInterpolator()
    }
}
