/*
 * Serializable holder for prompt, completion and total token counts as strings.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class Usage(
    var prompt_tokens: String = "",
    var completion_tokens: String = "",
    var total_tokens: String = ""
) : Serializable
