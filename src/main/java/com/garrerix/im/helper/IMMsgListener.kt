/*
 * Callback taking a call id, file paths, match flag and source.
 */
package com.garrerix.im.helper

interface IMMsgListener {
    fun callMsg(callId: String, filePaths:List<String>, isMatch: Boolean, source: Int)
}
