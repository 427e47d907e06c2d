/*
 * Holds one decoded chat response: id, object, created and model strings, a mutable Choices list
 * and a required Usage.
 */
package com.solviro.module_realm.room.entity

import androidx.room.TypeConverters

import java.io.Serializable

@TypeConverters
data class ChatGPT(
    var id : String = "",
    var `object` : String = "",
    var created : String = "",
    var model : String = "",
    var choices : MutableList<Choices> = mutableListOf(),
    var usage : Usage
) : Serializable
