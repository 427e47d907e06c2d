/*
 * Holds one lawyer card's data and derives its display values. settled_status drives three
 * parallel switches for background, label and color. avatar becomes a full URL, and three span
 * builders pair a grey label with a value. @Keep stops code shrinking from removing or renaming
 * the members.
 */
package com.belratro.common.entity

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import androidx.annotation.Keep
import com.blankj.utilcode.util.SpanUtils
import com.dalrivia.module.ibase.R
import com.belratro.common.utils.ResUtils

@Keep
class LawyerFaceBean {
    var id: String? = null
    var user_id: String? = null
    var avatar: String? = null
    var name: String? = null
    var area: String? = null
    var work_year: String? = null
    var work_year_num: Int = 0
    var positive_rating: String? = null
    /**
     * Defaults to 2 (idle), so a bean whose status is never assigned shows as idle in all three
     * status methods.
     */
    var settled_status: Int = 2 //1服务中; 2空闲; 3离线
    var keywords: String? = null

    //1服务中; 2空闲; 3离线
    fun getStatusBackGround():Drawable?
    {
        // Any code outside 1 to 3 yields null, leaving the view with no status background.
        return when(settled_status)
        {
            1->
            {
                ResUtils.drawable(com.belratro.common.R.drawable.bg_lawyer_face_inservice)
            }
            2->
            {
                ResUtils.drawable(com.belratro.common.R.drawable.bg_lawyer_face_idle)
            }
            3->
            {
                ResUtils.drawable(com.belratro.common.R.drawable.bg_lawyer_face_offline)
            }
            else->
            {
                null
            }
        }
    }

    fun getStatusText():String
    {
        // Unknown codes give an empty label.
        return when(settled_status)
        {
            1->
            {
                "服务中"
            }
            2->
            {
                "空闲中"
            }
            3->
            {
                "离线中"
            }
            else->
            {
                ""
            }
        }
    }

    fun getStatusColor(): Int
    {
        return when(settled_status)
        {
            1->
            {
                ResUtils.color(R.color.c_F09000)
            }
            2->
            {
                ResUtils.color(R.color.c_0FB869)
            }
            3->
            {
                ResUtils.color(R.color.c_999999)
            }
            else->
            {
                // Unknown codes share the offline grey, unlike the null and empty fallbacks of the
                // other two status methods.
                ResUtils.color(R.color.c_999999)
            }
        }
    }

    fun getAvatarUrl(): String
    {
        var durl=avatar
        // Values starting with "http" (so https too) are returned unchanged. Any other non-null
        // value is treated as a relative path and appended to the fixed upload base, so
        // "img/a.png" becomes base plus "img/a.png". Null gives an empty string.
        return if(durl!=null && durl.startsWith("http"))
        {
            avatar ?: ""
        }
        else
        {
            if(durl==null) "" else "https://fileserver.example/uploads/"+avatar
        }
    }

    fun getAreaText(): SpannableStringBuilder
    {
        return SpanUtils().apply {
            append("职业年限")
                .setForegroundColor(ResUtils.color(R.color.c_333333))
            // Uses the numeric work_year_num, not work_year: 5 renders as "5年" in the accent color
            // after the grey label.
            append(work_year_num.toString()+"年")
                .setForegroundColor(ResUtils.color(R.color.c_F38D42))
        }.create()
    }

    fun getAddressText(): SpannableStringBuilder
    {
        return SpanUtils().apply {
            append("地区：")
                .setForegroundColor(ResUtils.color(R.color.c_333333))
            append(area ?: "")
                .setForegroundColor(ResUtils.color(R.color.c_333333))
        }.create()
    }

    fun getPositiveRatingText(): SpannableStringBuilder
    {
        return SpanUtils().apply {
            append("综合好评率")
                .setForegroundColor(ResUtils.color(R.color.c_333333))
            // A rating of "98" renders as "98%"; null leaves only the label.
            append(positive_rating?.let { it+"%" } ?: "")
                .setForegroundColor(ResUtils.color(R.color.c_F38D42))
        }.create()
    }


}
