/*
 * Callback through which a countdown reports its current time as an int.
 */
package com.garrerix.signature.camera;

public interface CountDownListener {

    void onCountDown(int time);

}
