/*
 * Serializable order payload carried in intent extras, with a short toString.
 */
package com.garrerix.im.audioplay

import java.io.Serializable

data class OrderInfo(val orderNo: String? = "") : Serializable {
    override fun toString(): String {
        return "OrderInfo(orderNo=$orderNo)"
    }
}
