/*
 * Serializable holder of a law's id, title, issued number and type strings.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AILawMessage(
    var lawDataId:String = "",
    var lawTitle:String = "",
    var issuedNumber:String = "",
    var lawType:String = ""
): Serializable
