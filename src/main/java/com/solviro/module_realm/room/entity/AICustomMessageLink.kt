/*
 * Serializable holder of a link with its description, an integer type and a sort value.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AICustomMessageLink(
    var sort:Int = 0,
    var type:Int = 0,
    var desc:String = "",
    var link:String = ""
):Serializable{
}
