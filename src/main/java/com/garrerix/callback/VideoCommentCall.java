package com.garrerix.callback;

import com.belratro.common.entity.VideoEntity;

/**
 * What the video comment dialog asks of its screen: load comments and replies, like or unlike a
 * comment, send a comment, and refresh after a comment was sent.
 */
public interface VideoCommentCall {
    void getCommentData(String dynamicId, String videoId, int page, String cover_id);

    void getCommentChildData(String dynamicId, String videoId, int page, String cover_id, CommentChildCall dataRequestCall);

    void onCommentPraise(String dynamicId, int videoId, int position, CommentPraiseCall dataRequestCall);

    void onCommentCancelPraise(String dynamicId, int videoId, int position, CommentPraiseCall dataRequestCall);

    void onSendComment(String comment_id, String cover_comment_id, String content, String dynamicId, String videoId, CommentChildCall dataRequestCall);

    void onCommentSuc(VideoEntity commentPost);
}
