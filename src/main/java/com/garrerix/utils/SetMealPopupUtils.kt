/*
 * Builds a SetMealRemindPopup sized to fractions of the screen and shows it at once, passing
 * isShowXuFei through.
 */
package com.garrerix.utils

import android.app.Activity
import com.garrerix.popup.SetMealRemindPopup
import com.belratro.common.utils.SizeUtil

object SetMealPopupUtils {

    @JvmStatic
    fun showPopup(activity: Activity, isShowXuFei: Boolean) {
        // toInt truncates, so a 1080-px-wide screen gives 907.
        val popWidth = (SizeUtil.getScreenWidth() * 0.84f).toInt()
        val popHeight = (SizeUtil.getScreenHeight() * 0.47724476f).toInt()
        val setMealRemindPopup =
            SetMealRemindPopup(activity, popWidth, popHeight, isShowXuFei)
        setMealRemindPopup.showPopupWindow()
    }

}
