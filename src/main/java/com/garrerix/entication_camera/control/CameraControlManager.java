/*
 * Shared single holder of one Camera for the licence-photo screen. The expected order is
 * doOpenCamera, setParameters, setPreviewDisplay, startPreView and finally doStopCamera; every
 * method does nothing when no camera is open, and other classes reach the same camera through
 * getInstance.
 */
package com.garrerix.entication_camera.control;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the back camera for the licence-photo screen: opens it, applies parameters, shows the
 * preview on a surface and releases it.
 */
public class CameraControlManager {

    private static final String TAG = "CameraControlManager";

    private static CameraControlManager instance;

    private Camera mCamera;

    public static synchronized CameraControlManager getInstance() {
        if (instance == null) {
            instance = new CameraControlManager();
        }
        return instance;
    }

    private CameraControlManager() {
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void doOpenCamera() {
        // A second open keeps the camera already held.
        if (mCamera == null) {
            // Camera.open() with no id opens the first back-facing camera.
            mCamera = Camera.open();
            // Turns the landscape sensor image by 90 degrees so it shows upright in a portrait
            // preview.
            mCamera.setDisplayOrientation(90);
        }
    }

    public void setParameters(Camera.Parameters parameters) {
        if (mCamera != null) {
            mCamera.setParameters(parameters);
        }
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // The failure is only logged; the caller is not told.
            Log.e(TAG, "setPreviewDisplay failed: " + e.getMessage());
        }
    }

    public void startPreView() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    public void doStopCamera() {
        if (mCamera != null) {
            // Preview stops before release, and nulling the field lets doOpenCamera open a fresh
            // camera later.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
