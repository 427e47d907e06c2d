/*
 * Runs a camera preview on a SurfaceView and decodes preview frames with ZXing on a background
 * HandlerThread until one yields text, then acts on that text once. The camera opens from onResume
 * when the surface is already valid, or from surfaceCreated otherwise. It is released on pause, on
 * surface loss and on the first result. mDecoding limits decoding to one frame at a time, and
 * mDone latches after a scan so no further frames are decoded and the camera is not reopened.
 * Non-URL text goes to the presenter's friend search, whose answer arrives in
 * onSearchFriendSuccess.
 */
package com.garrerix.ui.activity;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.utils.RegexUtil;
import com.garrerix.mvp.QRCodeCovenant;
import com.garrerix.mvp.QRCodePresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.List;

/**
 * 扫一扫: scans a QR code with the back camera. A web address opens in the in-app browser; anything
 * else is taken as a user's card (QRCodeNameActivity encodes the phone number), looked up, and
 * shown on SearchWhetherFriendActivity. The screen closes with RESULT_OK once a
 * code is read.
 */
public class QRCodeActivity extends BaseMvpActivity<QRCodePresenter> implements QRCodeCovenant.MvpView, SurfaceHolder.Callback {

    private Camera mCamera;
    private SurfaceHolder mHolder;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Volatile because the UI thread clears it while the preview callback reads it. It is true
     * while a frame is queued or being decoded.
     */
    private volatile boolean mDecoding;
    private boolean mDone;

    @Override
    public QRCodePresenter createPresenter() {
        return new QRCodePresenter(this);
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_qr_code;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("扫一扫");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SurfaceView surfaceView = findViewById(com.garrerix.R.id.sv_preview);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new decode thread is made on each resume because onPause quits the previous one, and a
        // thread cannot be started twice.
        mDecodeThread = new HandlerThread("qr-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        // When the surface is already valid the camera is opened here, otherwise surfaceCreated
        // does it. The null check in openCamera stops a second open.
        if (mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        // The camera is released before the thread quits, so no new frame is posted afterwards.
        // quitSafely still lets an already queued decode finish.
        releaseCamera();
        mDecodeThread.quitSafely();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera() {
        // These guards make repeated calls from onResume and surfaceCreated harmless, and stop any
        // reopening after a scan.
        if (mCamera != null || mDone) return;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showToast("请先开启相机权限");
            finish();
            return;
        }
        try {
            // Camera.open with no argument opens the first back-facing camera. If that fails, the
            // catch below releases the camera and shows a toast.
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // Rotates only the on-screen preview for portrait; the frames passed to the callback
            // keep the sensor orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(this::onPreviewFrame);
            mCamera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            showToast("相机打开失败");
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * One frame is decoded at a time on the decode thread; frames arriving meanwhile are skipped.
     */
    private void onPreviewFrame(byte[] data, Camera camera) {
        // Frames arriving during a decode, or after a scan, are dropped rather than queued.
        if (mDecoding || mDone) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        mDecoding = true;
        mDecodeHandler.post(() -> {
            String text = null;
            try {
                // The whole frame serves as the crop area, without mirroring.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                        0, 0, size.width, size.height, false);
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (Exception ignored) {
                // No code in this frame.
            } finally {
                // reset clears the reader's state after every attempt, whether a code was found or
                // not, before the next frame.
                mReader.reset();
            }
            String found = text;
            runOnUiThread(() -> {
                // Cleared on the UI thread so the next preview callback may post another frame.
                // mDone is checked again in case a scan finished meanwhile.
                mDecoding = false;
                if (found != null && !mDone) onScanned(found);
            });
        });
    }

    private void onScanned(String text) {
        mDone = true;
        releaseCamera();
        // A web address opens the in-app browser with an empty title and the screen closes at
        // once. Other non-empty text is trimmed and searched, and the screen stays open until the
        // search answers.
        if (RegexUtil.isUrl(text)) {
            JumpUtil.Companion.jumpTo("/app/web", new BundleBuilder().putString("url", text).putString("title", "").create());
            setResult(RESULT_OK);
            finish();
        } else if (mvpPresenter != null && !TextUtils.isEmpty(text)) {
            mvpPresenter.searchFriend(IMHttpUtils.searchFriend(text.trim()));
        }
    }

    @Override
    public void onSearchFriendSuccess(BaseModel<List<UserSearchFriendEntity>> extend, List<UserSearchFriendEntity> list) {
        // An empty lookup closes the screen with a toast and without RESULT_OK.
        if (list == null || list.isEmpty()) {
            showToast("无效二维码");
            finish();
            return;
        }
        // The user's card offers "send message" to a friend and "add" otherwise.
        startActivity(SearchWhetherFriendActivity.class, new BundleBuilder().putSerializable("friendList", list.get(0)).create());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Both login callbacks close the screen. Success sets RESULT_OK, and failure shows the
     * server's message without setting it.
     */
    @Override
    public void onOneLoginSuccess(BaseModel<Object> s) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onOneLoginFailure(BaseModel<Object> s) {
        showToast(s.getMsg());
        finish();
    }
}
