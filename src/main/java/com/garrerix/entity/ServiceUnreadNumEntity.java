/*
 * Holds an unread count in a public field that is read and written directly, with no accessors.
 */
package com.garrerix.entity;

import java.io.Serializable;

public class ServiceUnreadNumEntity implements Serializable {
    public int unread_count;
}
