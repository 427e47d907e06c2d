/*
 * Which touch outcomes a box accepts: drag plus tap, tap only, or none.
 */
package com.garrerix.signature.view.dragView;

public enum SealEventType {
    ALL, CLICK, NONE
}
