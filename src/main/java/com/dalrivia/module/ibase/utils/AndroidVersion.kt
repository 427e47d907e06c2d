/*
 * Names Android API-level constants and compares the running device's SDK_INT against them. The
 * isX flags are evaluated once, when the object first initializes.
 */
package com.dalrivia.module.ibase.utils

import android.os.Build

object AndroidVersion {
    const val API_14 = Build.VERSION_CODES.ICE_CREAM_SANDWICH

    const val API_16 = Build.VERSION_CODES.JELLY_BEAN

    const val API_21 = Build.VERSION_CODES.LOLLIPOP

    const val API_23 = Build.VERSION_CODES.M

    const val API_26 = Build.VERSION_CODES.O

    const val API_29 = Build.VERSION_CODES.Q

    const val API_30 = Build.VERSION_CODES.R
    const val API_31 = Build.VERSION_CODES.S

    val isJellyBean = isAbove(API_16)
    val isLollipop = isAbove(API_21)
    val isOreo = isAbove(API_26)
    val isQ = isAbove(API_29)

    /**
     * Inclusive: on API 26, isAbove(API_26) is true and isBelow(API_26) is false.
     */
    fun isAbove(apiLevel: Int) = Build.VERSION.SDK_INT >= apiLevel

    fun isBelow(apiLevel: Int) = Build.VERSION.SDK_INT < apiLevel
}
