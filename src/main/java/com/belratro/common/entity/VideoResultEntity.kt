/*
 * Wraps one result: an integer message field, an optional paged VideoEntity list and a VideoMenu
 * type list, in a Serializable class.
 */
package com.belratro.common.entity

import com.belratro.common.base.BasePage

import java.io.Serializable

data class VideoResultEntity(
    var message : Int = 0,
    var data : BasePage<VideoEntity>? = null,
    var type : List<VideoMenu> = mutableListOf()
): Serializable {

}
