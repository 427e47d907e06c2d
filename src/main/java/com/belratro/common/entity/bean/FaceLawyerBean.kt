/*
 * Mutable Serializable holder for a response code, message, counters and call and lawyer strings.
 * @Keep stops code shrinking from removing or renaming it.
 */
package com.belratro.common.entity.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class FaceLawyerBean : Serializable {
    var code: Int = 0
    var count = 0
    var face_to_face_times = 0
    var num =0
    var msg: String? = null
    var call_log_id: String? = null
    var call_user_id: String? = null
    //咨询律师头像
    var lawyer_avatar: String? = null
    var lawyer_firm_name: String? = null
    var lawyer_id: String? = null
    var lawyer_name: String? = null
    var good_rate: String? = null
    }
