/*
 * Callback pair that reports either a captured photo's path or an error message.
 */
package com.garrerix.entication_camera;

public interface TakePhotoListener {
    void onError(String msg);

    void onSuccess(String path);
}
