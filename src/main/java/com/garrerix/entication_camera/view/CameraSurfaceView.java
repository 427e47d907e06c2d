/*
 * Runs a camera preview on this surface through the shared CameraControlManager instance, driven
 * by the surface callbacks. When the surface is created it opens the camera, builds parameters,
 * attaches the holder and starts the preview. When the surface is destroyed it stops the camera.
 * Parameters come from a CameraPara built with the screen rate, then get a preview size matched to
 * the view's aspect ratio, or the first supported size if none matches.
 */
package com.garrerix.entication_camera.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garrerix.entication_camera.control.CameraControlManager;
import com.garrerix.entication_camera.utils.CameraPara;
import com.garrerix.entication_camera.utils.DisplayUtils;

import java.util.List;

/**
 * 相机预览视图类
 *
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private CameraPara cameraPara;
    private CameraControlManager cameraControlManager;
    /**
     * Read once in the constructor and passed to CameraPara.setRates each time parameters are
     * built.
     */
    float screenRate;

    //预览视图布局
    public CameraSurfaceView(Context context) {
        super(context);
        screenRate = DisplayUtils.getScreenRate(context); //默认全屏的比例预览
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//translucent半透明 transparent透明
        getHolder().addCallback(this);
        cameraControlManager =CameraControlManager.getInstance();
    }

    /**
     * 获取合适的预览尺寸
     */

    public Camera.Size getCloselyPreSize(int surfaceWidth, int surfaceHeight, List<Camera.Size> preSizeList) {
        int ReqTmpWidth;
        int ReqTmpHeight;

        // Example: a 1080x1920 surface gives ReqTmpWidth 1920 and ReqTmpHeight 1080, a target of
        // 0.5625, which matches a 1920x1080 camera size exactly.
        ReqTmpWidth = surfaceHeight;//Camera的size是按照宽比高，所以这里当传过来的适合的高度不符合时，应该调换宽高的值
        ReqTmpHeight = surfaceWidth;


        // A zero height gives Infinity, and zero for both gives NaN; neither passes the check
        // below, so null is returned.
        double targetRatio = ReqTmpHeight * 1.0 / ReqTmpWidth;
        // The first size within 0.1 wins, not the closest, so list order decides; a 4:3 size
        // (0.75) is 0.1875 off a 0.5625 target and is skipped.
        for (Camera.Size size : preSizeList) {
            double currentRatio = size.height * 1.0 / size.width;

            if (Math.abs(targetRatio - currentRatio) < 0.1) {
                return size;
            }
        }


        return null;
    }


    public Camera.Parameters initCameraParaParams() {
        cameraPara = new CameraPara(cameraControlManager.getCamera());//创建CameraPara对像

        cameraPara.setRates(screenRate);
        cameraPara.setValues();

        Camera.Parameters parameters = cameraPara.getParameters();  //得到parameters对像
        // Uses the view's size at the time of the call, so the view must already be laid out.
        Camera.Size size = getCloselyPreSize(getWidth(), getHeight(), parameters.getSupportedPreviewSizes());//得到合适的预览尺寸
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);  //设置预览尺寸
            // Takes the middle supported picture size; with 7 entries that is index 3.
            parameters.setPictureSize(parameters.getSupportedPictureSizes().get(parameters.getSupportedPictureSizes().size() / 2).width, parameters.getSupportedPictureSizes().get(parameters.getSupportedPictureSizes().size() / 2).height);//设置图片的尺寸
        } else {//设置默认的预览尺寸
            setPreviewSize(parameters);
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);  //给相机对像设置对焦模式
        if (parameters.isZoomSupported()) {//设置变焦
            parameters.setZoom(0);
        }

        return parameters;
    }

    /**
     * 设置预览尺寸
     */
    public void setPreviewSize(Camera.Parameters parameters) {
        // Null or empty lists leave that setting unchanged.
        if (parameters.getSupportedPreviewSizes() != null && parameters.getSupportedPreviewSizes().size() > 0) {
            parameters.setPreviewSize(parameters.getSupportedPreviewSizes().get(0).width, parameters.getSupportedPreviewSizes().get(0).height);
        }
        if (parameters.getSupportedPictureSizes() != null && parameters.getSupportedPictureSizes().size() > 0) {
            parameters.setPictureSize(parameters.getSupportedPictureSizes().get(parameters.getSupportedPictureSizes().size() / 2).width, parameters.getSupportedPictureSizes().get(parameters.getSupportedPictureSizes().size() / 2).height);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("相机--》surfcaeview", "width--" + width);
        Log.e("相机--》surfcaeview", "height--" + height);
        // Only logs the preview size that was actually applied; nothing is reconfigured here.
        Log.e("相机--》mCamera", "width--" + cameraControlManager.getCamera().getParameters().getPreviewSize().width);
        Log.e("相机--》mCamera", "height--" + cameraControlManager.getCamera().getParameters().getPreviewSize().height);


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera must be open before initCameraParaParams, which reads it, and the holder must
        // be attached before the preview starts.
        cameraControlManager.doOpenCamera();
        cameraControlManager.setParameters(initCameraParaParams());
        cameraControlManager.setPreviewDisplay(holder);
        cameraControlManager.startPreView();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraControlManager.doStopCamera();  //停止预览并释放摄像头资源
    }


}
