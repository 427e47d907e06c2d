/*
 * Holds one profile record that Gson fills from the JSON keys named in each @SerializedName. Every
 * field starts as an empty string or zero, so keys missing from the JSON keep those defaults. The
 * class is Serializable, so a whole record can go through Java serialization. avatarReal builds a
 * usable image address from the stored avatar value.
 */
package com.garrerix.entity

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FaceLayerInfo:Serializable {
    @SerializedName("id")
    var id:String=""

    /**
     * 用户名称
     */
    @SerializedName("name")
    var name:String=""

    /**
     * 用户头像
     */
    @SerializedName("avatar")
    var avatar:String=""

    /**
     * 地区
     */
    @SerializedName("area")
    var area:String=""

    /**
     * 摘要
     */
    @SerializedName("abstract")
    var abstract:String=""

    /**
     * 执业证id
     */
    @SerializedName("license_no")
    var licenseNo:String=""

    /**
     * 关键字
     */
    @SerializedName("keywords")
    var keywords:String=""

    /**
     * 用户信息
     */
    @SerializedName("user_info")
    var userInfo:String=""

    /**
     * 入住状态
     */
    @SerializedName("settled_status")
    var settledStatus:Int=0

    /**
     * Computed on every read and has no backing field, so Gson neither reads nor writes it.
     */
    val avatarReal: String
        @JvmName("getAvatarReal")
        get() {
            // A null or empty avatar skips both branches and yields an empty string.
            if (!TextUtils.isEmpty(avatar)) {
                // This match covers https too, so full URLs pass through unchanged.
                if (avatar.startsWith("http")) {
                    return avatar
                } else {
                    // A relative value such as "a.png" becomes the uploads prefix followed by
                    // "a.png".
                    return "https://files.example/uploads/$avatar"
                }
            }
            return ""
        }
}
