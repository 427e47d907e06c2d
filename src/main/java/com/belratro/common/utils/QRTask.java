/*
 * Encodes a string into a square QR bitmap in the background and delivers it on the main thread.
 * doInBackground turns the ZXing BitMatrix into opaque black and white pixels sized from the
 * dp_210 dimension. onPostExecute then stores the bitmap, notifies the listener and fills the
 * ImageView, or, on null, calls onQrError and shows a toast. One constructor binds an ImageView
 * and the other a listener, so each instance has only one of them.
 */
package com.belratro.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.belratro.common.R;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 生成二维码
 */
public class QRTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Weak references let a closed screen's context and view be collected while the task is still
     * running.
     */
    private WeakReference<Context> mContext;
    private WeakReference<ImageView> mImageView;

    private Bitmap mBitmap;
    private QrTaskListener mListener;

    public QRTask(Context context, ImageView imageView) {
        mContext = new WeakReference<>(context);
        mImageView = new WeakReference<>(imageView);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public Bitmap doInBackground(String... str) {
        Bitmap bitmap = null;
        // Only the first argument is encoded; a null or empty string returns null and takes the
        // failure path.
        if (TextUtils.isEmpty(str[0])) {
            return null;
        }
        Context context = mContext.get();
        if (null == context) {
            return null;
        }
        // Pixel size of both sides, e.g. 630 px gives a 630x630 BitMatrix and a pixel array of
        // 396900 entries.
        int qrSize = context.getResources().getDimensionPixelOffset(R.dimen.dp_210);
        Map<EncodeHintType, Object> hints = QRCodeEncoder.HINTS;
        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(str[0], BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
            int[] pixels = new int[qrSize * qrSize];
            for (int y = 0; y < qrSize; y++) {
                for (int x = 0; x < qrSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: set modules become opaque black, all others opaque
                        // white.
                        pixels[y * qrSize + x] = 0xff000000;
                    } else {
                        pixels[y * qrSize + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrSize, 0, 0, qrSize, qrSize);

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
            return null;
        }

        return bitmap;
    }


    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (null != bitmap) {
            if (null != mListener) {
                mListener.onQrSuc(bitmap);
            }
            setBitmap(bitmap);
            // mImageView is null when the listener constructor was used, so only the listener is
            // served.
            ImageView imageView = null != mImageView ? mImageView.get() : null;
            if (null != imageView) {
                imageView.setImageBitmap(bitmap);
            }

        } else {
            if (null != mListener) {
                mListener.onQrError();
            }
            Context context = mContext.get();
            if (null != context) {
                Toast.makeText(context, "生成失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public interface QrTaskListener {
        void onQrSuc(Bitmap bitmap);

        void onQrError();
    }

    /**
     * Leaves mImageView null, so results go only to the listener and the stored bitmap.
     */
    public QRTask(Context context, QrTaskListener listener) {
        mContext = new WeakReference<>(context);
        mListener = listener;
    }
}
