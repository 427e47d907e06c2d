/*
 * Pads views by the system-bar insets: the top inset goes to the binding's b view, and the bottom
 * inset goes to the view this listener is attached to.
 */
package com.chuckerteam.chucker.internal.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class MainActivityInsetsListener(
    val activity: MainActivity
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val typeMask = WindowInsetsCompat.Type.systemBars()
        val barsInsets = insets.getInsets(typeMask)
        activity.mainBinding.b.updatePadding(top = barsInsets.top)

        // Bottom padding keeps the content clear of the system bars
        v.updatePadding(bottom = barsInsets.bottom)
        // Returning CONSUMED keeps these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
