/*
 * Carries the call details that the evaluate screen binds to its layout and sends with the form.
 * `formatName` builds a two-colour line from `goodRate`.
 */
package com.tencent.liteav.ui.vm

import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.SpanUtils
import com.dalrivia.module.ibase.R
import com.belratro.common.utils.ResUtils

@Keep
class LawyerFaceNotifyEvaluateEvent() {
    var name: String? = null
    var uniqueCode: String? = null
    var lawyerId: String? = null
    /**type==0->律师，不为0->客服*/
    var type=0
    var callState=1
    var goodRate: String? = null
    var userAvatar: String? = null
    val formatName: SpannableStringBuilder
        get() {
            // With a null or empty rate, nothing is shown. For goodRate "98", the result is the
            // grey label followed by "98%" in orange-toned text, since each colour applies to the
            // segment appended just before it.
            if (TextUtils.isEmpty(goodRate)) return SpannableStringBuilder()
            val spr = SpanUtils()
            spr.append("综合好评率")
            spr.setForegroundColor(ResUtils.color(R.color.c_333333))
            spr.append("${goodRate}%")
            spr.setForegroundColor(ResUtils.color(R.color.c_F38D42))
            return spr.create()
        }
}
