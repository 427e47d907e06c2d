/*
 * Serializable case record whose string fields all default to empty, so it can be constructed with
 * no arguments and filled in later.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AICaseMessage(

    var caseDataId: String = "",

    var caseTitle: String = "",

    var caseNumber: String = "",

    var trailCourt: String = "",

    var caseType: String = "",

    var caseAction: String = "",

    var trailProcedure: String = "",

    var judgmentDate: String = ""

) : Serializable
