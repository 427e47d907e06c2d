/*
 * Callbacks an activity base implements for orientation, status-bar layout and page opens.
 */
package com.belratro.common.base.mv

interface IVMBaseActivity {
    fun landscapeScreen()

    fun verticalScreen()

    fun isDrawToStatusBar():Boolean
    fun isFullScreen():Boolean
    fun onPageOpen()
}
