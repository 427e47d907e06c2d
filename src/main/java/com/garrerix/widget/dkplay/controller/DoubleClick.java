/*
 * Callback for grouped taps on the player view, receiving the counted taps.
 */
package com.garrerix.widget.dkplay.controller;

public interface DoubleClick {
    void onDoubleClick(int clickCount);
}
