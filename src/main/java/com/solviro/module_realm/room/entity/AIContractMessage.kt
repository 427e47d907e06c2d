/*
 * Serializable holder of a contract name and id, both defaulting to empty.
 */
package com.solviro.module_realm.room.entity

import java.io.Serializable

data class AIContractMessage(
    var contractName: String = "",
    var contractId: String = ""
) : Serializable
