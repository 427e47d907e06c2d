/*
 * Swaps the fragment in a container, with or without slide animations.
 */
package com.belratro.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belratro.common.R
import kotlin.jvm.JvmStatic

/**
 * 使用 FragmentManager 替换 Fragment
 */
object FragmentManagerUtils {
    @JvmStatic
    fun replace(containerViewId: Int, fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction().apply {
            // Animations must be set before replace so that they apply to it.
            setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            replace(containerViewId, fragment)
            // commit only schedules the transaction; calling it after the host has saved its state
            // throws IllegalStateException.
            commit()
        }
    }

    @JvmStatic
    fun noAnimReplace(containerViewId: Int, fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction().apply {
            replace(containerViewId, fragment)
            commit()
        }
    }
}
