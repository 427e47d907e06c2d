package com.garrerix.callback;

/**
 * Result of liking or unliking a video comment.
 */
public interface CommentPraiseCall {
    void onPraise(boolean isChild);
}
