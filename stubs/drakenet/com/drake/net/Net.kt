// Stand-in for Drake Net 3.x (com.drake.net.Net): the debug log, written only while NetConfig.debug is on.
package com.drake.net

import android.util.Log

object Net {
    @JvmStatic
    fun debug(vararg message: Any?) {
        if (!NetConfig.debug) return
        for (m in message) {
            if (m is Throwable) Log.d(NetConfig.TAG, m.toString(), m) else Log.d(NetConfig.TAG, m.toString())
        }
    }
}
