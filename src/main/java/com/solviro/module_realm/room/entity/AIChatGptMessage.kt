/*
 * Serializable pairing of a message string with a ChatGPT response that has no default and must be
 * passed in.
 */
package com.solviro.module_realm.room.entity

import androidx.room.TypeConverters
import java.io.Serializable

@TypeConverters
data class AIChatGptMessage(
    var message: String = "",
    var response: ChatGPT
) : Serializable
