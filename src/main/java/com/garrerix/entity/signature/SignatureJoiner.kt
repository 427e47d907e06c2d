/*
 * Holds one signer record of a signing task as Gson reads it from JSON. Each property is bound to
 * its snake_case key through SerializedName, and the class is Serializable so it can pass through
 * Java object serialization.
 */
package com.garrerix.entity.signature

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every text field defaults to an empty string, but joinType has no default, so Kotlin callers
 * must pass it. Without a no-argument constructor, Gson builds instances without running these
 * defaults, so keys missing from the JSON leave fields null or 0.
 */
data class SignatureJoiner(@SerializedName(value = "app_userid")
                           var appUserId: String = "",
                           @SerializedName(value = "id")
                           var id: String = "",
                           @SerializedName(value = "join_name")
                           var joinName: String = "",
                           @SerializedName(value = "join_part")
                           var joinPart: String = "",
                           @SerializedName(value = "join_phone")
                           var joinPhone: String = "",
                           @SerializedName(value = "join_type")
                           var joinType: Int,
                           @SerializedName(value = "main_name")
                           var mainName: String = "",
                           @SerializedName(value = "refusal_reason")
                           var refusalReason: String = "",
                           @SerializedName(value = "refusal_time")
                           var refusalTime: String = "",
                           @SerializedName(value = "seal")
                           var seal: String = "",
                           @SerializedName(value = "sign_order")
                           var signOrder: String = "",
                           @SerializedName(value = "sign_time")
                           var signTime: String = "",
                           @SerializedName(value = "task_id")
                           var taskId: String = "") : Serializable
