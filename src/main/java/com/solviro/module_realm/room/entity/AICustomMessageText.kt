/*
 * Serializable holder of a text string with an integer sort value.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AICustomMessageText(
    var sort:Int = 0,
    var text:String = ""
):Serializable{
}
