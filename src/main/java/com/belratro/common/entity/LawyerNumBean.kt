/*
 * Holder for a count string and a call flag that defaults to false.
 */
package com.belratro.common.entity

import androidx.annotation.Keep

@Keep
class LawyerNumBean {
    var num: String? = null
    var is_call: Boolean=false
}
