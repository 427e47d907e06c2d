/*
 * One response choice; all four fields are strings defaulting to empty.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class Choices(
    var text: String = "",
    var index: String = "",
    var logprobs: String = "",
    var finish_reason : String = ""
) : Serializable
