/*
 * Serializable data holder pairing a title and description with a sort value.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AICustomMessageDetail(
    var sort:Int = 0,
    var desc:String = "",
    var title:String = ""
):Serializable{
}
