package com.garrerix.callback;

import com.belratro.common.entity.VideoCommentEntity;

import java.util.List;

/**
 * Receives video comments: a page of replies to a comment, or the comment just sent.
 */
public interface CommentChildCall {
    void videoCommentData(List<VideoCommentEntity> data, String dynamic_id, String pid, int pageNo);

    void videoCommentData(VideoCommentEntity data);
}
