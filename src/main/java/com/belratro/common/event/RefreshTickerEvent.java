package com.belratro.common.event;

/**
 * Invoice (ticket) data changed; invoice lists reload.
 */
public class RefreshTickerEvent {

    public RefreshTickerEvent() {
    }
}
