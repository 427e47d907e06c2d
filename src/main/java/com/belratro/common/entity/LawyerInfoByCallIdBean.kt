/*
 * Plain holder for lawyer details tied to a call; every field is nullable and starts null.
 */
package com.belratro.common.entity

import androidx.annotation.Keep

@Keep
class LawyerInfoByCallIdBean {
    var lawyer_id: String? = null
    var lawyer_user_id: String? = null
    var lawyer_name: String? = null
    var lawyer_firm_name: String? = null
    var lawyer_avatar: String? = null
    var good_rate: String? = null
    var lawyer_phone: String? = null
}
