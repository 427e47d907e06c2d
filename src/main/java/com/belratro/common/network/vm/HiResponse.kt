/*
 * Holds a generic server reply with a code, a status, a message in msg or message, a typed data
 * payload and a free tag.
 */
package com.belratro.common.network.vm

import android.text.TextUtils

import androidx.annotation.Keep

@Keep
class HiResponse<T> {
    var code = 0
    var status = 0
    var msg: String? = null
    var message: String? = null
    var data: T? = null
    var tag: Any? = null

    /**
     * Falls back to message when msg is null or empty, so the result can still be null.
     */
    fun getResultMsg(): String? {
        return if (TextUtils.isEmpty(msg)) {
            message
        } else msg
    }

    /**
     * Uses the same order as getResultMsg but never returns null. For example, msg="" and
     * message=null give "".
     */
    val showMsg: String?
        get() {
            if (!TextUtils.isEmpty(msg)) {
                return msg
            }
            return if (!TextUtils.isEmpty(message)) {
                message
            } else ""
        }

    override fun toString(): String {
        return "HiResponse{" +
                "code=" + code + //code
                "status=" + status + //status
                ", msg='" + msg + '\'' + //msg
                ", message='" + message + '\'' + //message
                ", data=" + (if (data == null) "null" else data.toString()) + //data
                ", tag=" + (if (tag == null) "null" else tag.toString()) + //tag
                '}'
    }
}
