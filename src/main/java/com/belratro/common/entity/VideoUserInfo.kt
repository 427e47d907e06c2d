/*
 * A Serializable user profile made only of String fields, each of which defaults to an empty
 * string.
 */
package com.belratro.common.entity

import java.io.Serializable

data class VideoUserInfo(
    var id : String = "",
    var name : String = "",
    var avatar : String = "",
    var vip_id : String = "",
    var user_class : String = "",
    var phone : String = ""
): Serializable
