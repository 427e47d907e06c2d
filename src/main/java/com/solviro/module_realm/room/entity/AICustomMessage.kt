/*
 * Mutable, serializable message holding integer flags, a message string and three reply lists,
 * whose combined size replySize reports.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

class AICustomMessage : Serializable {
    var isSelf: Int = 0
    var status: Int = 0
    var type: Int = 0
        get() {
            // A stored type of 0 reads back as 1, so 0 is never returned; any other value passes
            // through unchanged.
            if (field == 0) {
                return 1
            }
            return field
        }

    var message: String = ""
    var links: MutableList<AICustomMessageLink> = ArrayList()
    var texts: MutableList<AICustomMessageText> = ArrayList()
    var details: MutableList<AICustomMessageDetail> = ArrayList()

    /**
     * For example, 2 links, 1 detail and 0 texts give 3.
     */
    fun replySize(): Int = links.size + details.size + texts.size
}
