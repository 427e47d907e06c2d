/*
 * Wraps a single UserMessageEntity set in the constructor; the getter returns that same reference,
 * null included, and no setter can change it.
 */
package com.garrerix.event;

import com.belratro.common.entity.UserMessageEntity;

import java.io.Serializable;

public class MineEvent implements Serializable {
    private UserMessageEntity userMessageEntity;
    public MineEvent(UserMessageEntity userMessageEntity) {
        this.userMessageEntity = userMessageEntity;
    }

    public UserMessageEntity getUserMessageEntity() {
        return userMessageEntity;
    }
}
