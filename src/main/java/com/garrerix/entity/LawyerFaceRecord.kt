/*
 * Describes one call record that Gson deserializes. It turns the raw fields into display text: a
 * full avatar URL, the duration string, and a bracketed label that tells voice calls from video
 * calls.
 */
package com.garrerix.entity

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LawyerFaceRecord : Serializable {

    /**
     * 1 语音通话，其他为视频通话
     */
    @SerializedName("type")
    var type: Int = 0

    /**
     * 通话id
     */
    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

    @SerializedName("start_time")
    var startTime: String = ""

    @SerializedName("end_time")
    var endTime: String = ""

    @SerializedName("call_duration")
    var callDuration: String = ""

    /**
     * Values starting with http are returned as they are. Other non-empty values get the uploads
     * prefix, and an empty value gives an empty string.
     */
    fun getAvatarReal(): String {
        if (avatar ?.isNotEmpty() == true) {
            if (avatar?.startsWith("http") ?: false) {
                return avatar
            } else {
                return "https://files.example/uploads/$avatar"
            }
        }
        return ""
    }

    /**
     * Gives the server's duration text unchanged, or an empty string when it is null or empty.
     */
    fun getFaceTimeDes(): String {
        if (TextUtils.isEmpty(callDuration)) {
            return ""
        }
        return callDuration!!
    }

    /**
     * Only type 1 means voice; 0 and every other value are labelled as video.
     */
    fun getTypeDes(): String {
        return if (type == 1) "[语音通话]" else "[视频通话]"
    }


}
