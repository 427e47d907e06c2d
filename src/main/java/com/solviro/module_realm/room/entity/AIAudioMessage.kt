/*
 * Serializable holder of a voice URI, its text and an isSelf integer.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AIAudioMessage(
    var voiceUri: String = "",
    var voiceTxt: String = "",
    var isSelf: Int = 0
) : Serializable
