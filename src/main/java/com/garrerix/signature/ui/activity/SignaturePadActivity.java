/*
 * Lets the user draw a signature and saves it as a scaled image under the public Pictures
 * directory. On save, it first requests storage permission. It then scales the drawing so its
 * longer side is 160 pixels and writes it as PNG data into an "fbw" folder. The pad's listener
 * disables the clear and save buttons while a stroke is drawn and after clearing, and re-enables
 * them once the signature is done. Both buttons share one NoDoubleClickListener, routed by view
 * id. Leaving through onBackPressed always sets RESULT_OK with a "signaturePath" extra, which is
 * null unless a save succeeded. Font scale is pinned to 1.0 before the layout is set.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.iresource.R;
import com.garrerix.signature.contract.SignaturePadContract;
import com.garrerix.signature.presenter.SignaturePadPresenter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.dalrivia.module.ibase.utils.Md5Utils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.widget.signature.CustomSignaturePad;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class SignaturePadActivity extends BaseMvpActivity<SignaturePadPresenter> implements SignaturePadContract.MvpView {
    private static final String TAG = "SignaturePadActivity";
    private CustomSignaturePad mCustomSignaturePad;
    private RadiusTextView mRtClear;
    private RadiusTextView mRtSave;
    /**
     * Assigned only after the file is written and the media scan is broadcast; otherwise it stays
     * null.
     */
    private String mSavePath;
    private TextView mTvHint;

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.activity_signaturepad;
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Runs before the content view is set, so the layout inflates with the fixed font scale.
        initFontScale();
    }

    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        // mkdir creates only the last folder. Its result is just logged; if creation fails, the
        // later file write throws an IOException that saveSignatureToGallery catches.
        if (!file.exists()) {
            boolean result = file.mkdir();
            LoggerUtil.i(TAG, "create dir result = " + result);
        }
        return file;
    }

    public void initFontScale() {
        // 获取当前Configuration
        Configuration configuration = getResources().getConfiguration();
        // 将用户设置的字体大小设置回统一的标准值
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 设置scaledDensity，保证DP值的统一
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // 将被改变后的字体恢复成系统默认效果
        getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mCustomSignaturePad = findViewById(com.garrerix.signature.R.id.csp_view);
        mRtClear = findViewById(com.garrerix.signature.R.id.rt_clear);
        mRtSave = findViewById(com.garrerix.signature.R.id.rt_save);
        mTvHint = findViewById(com.garrerix.signature.R.id.tv_hint);
        mRtClear.setOnClickListener(doubleClickListener);
        mRtSave.setOnClickListener(doubleClickListener);
        mCustomSignaturePad.setOnSignedListener(new CustomSignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                mTvHint.setVisibility(View.GONE);
                // Both buttons stay disabled while the user is drawing.
                mRtClear.setEnabled(false);
                mRtSave.setEnabled(false);
            }

            @Override
            public void onSigned() {
                mRtClear.setEnabled(true);
                mRtSave.setEnabled(true);
            }

            @Override
            public void onClear() {
                mTvHint.setVisibility(View.VISIBLE);
                mRtClear.setEnabled(false);
                mRtSave.setEnabled(false);
            }
        });
    }

    NoDoubleClickListener doubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(@Nullable View v) {
            viewClick(v);
        }
    };

    private void viewClick(View v) {
        int id = v.getId();
        if (com.garrerix.signature.R.id.rt_clear == id) {
            mCustomSignaturePad.clearView();
        } else if (com.garrerix.signature.R.id.rt_save == id) {
            // The save work runs only from the granted callback.
            PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用保存功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedList) {
                    checkPermission();
                }
            });
        }
    }

    private void checkPermission() {
        // A null bitmap is treated like a failed save and shows the same failure toast.
        Bitmap savePic = mCustomSignaturePad.getTransparentSignatureBitmap(true);

        if (savePic != null) {
            boolean saveSuccess = saveSignatureToGallery(savePic);
            if (!saveSuccess) {
                Toasty.normal(this, getString(R.string.signature_pad_save_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toasty.normal(this, getString(R.string.signature_pad_save_fail), Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the save worked, so the caller always gets RESULT_OK and must check
        // the path for null.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("signaturePath", mSavePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mCustomSignaturePad != null) {
            // A configuration change such as rotation wipes the drawing.
            mCustomSignaturePad.clear();
        }
    }

    @Override
    public void onDestroy() {
        mCustomSignaturePad.clear();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void saveBitmapToPNG(Bitmap bitmap, File photo) throws IOException {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float mScaleWidth = 160.0f;
            float mScaleHeigth;
            //等比例缩放
            if (width > height) {
                mScaleHeigth = height * (160.0f / width);
            } else {
                mScaleHeigth = 160.0f;
                mScaleWidth = width * (160.0f / height);
            }
            // Turns the target sizes into scale factors for the matrix, such as 160/800 = 0.2.
            mScaleWidth = mScaleWidth / width;
            mScaleHeigth = mScaleHeigth / height;
            Matrix matrix = new Matrix();
            matrix.postScale(mScaleWidth, mScaleHeigth);
            // Produces a scaled, filtered copy of the whole source bitmap.
            Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Canvas cv = new Canvas(newBmp);
            cv.drawColor(0x00000000);//透明
            try (OutputStream output = new FileOutputStream(photo)) {
                newBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps non-IO exceptions, such as runtime errors from createBitmap, so callers only
            // need to catch IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    public boolean saveSignatureToGallery(Bitmap signature) {
        boolean result = false;

        try {
            File dir = getAlbumStorageDir("fbw");
            // The name is unique per millisecond, built from an MD5 of the current time.
            String name = "signature_" + Md5Utils.md5(System.currentTimeMillis() + "") + ".jpg";
            final File photo = new File(dir, name);
            saveBitmapToPNG(signature, photo);

            // Asks the media scanner to index the new file so it shows up in the gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photo.getPath()))));
            mSavePath = photo.getPath();

            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(R.string.signature_pad_title));
    }

    @Override
    public SignaturePadPresenter createPresenter() {
        return new SignaturePadPresenter(this);
    }
}
