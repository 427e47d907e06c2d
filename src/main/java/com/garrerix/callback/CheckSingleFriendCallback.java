/*
 * Result callback: either the user ID with a friend flag, or an error message.
 */
package com.garrerix.callback;

public interface CheckSingleFriendCallback {
    void onSuccess(String userID,boolean isFriend);
    void onError(String msg);
}
