/*
 * Serializable message pairing self and status integers with a list of json entries.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AICustomNewMessage(
    var self:Int = 0,
    var jsons:List<AICustomNewJson> = mutableListOf(),
    var status:Int = 0
):Serializable{
    /**
     * Copies each entry, so changing entry fields on the copy leaves the original's entries
     * untouched.
     */
    fun deepCopy():AICustomNewMessage{
        val list = mutableListOf<AICustomNewJson>()
        jsons.forEach{
           list.add(it.copy())
        }
        return copy(jsons = list.toList())
    }
}
