/*
 * Holds one call record with a lawyer and maps it to display values: duration text, lawyer-type
 * label, full avatar URL and a visibility flag.
 */
package com.belratro.common.entity

import androidx.annotation.Keep

@Keep
class LawyerFaceRecordBean {
    var id: String? = null
    var avatar: String? = null
    var name: String? = null
    var person_type: Int = 0 //1:正式律师, 2:测试律师, 3:法律顾问, 4:代理商律师
    var type: Int = 0
    var call_duration: String? = null
    var start_time: String? = null
    var end_time: String? = null




    fun getTimeDesc(): String
    {
        // The duration is shown as the raw string; null becomes empty.
        return call_duration ?: ""
    }

    fun getLawyerTypeText(): String
    {
        return when(person_type)
        {
            1->
            {
                "正式律师"
            }
            2->
            {
                "测试律师"
            }
            3->
            {
                "法律顾问"
            }
            4->
            {
                "代理商律师"
            }
            else->
            {
                ""
            }
        }
    }

    fun getAvatarUrl(): String
    {
        var durl=avatar
        // Same rule as LawyerFaceBean: avatars starting with http pass through, others get the
        // upload base, and null gives empty.
        return if(durl!=null && durl.startsWith("http"))
        {
            avatar ?: ""
        }
        else
        {
            if(durl==null) "" else "https://fileserver.example/uploads/"+avatar
        }
    }

    fun getLaywerAndServiceVis(): Boolean
    {
        // True only for person_type 1 or 2; advisers, agent lawyers and unknown codes give false.
        return person_type==1 || person_type==2
    }

}
