/*
 * Serializable user fields for a message, the same shape as CommentUserInfo, all defaulting to
 * empty strings.
 */
package com.belratro.common.entity

import java.io.Serializable

data class MessageUserInfo(
    var id: String = "",
    var name: String = "",
    var avatar: String = "",
    var vip_id: String = "",
    var user_class: String = "",
    var phone: String = ""
) :
    Serializable
