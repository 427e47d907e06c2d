/*
 * Fragment base that runs loadData once on the first resume, forwards loading-dialog calls to the
 * host activity, and routes orientation changes to landscapeScreen or verticalScreen. That routing
 * happens only when isTablet is true.
 */
package com.belratro.common.base.mv

import android.content.res.Configuration
import androidx.fragment.app.Fragment
import com.belratro.common.utils.nav.dismissLoadingDialog
import com.belratro.common.utils.nav.showLoadingDialog

abstract class BaseVMFragment : Fragment() {

    /**
     * Set to false after the first loadData, so later resumes do not reload. Setting it back to
     * true makes the next onResume load again.
     */
    var isFirst: Boolean = true
    val isTablet = false //是否是平板，是的话可以区分横竖屏

    abstract fun landscapeScreen() //横屏

    abstract fun verticalScreen()  //竖屏

    abstract fun loadData()

    fun isLand(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // isTablet is a constant false, so neither orientation callback is reached from here.
        if (isTablet) {
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> { //横屏
                    landscapeScreen()
                }
                Configuration.ORIENTATION_PORTRAIT -> { //竖屏
                    verticalScreen()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        if (isFirst) {
            loadData()
            isFirst = false
        }
    }




    @JvmOverloads
    fun showLoadingDialog(msg: String? = null, cancelable: Boolean = true) {
        // When the fragment is not attached, activity is null and the call does nothing.
        activity?.let {
            it.showLoadingDialog(msg , cancelable)
        }

    }

    fun dismissLoadingDialog() {
        activity?.let {
            it.dismissLoadingDialog()
        }

    }

    companion object {
        const val TAG: String = "baseFragment"
    }

}
