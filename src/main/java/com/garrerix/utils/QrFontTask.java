/*
 * Decodes a barcode or QR code from a bitmap off the main thread with ZXing and reports the text
 * back on the main thread. doInBackground first tries a hybrid binarizer and, if decoding throws,
 * retries once with a global histogram binarizer on the same luminance source. onPostExecute
 * treats null or empty text as failure, showing the error tip as a toast when it is not empty and
 * calling onError; otherwise it calls onSuc with the text.
 */
package com.garrerix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.lang.ref.WeakReference;
import java.util.EnumMap;

public class QrFontTask extends AsyncTask<Void, Void, String> {

    private WeakReference<Context> mContext;
    private String mErrorTip;
    private Bitmap mBitmap;
    private DecodeListener mListener;

    public QrFontTask(Context context, Bitmap bitmap, String errorTip, DecodeListener listener) {
        this.mContext = new WeakReference<Context>(context);
        this.mBitmap = bitmap;
        this.mErrorTip = errorTip;
        this.mListener = listener;
    }

    @Override
    public String doInBackground(Void... params) {
        Bitmap bitmap = this.mBitmap;
        // The same hint map is passed to both decode attempts, so the retry looks for the same
        // formats.
        EnumMap hints = QRCodeDecoder.ALL_HINT_MAP;
        String result = null;
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Copies every ARGB pixel row by row with a stride equal to the width; a 100x50 bitmap
            // gives a 5000-int array.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception e) {
            e.printStackTrace();
            // 混合二值化失败时，改用全局直方图二值化再试一次
            if (source != null) {
                try {
                    result = new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
            // Null when both passes fail, which onPostExecute turns into the error path.
            return result;
        }
    }

    @Override
    public void onPostExecute(String result) {

        if (TextUtils.isEmpty(result)) {
            if (!TextUtils.isEmpty(mErrorTip)) {
                ToastUtils.showShort(mErrorTip);
            }
            if (mListener != null) {
                mListener.onError(mErrorTip);
            }
        } else {
            if (mListener != null) {
                mListener.onSuc(result);
            }
        }
    }

    public interface DecodeListener {
        void onSuc(String result);

        void onError(String error);
    }

}
