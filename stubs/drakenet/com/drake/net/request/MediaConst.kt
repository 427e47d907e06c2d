// Stand-in for Drake Net 3.x (com.drake.net.request.MediaConst): media types (R8 name a = JSON).
package com.drake.net.request

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object MediaConst {
    /** JSON */
    @JvmField
    val a: MediaType = "application/json; charset=utf-8".toMediaType()
}
