package com.belratro.common.event;

/**
 * Closes the open chat screen.
 */
public class CloseChatEvent {
}
