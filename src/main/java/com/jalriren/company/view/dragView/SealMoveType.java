/*
 * Axes along which DragView may translate a view; NONE disables dragging.
 */
package com.jalriren.company.view.dragView;

public enum SealMoveType {
    X, Y, ALL, NONE
}
