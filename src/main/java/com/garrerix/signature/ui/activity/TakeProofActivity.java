/*
 * Launches the system camera for a photo or, when type is 3, a video, writing into a file under
 * the app's external files directory that is handed to the camera app as a FileProvider URI.
 * Control runs from initView or the capture button into startCapture, which may detour through the
 * camera permission request, then into onActivityResult. That step forwards a non-empty file to
 * the proof details route, or asks whether to quit. captureFile is the state carried between these
 * steps, and across recreation through the saved instance state.
 */
package com.garrerix.signature.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.garrerix.signature.R;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import java.io.File;

/**
 * Evidence capture (route /module_signature/takeProof): takes a photo (type 1) or records a video
 * (type 3) with the camera and hands the file to the evidence details page with the same type and
 * the verifyBean of the preserving identity.
 */
public class TakeProofActivity extends BaseMvpActivity {

    /**
     * Request codes tell the capture result in onActivityResult apart from the permission answer
     * in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAPTURE = 2001;
    public static final int REQUEST_CAMERA_PERMISSION = 2002;

    public int type;
    public SignatureVerifyBean verifyBean;
    /** File the camera writes the current capture to. */
    public File captureFile;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent().getExtras() != null) {
            // type defaults to 1 when the extra is absent. With no extras at all it stays 0, which
            // isVideo also treats as a photo, and verifyBean stays null.
            type = getIntent().getExtras().getInt("type", 1);
            verifyBean = (SignatureVerifyBean) getIntent().getExtras().getSerializable("verifyBean");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_take_proof;
    }

    @Override
    public void setTitleBar() {
        titleBar.setTitleMainText(isVideo() ? "录像取证" : "拍照取证");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_take_picture).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(android.view.View v) {
                startCapture();
            }
        });
        // A fresh start opens the camera at once. After recreation only the file path is restored,
        // so the pending capture result can still find its file, and the camera is not relaunched.
        if (savedInstanceState == null) {
            startCapture();
        } else {
            String path = savedInstanceState.getString("captureFile");
            if (path != null) {
                captureFile = new File(path);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    private boolean isVideo() {
        return type == 3;
    }

    public void startCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // App-specific external storage keeps movies and pictures in separate subdirectories,
        // which are created on first use.
        File dir = getExternalFilesDir(isVideo() ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // A millisecond timestamp names each capture, as in proof_<millis>.mp4, so a retry writes
        // a new file instead of reusing the previous one.
        captureFile = new File(dir, "proof_" + System.currentTimeMillis() + (isVideo() ? ".mp4" : ".jpg"));
        // The authority must match a FileProvider declared under that name for this package, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile);
        Intent intent = new Intent(isVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write to, and read, the content URI it receives in
        // EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no app can handle the capture intent, the exception is caught and only a toast is
        // shown.
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            showToast("无法打开相机");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Only a grant retries the capture. A denial shows a toast and leaves the screen open
            // with its capture button.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                showToast("为了正常使用拍照功能，需要获取您的相机权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Besides RESULT_OK, the file must exist with a non-zero length. A result with nothing
        // written therefore falls through to the dialog.
        if (resultCode == Activity.RESULT_OK && captureFile != null && captureFile.exists() && captureFile.length() > 0) {
            JumpUtil.Companion.jumpTo("/module_signature/proofDetails", new BundleBuilder()
                    .putInt("type", type)
                    .putString("path", captureFile.getAbsolutePath())
                    .putSerializable("verifyBean", verifyBean)
                    .create());
            // Finishing takes this screen off the back stack, so back from the details page does
            // not land on it.
            finish();
            return;
        }
        // Nothing was captured: leave, or try again.
        new AlertDialog.Builder(this)
                .setMessage("未完成取证，是否退出？")
                .setPositiveButton("退出", new TakeProofDialogClickListener(this, 0))
                .setNegativeButton("继续取证", new TakeProofDialogClickListener(this, 1))
                .setCancelable(false)
                .show();
    }

    /**
     * Static handler that takes the activity explicitly. It dismisses the dialog and closes the
     * screen without a capture.
     */
    public static void onTakeProofConfirm(TakeProofActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    /**
     * Dismisses the dialog and starts over, which re-checks the permission and creates a fresh
     * captureFile.
     */
    public static void onTakeProofCancel(TakeProofActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startCapture();
    }
}
