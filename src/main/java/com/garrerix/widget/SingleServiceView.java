/*
 * Lays out, top to bottom on a white padded background, a centred fixed title and a 200dp square
 * ImageView. setQrImg puts the QR bitmap into that image, and the whole view is then drawn as one
 * picture.
 */
package com.garrerix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belratro.common.utils.SizeUtil;

/**
 * The single-service QR card that is drawn into a picture and saved: a title over the QR code.
 */
public class SingleServiceView extends LinearLayout {

    private final ImageView mQrImg;

    public SingleServiceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int padding = SizeUtil.dp2px(16f);
        setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("扫码购买单次服务");
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mQrImg = new ImageView(context);
        // dp2px converts to pixels, so the QR square has the same physical size on any screen
        // density.
        int size = SizeUtil.dp2px(200f);
        LayoutParams params = new LayoutParams(size, size);
        params.topMargin = SizeUtil.dp2px(12f);
        addView(mQrImg, params);
    }

    /**
     * Only the image changes here; the title is fixed in the constructor.
     */
    public void setQrImg(Bitmap bitmap) {
        mQrImg.setImageBitmap(bitmap);
    }
}
