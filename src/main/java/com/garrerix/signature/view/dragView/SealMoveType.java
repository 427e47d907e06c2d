/*
 * Axes along which a box may be dragged; NONE fixes it.
 */
package com.garrerix.signature.view.dragView;

public enum SealMoveType {
    X, Y, ALL, NONE
}
