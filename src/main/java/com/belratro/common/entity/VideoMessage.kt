/*
 * Holds one video message record, with getters that turn the optional nested user and lawForum
 * objects into display strings. Each getter returns an empty string when its nested object is
 * null, so callers always get a non-null String.
 */
package com.belratro.common.entity

data class VideoMessage(
    var id : String = "3761",
    var user_id : String = "31",
    var send_user_id : String = "90071",
    var content_id: String = "1",
    var content : String = "哈哈",
    var type : Int = 3,
    var status : String = "1",
    var form : String = "2",
    var create_time : String = "var 2022-04-22 15:25:49",
    var user : MessageUserInfo?= null,
    var lawForum : VideoInfoInfo? = null

){

    /**
     * Builds the avatar address by appending the user's avatar path to the fixed uploads base
     * address.
     */
    fun getUserHeadUrl() : String{
        if (user == null){
            return ""
        }
        return "https://cdn.example/uploads/${user?.avatar}"
    }

    fun getUserName() : String{
        if (user == null){
            return ""
        }
        return user?.name ?: ""
    }

    // Cover frame taken from the video by the storage service's snapshot processing
    fun getConvertImage() : String{
        if (lawForum == null){
            return ""
        }
        return "https://cdn.example/uploads/${lawForum?.video}?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast"
    }

    /**
     * Uses the same base address and video path as getConvertImage, but without the processing
     * query, so the address points at the video file itself.
     */
    fun getVideoUrl() : String{
        if (lawForum == null){
            return ""
        }
        return "https://cdn.example/uploads/${lawForum?.video}"
    }
}
