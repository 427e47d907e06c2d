/*
 * Serializable holder of the string json with an integer sort value.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AICustomNewJson(
    var sort:Int = 0,
    var json:String = ""
):Serializable
