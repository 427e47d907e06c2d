/*
 * Models a lawyer offered for a meeting as a data class, so equals, hashCode and copy are built
 * from the constructor properties. user_info is the only parameter with no default, so every
 * caller must supply it. refresh_time is nullable and defaults to 5. toString is overridden to
 * print every property in declaration order.
 */
package com.garrerix.entity

import android.text.TextUtils
import java.io.Serializable

/**
 * 会见律师实体
 */
data class LayerFaceInfo(
    /**
     * 摘要
     */
    var abstract: String? = "",
    /**
     * 累计接单数量
     */
    var all_order_count: Int = 0,
    /**
     * 地区
     */
    var area: String = "",
    /**
     * 用户头像
     */
    var avatar: String? = "",
    /**
     * 律师id
     */
    var id: String? = "",
    /**
     * 关键字
     */
    var keywords: String? = "",
    /**
     * 执照id
     */
    var license_no: String? = "",
    /**
     * 用户名
     */
    var name: String? = "",
    /**
     * 入驻状态
     */
    var settled_status: Int = 0,
    /**
     * 当天被对接数量
     */
    var this_day_count: Int = 0,
    var type: Int = 0,
    /**
     *认证信息
     */
    var user_info: String,
    /**刷新时间*/
    var refresh_time:Int?=5
): Serializable {
    /**
     * TextUtils.isEmpty treats null and "" alike, so the !! below only runs once avatar is known
     * to be non-empty.
     */
    fun getAvatarReal(): String {
        return if (!TextUtils.isEmpty(avatar)) {
            // A null check here falls back to false. With "p.png", the else branch returns the
            // uploads prefix followed by p.png.
            if (avatar?.startsWith("http") ?: false) {
                return avatar!!
            } else {
                return "https://files.example/uploads/$avatar"
            }
        } else {
            ""
        }
    }

    /**
     * Only area and user_info, the two non-null String properties, are printed in quotes. Nullable
     * values print bare, and a missing one shows as null.
     */
    override fun toString(): String {
        return "LayerFaceInfo(abstract=${this.abstract}, all_order_count=$all_order_count, area='$area', " +
                "avatar=$avatar, id=$id, keywords=$keywords, license_no=$license_no, name=$name, " +
                "settled_status=$settled_status, this_day_count=$this_day_count, type=$type, " +
                "user_info='$user_info', refresh_time=$refresh_time)"
    }
}
