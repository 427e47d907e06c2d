/*
 * Holds one video comment or reply as a serializable record, deriving display strings from the
 * nested user info and yielding empty text when that info is null.
 */
package com.belratro.common.entity

import java.io.Serializable

/**
 * Every field has a default, so an instance can be built without arguments.
 */
data class VideoCommentEntity(
    var id: String = "",//评论人id
    var dynamic_id: String = "",//视频id
    var pid: String = "",//详细回复的id
    var comment_id: String = "",//评论的id
    var cover_comment_id: String = "",
    var content: String = "",//回复的内容
    var fabulous_num: Int = 0,//点赞的数量
    var message_id: String = "3761",
    var form: String = "2",
    var create_time: String = "32分钟前",
    var update_time: String = "2022-04-22 15:25:49",
    var delete_time: String = "",
    var comment: CommentUserInfo? = null,//评论人
    var covercomment: CommentUserInfo? = null,//回复评论的人
    var fabulous_state: Int = 2,//点赞状态
    var child_num: Int = 0//评论数量
) : Serializable {
    //回复人名字
    val replyUserName: String
        get() = covercomment?.name ?: ""

    //获取评论人头像
    val userHeadUrl: String
        get() = comment?.run {
            // Avatars starting with http are used as is; others are appended to the media upload
            // prefix.
            if (avatar?.startsWith("http") == true)
                avatar
            else
                "https://media-files.example/uploads/${avatar}"
        } ?: ""

    //获取评论人姓名
    val userName: String
        get() = comment?.name ?: ""
}
