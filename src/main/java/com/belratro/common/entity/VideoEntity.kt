/*
 * Holds one serializable video record with counters, timestamps and an optional uploader, and
 * turns its stored relative paths into full URLs under one fixed upload base.
 */
package com.belratro.common.entity

import java.io.Serializable

data class VideoEntity(
    var id:String = "",
    var user_id:String = "",
    var content:String = "",
    var video:String = "",
    var comment_num:Int = 0,//评论数量
    var fabulous_num:Int = 0,//喜欢数量
    var share_num:Int = 0,//分享数量
    var is_top:Int = 2,
    var top:Int = 0,
    var create_time:String = "",
    var update_time:String = "",
    var delete_time:String = "",
    var speed:String = "1x",
    var user:VideoUserInfo? = null,
    var showFullScreen:Boolean = false,
    var fabulous_state:Int = 2
):Serializable{

    fun getUserName():String{
        // A null user or a null name both yield an empty string.
        if(user==null){
            return ""
        }else{
            return user?.name?:""
        }
    }

    fun getUserHeadUrl():String{
        if(user!=null){
            // Avatars already starting with "http" pass through unchanged; others get the upload
            // base prefixed.
            return if(user?.avatar?.startsWith("http")==true){
                user?.avatar?:""
            }else{
                "https://media-files.example/uploads/${user?.avatar}"
            }
        }else{
            return ""
        }
    }

    fun getVideoUrl():String{
        return "https://media-files.example/uploads/$video"
    }

    /**
     * The cover image is the video URL plus a snapshot query, so no separate thumbnail path is
     * stored.
     */
    fun getConvertImage():String{
        return "https://media-files.example/uploads/${video}?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast"
    }

}
