/*
 * Mutable Serializable holder whose every field is nullable, so a missing value stays null instead
 * of 0. @Keep protects it from shrinking.
 */
package com.belratro.common.entity.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class FaceLawyerGrabbing: Serializable {
    var code: Int? = null
    var face_to_face_times :Int? = null
    var msg: String? = null

    var callType:Int? = null

    //已呼叫
    var count: Int? = null

    //总数
    var num: Int? = null

    //用户对应的唯一标识
    var unique_code: String? = null

    //通话id
    var call_log_id: String? = null



}
