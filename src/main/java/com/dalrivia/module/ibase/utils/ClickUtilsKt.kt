/*
 * Sets a click listener that drops clicks ClickUtils flags as too fast.
 */
@file:JvmName("ClickUtilsKt")

package com.dalrivia.module.ibase.utils

import android.view.View

fun View.fastDoubleClick(click: (v: View) -> Unit) {
    setOnClickListener { if (ClickUtils.isFastDoubleClick()) return@setOnClickListener else click(this) }
}
