package com.garrerix.entication_camera.utils;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import java.util.List;

/**
 * Builds the camera's parameters for a preview that fills a screen of the given aspect ratio:
 * the largest preview and picture sizes of that ratio, JPEG pictures.
 */
public class CameraPara {

    private final Camera.Parameters mParameters;
    private float mRate;

    public CameraPara(Camera camera) {
        this.mParameters = camera.getParameters();
    }

    /**
     * The aspect ratio (long side over short side) the sizes should match.
     */
    public void setRates(float rate) {
        this.mRate = rate;
    }

    public void setValues() {
        mParameters.setPictureFormat(ImageFormat.JPEG);
        Camera.Size preview = largestOfRate(mParameters.getSupportedPreviewSizes());
        if (preview != null) {
            mParameters.setPreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = largestOfRate(mParameters.getSupportedPictureSizes());
        if (picture != null) {
            mParameters.setPictureSize(picture.width, picture.height);
        }
    }

    private Camera.Size largestOfRate(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            float rate = Math.max(size.width, size.height) / (float) Math.min(size.width, size.height);
            if (Math.abs(rate - mRate) < 0.03f && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    public Camera.Parameters getParameters() {
        return mParameters;
    }
}
