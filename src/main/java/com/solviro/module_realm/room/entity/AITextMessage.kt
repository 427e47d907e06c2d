/*
 * Holds one plain text reply line and its isSelf flag, hashed from both fields in order.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AITextMessage(
    var msgInfo: String = "",
    var isSelf: Int = 0,
) : Serializable {
    override fun hashCode(): Int {
        var result = msgInfo.hashCode()
        result = 31 * result + isSelf
        return result
    }
}
