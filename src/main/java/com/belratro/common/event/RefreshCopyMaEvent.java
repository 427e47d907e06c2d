package com.belratro.common.event;

/**
 * My company identities changed; the company management list reloads.
 */
public class RefreshCopyMaEvent {

    public RefreshCopyMaEvent() {
    }
}
