package com.belratro.common.event;

/**
 * A pager page (pos) measured its content height, so the pager can fit it.
 */
public class RefPagerHeightEvent {

    private final int pos;
    private final int height;

    public RefPagerHeightEvent(int pos, int height) {
        this.pos = pos;
        this.height = height;
    }

    public int getPos() {
        return pos;
    }

    public int getHeight() {
        return height;
    }
}
