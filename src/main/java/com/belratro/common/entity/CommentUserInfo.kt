/*
 * Serializable user profile for a comment, every property defaulting to an empty string.
 */
package com.belratro.common.entity

import java.io.Serializable

data class CommentUserInfo(
    var id: String = "",
    var name: String = "",
    var avatar: String = "",
    var vip_id: String = "",
    var user_class: String = "",
    var phone: String = ""
) :
    Serializable
