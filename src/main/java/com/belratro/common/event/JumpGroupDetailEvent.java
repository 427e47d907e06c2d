package com.belratro.common.event;

/**
 * Opens the detail page of the group shown in the chat.
 */
public class JumpGroupDetailEvent {
}
