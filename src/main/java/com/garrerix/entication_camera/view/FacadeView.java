/*
 * A frame layout stacking the camera surface, the hint text, and a mask drawn over both in
 * dispatchDraw. The frame is a rectangle of the set size, clamped to the view and centred; the
 * mask is darkened everywhere except there, and the hint sits just above it. takeRectPicture
 * captures through the shared camera, turns the picture upright, maps the frame from view pixels
 * to picture pixels and crops it, then writes a JPEG to the cache and reports the path or an error
 * message to the listener.
 */
package com.garrerix.entication_camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrerix.entication_camera.TakePhotoListener;
import com.garrerix.entication_camera.control.CameraControlManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The licence-photo camera: the preview under a dimmed mask with a clear frame in the middle, a
 * hint telling how to hold the licence, and a capture that keeps only the framed part.
 */
public class FacadeView extends FrameLayout {

    /**
     * Black at 0x99 alpha, so the preview stays partly visible under the mask.
     */
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * CLEAR mode erases pixels, cutting the frame hole in the mask.
     */
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView mRemindView;
    /**
     * Zero until setTransParentRectWH is called, which gives an empty frame.
     */
    private int mRectWidth;
    private int mRectHeight;

    public FacadeView(Context context) {
        this(context, null);
    }

    public FacadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Software drawing together with saveLayer lets the CLEAR paint erase the mask to
        // transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Added first, so the hint and the mask drawn afterwards lie over the preview.
        addView(new CameraSurfaceView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskPaint.setColor(0x99000000);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3);
        mRemindView = new TextView(context);
        mRemindView.setTextColor(Color.WHITE);
        mRemindView.setGravity(Gravity.CENTER);
        addView(mRemindView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        setRemindView(0);
    }

    /**
     * Size of the clear frame in pixels.
     */
    public void setTransParentRectWH(int width, int height) {
        this.mRectWidth = width;
        this.mRectHeight = height;
    }

    /**
     * The hint over the frame: 0 for a licence held upright, 1 for one held sideways.
     */
    public void setRemindView(int type) {
        mRemindView.setText(type == 1 ? "请将横版营业执照放入框内" : "请将竖版营业执照放入框内");
    }

    private Rect getFrameRect() {
        // Clamped to the view and centred: a 1080x1920 view with a 900x600 frame gives left 90 and
        // top 660.
        int w = Math.min(mRectWidth, getWidth());
        int h = Math.min(mRectHeight, getHeight());
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The mask and its hole go on a separate layer so CLEAR erases only the mask, not the
        // preview; the layer is restored before the border so the border stays visible.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        Rect frame = getFrameRect();
        canvas.drawRect(frame, mClearPaint);
        canvas.restoreToCount(count);
        canvas.drawRect(frame, mBorderPaint);
        // Sets the hint 16 pixels above the frame, never above the view's top.
        mRemindView.setY(Math.max(0, frame.top - mRemindView.getHeight() - 16));
    }

    /**
     * Takes a picture and saves the framed part as a JPEG in the app's cache; the listener gets
     * its path. With isFull the whole picture is kept.
     */
    public void takeRectPicture(boolean isFull, TakePhotoListener listener) {
        Camera camera = CameraControlManager.getInstance().getCamera();
        if (camera == null) {
            listener.onError("相机未打开");
            return;
        }
        // Frame and view size are read now, on the UI thread, for use in the later picture
        // callback.
        Rect frame = getFrameRect();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        camera.takePicture(null, null, (data, cam) -> {
            try {
                Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (picture == null) {
                    listener.onError("拍照失败，请重试");
                    return;
                }
                // The sensor picture is landscape; turn it to match the portrait preview.
                Matrix matrix = new Matrix();
                // Turning by 90 degrees matches the display orientation set when the camera was
                // opened.
                matrix.postRotate(90);
                Bitmap rotated = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
                Bitmap result = rotated;
                // With isFull, or with no view size yet, the whole rotated picture is kept.
                if (!isFull && viewWidth > 0 && viewHeight > 0) {
                    // Scale factors from view to picture pixels: a 3024x4032 rotated picture in a
                    // 1080x1920 view gives sx 2.8 and sy 2.1, so frame left 90 becomes 252.
                    float sx = rotated.getWidth() / (float) viewWidth;
                    float sy = rotated.getHeight() / (float) viewHeight;
                    int left = Math.max(0, (int) (frame.left * sx));
                    int top = Math.max(0, (int) (frame.top * sy));
                    // Clamped so the crop never runs past the picture's right or bottom edge.
                    int width = Math.min(rotated.getWidth() - left, (int) (frame.width() * sx));
                    int height = Math.min(rotated.getHeight() - top, (int) (frame.height() * sy));
                    result = Bitmap.createBitmap(rotated, left, top, width, height);
                }
                // A new time-stamped name per shot, so earlier photos are not overwritten.
                File file = new File(getContext().getCacheDir(), "licence_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    result.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                // takePicture stops the preview; it is restarted here before the listener is told.
                cam.startPreview();
                listener.onSuccess(file.getAbsolutePath());
            } catch (IOException | RuntimeException e) {
                // Decode, crop and write failures all end here and reach the listener as an error
                // message.
                listener.onError("保存照片失败，请重试");
            }
        });
    }
}
