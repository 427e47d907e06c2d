/*
 * Holds one knowledge Q&A reply, which AIMessageEntity keeps in its replyQADatas list.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AIQAMessage(
    var id: String = "",
    var title: String = "",
    var answer: String = "",
    var law: String = "",
    var childtype: String = "",
    var parenttype: String = "",
) : Serializable {
    /**
     * Combines all six string fields with the 31 multiplier, so two replies with equal fields hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + answer.hashCode()
        result = 31 * result + law.hashCode()
        result = 31 * result + childtype.hashCode()
        result = 31 * result + parenttype.hashCode()
        return result
    }
}
