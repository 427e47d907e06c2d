package com.belratro.common.event;

/**
 * The account was signed in elsewhere; the app goes offline.
 */
public class ForeOfflineEvent {
}
