/*
 * One method, onDrawView, receiving an int width and height.
 */
package com.belratro.common.listener;

public interface ViewDrawListener {
    void onDrawView(int width, int height);
}
