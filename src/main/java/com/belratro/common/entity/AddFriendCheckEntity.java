/*
 * Holds a single can_add flag returned by an add-friend check; it reads false until set.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class AddFriendCheckEntity implements Serializable {
    private boolean can_add;

    public boolean isCan_add() {
        return can_add;
    }

    public void setCan_add(boolean can_add) {
        this.can_add = can_add;
    }
}
