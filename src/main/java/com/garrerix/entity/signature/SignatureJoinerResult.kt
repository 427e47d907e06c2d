/*
 * Wraps the signer list read from the JSON joins key, which stays null when the key is absent.
 */
package com.garrerix.entity.signature

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SignatureJoinerResult(
    @SerializedName("joins")
    var joins: List<SignatureJoiner>? = null
) : Serializable
