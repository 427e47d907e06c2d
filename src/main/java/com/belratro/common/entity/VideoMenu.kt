/*
 * Serializable menu entry of id and name; the id defaults to "0", not empty.
 */
package com.belratro.common.entity

import java.io.Serializable

data class VideoMenu(
    var id:String = "0",
    var name:String = ""
):Serializable
