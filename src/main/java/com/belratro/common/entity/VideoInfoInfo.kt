/*
 * Serializable id and relative video path, with a non-empty default path.
 */
package com.belratro.common.entity

import java.io.Serializable

data class VideoInfoInfo(
    var id:String = "",
    var video:String = "new_project/20220421/0151ea2d969062c44f9529987e0918bba8079c8a.mp4"
):Serializable
