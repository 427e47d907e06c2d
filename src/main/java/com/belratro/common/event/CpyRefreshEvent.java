package com.belratro.common.event;

/**
 * Company data changed; company screens reload.
 */
public class CpyRefreshEvent {

    public CpyRefreshEvent() {
    }
}
