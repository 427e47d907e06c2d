/*
 * Bottom share sheet built on BasePopupWindow that shows a caller-supplied view inside
 * mContentLayout above share, friend, save and cancel buttons. setContentView in each constructor
 * runs onViewCreated, which binds the views and listeners. Share and friend taps dismiss the sheet
 * and then forward to the SharePopupOnClick given by setSharePopupOnClick. Save first asks for
 * storage permission; saveImg then renders the shown view to a 225x400 dp bitmap and hands it to
 * ImgSaveUtils. getAlbumStorageDir, saveBitmapToPNG and saveSignatureToGallery form a second path
 * that writes a downscaled PNG to external storage and requests a media scan.
 */
package com.garrerix.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.callback.SharePopupOnClick;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.ImgSaveUtils;
import com.dalrivia.module.ibase.utils.Md5Utils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class SharePopup extends BasePopupWindow {

    private RelativeLayout mContentLayout;
    private LinearLayout ll_wx;
    /**
     * Platform medium animation duration in milliseconds, read from the system resources once when
     * the class loads.
     */
    static final long DEFAULT_DURATION = Resources.getSystem().getInteger(
            android.R.integer.config_mediumAnimTime);

    /**
     * Receiver for the share and friend taps; both listeners call it without a null check, so it
     * must be set before either button can be tapped.
     */
    private SharePopupOnClick mSharePopupOnClick;

    /**
     * Initial visibility of the save row, read when onViewCreated runs; only the four-argument
     * constructor sets it before then, so the three-argument one leaves the row hidden.
     */
    private boolean mShowSave;

    private LinearLayout saveLayout;


    public SharePopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_share);
    }

    /**
     * Slides the sheet up from the bottom edge; both listener callbacks are empty, so the
     * animation is returned exactly as the builder makes it.
     */
    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.FROM_BOTTOM);
        return builder.toShow(new AnimationHelper.OnAnimationCreateListener() {
            @Override
            public void onAnimationCreated(@NonNull Animation animation) {

            }

            @Override
            public void onAnimationCreateFinish(@NonNull AnimationSet set) {

            }
        });
    }

    /**
     * Reverse of the show animation: the sheet slides back down past the bottom edge.
     */
    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.TO_BOTTOM);
        return builder.toDismiss(new AnimationHelper.OnAnimationCreateListener() {
            @Override
            public void onAnimationCreated(@NonNull Animation animation) {

            }

            @Override
            public void onAnimationCreateFinish(@NonNull AnimationSet set) {

            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        mContentLayout = findViewById(R.id.fl_content);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        ll_wx = findViewById(R.id.ll_wx);
        // Uses a plain click listener, unlike the other buttons' NoDoubleClickListener, so rapid
        // repeat taps are not filtered here; the sheet is dismissed before the callback runs.
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mSharePopupOnClick.onClick(view);
            }
        });

        findViewById(R.id.ll_friend).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
                mSharePopupOnClick.onFriendClick(view);
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
            }
        });

        // A tap that lands on the content container itself also closes the sheet.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        saveLayout = findViewById(R.id.ll_down);
        // Applies the flag captured before inflation; later changes go through setSaveVisibility
        // or saveEnable.
        saveLayout.setVisibility(mShowSave ? View.VISIBLE : View.GONE);
        saveLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Casts the button's context to Activity, so the popup must be built from an
                // Activity context; no denial callback is passed, so only a grant leads to
                // saveImg.
                PermissionUtils.request(
                        (Activity) view.getContext(),
                        new IPermission[]{
                                PermissionExt.getExtPermission()
                        },
                        "为了正常使用保存图片功能，需要获取您的存储权限",
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {

                                saveImg();
                            }
                        });

            }
        });
    }

    /**
     * Does nothing when no share view has been added. Otherwise it posts the work to a Handler on
     * the current thread's looper, so the capture runs in a later message rather than inside the
     * click. Child 0 is drawn at a fixed 225x400 dp, the same size setContentShareView(View, int)
     * gives it, and saved as share_invite_ plus the md5 of the current millis plus .jpg.
     */
    private void saveImg() {


        if (mContentLayout.getChildCount() > 0) {
            new Handler().post(() -> {
                Bitmap bitmap = ImgSaveUtils.viewToBitmap(mContentLayout.getChildAt(0), ScreenUtils.instance(mContentLayout.getContext()).dip2px(225), ScreenUtils.instance(mContentLayout.getContext()).dip2px(400), false);
                ImgSaveUtils.saveBitmap(mContentLayout.getContext(), bitmap, "share_invite_" + Md5Utils.md5("" + System.currentTimeMillis()) + ".jpg", new ImgSaveUtils.ImgSaveBitmapListener() {
                    @Override
                    public void onFail(String msg) {
                        Toasty.normal(mContentLayout.getContext(), msg,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String msg) {

                        Toasty.normal(mContentLayout.getContext(), BaseApplication.getInstances().getString(com.garrerix.iresource.R.string.save_success),
                                Toast.LENGTH_SHORT).show();

                    }
                });
                // The sheet closes as soon as saveBitmap returns, without waiting for onSuccess or
                // onFail; the toasts use the container's context.
                dismiss();
            });
        }

    }

    /**
     * Changes only the current visibility; unlike setSaveVisibility it leaves mShowSave untouched.
     */
    public void saveEnable(boolean show) {
        if (saveLayout != null) {
            saveLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Resolves dirName under the external storage root and creates just that one level with mkdir,
     * logging the result; the File is returned even if creation failed.
     */
    public File getAlbumStorageDir(String dirName) {
        File file = new File(Environment.getExternalStorageDirectory(), dirName);

        if (!file.exists()) {
            LoggerUtil.i("SharePopup", "create dir result = " + file.mkdir());
        }
        return file;
    }

    /**
     * Downscales bitmap so its longer side becomes 160 px with the aspect ratio kept, then writes
     * it to file as PNG at quality 100, whatever extension the file name carries.
     */
    public void saveBitmapToPNG(Bitmap bitmap, File file)
            throws IOException {
        // Every exception is caught and printed here. I/O failures are then passed on to callers
        // as the declared IOException.
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // fit the longer side to 160
            float newW = 160;
            float newH;
            // Example: 400x200 takes this branch, giving newW 160 and newH 200*0.4=80; 1080x1920
            // goes to the else branch, giving newH 160 and newW 1080*160/1920=90. A square image
            // also goes to the else branch and becomes 160x160.
            if (w > h) {
                newH = h * (160f / w);
            } else {
                newH = 160;
                newW = w * (160f / h);
            }
            // Both factors come out equal (160 divided by the longer side), so the matrix scales
            // uniformly.
            float scaleWidth = newW / w;
            float scaleHeight = newH / h;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // 创建一个新的画布
            new Canvas(newBitmap).drawColor(Color.TRANSPARENT);

            // try-with-resources closes the stream even when compress or flush throws.
            try (OutputStream os = new FileOutputStream(file)) {
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }
    }


    /**
     * Saves into the fbw directory under the same share_invite_ naming as saveImg, then broadcasts
     * a media-scanner intent for that file so the gallery can index it; when the write throws, the
     * broadcast is skipped and false is returned.
     */
    public boolean saveSignatureToGallery(Context context, Bitmap bitmap) {
        boolean result = false;
        try {
            File photo = new File(getAlbumStorageDir("fbw"), "share_invite_" + Md5Utils.md5("" + System.currentTimeMillis()) + ".jpg");
            saveBitmapToPNG(bitmap, photo);
            // saveBitmapToPNG passes on I/O failures, so result is true only when the write went through.
            result = true;
            // 最后通知图库更新
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(photo.getPath()))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Replaces whatever the container holds with shareView, or just empties it when shareView is
     * null, and centres the content; nothing happens while the container is unbound.
     */
    public void setContentShareView(View shareView) {

        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
            if (shareView != null) {
                mContentLayout.addView(shareView);
            }
            mContentLayout.setGravity(Gravity.CENTER);
        }

    }

    /**
     * Gives shareView fixed 225x400 dp params, pinned to the parent's bottom and centred
     * horizontally, with bottom used as a dp margin (20 becomes dip2px(20) pixels); shareView must
     * be non-null because its params are set before it is added.
     */
    public void setContentShareView(View shareView, int bottom) {

        if (mContentLayout != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.instance(getContext()).dip2px(225), ScreenUtils.instance(getContext()).dip2px(400));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = ScreenUtils.instance(getContext()).dip2px(bottom);
            shareView.setLayoutParams(layoutParams);
            mContentLayout.removeAllViews();
            mContentLayout.addView(shareView);
        }

    }

    /**
     * Stores the flag for onViewCreated and, once the row exists, applies it at once.
     */
    public void setSaveVisibility(boolean show) {
        mShowSave = show;
        if (saveLayout != null) {
            saveLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setSharePopupOnClick(SharePopupOnClick sharePopupOnClick) {
        mSharePopupOnClick = sharePopupOnClick;
    }


    /**
     * Order matters here: mShowSave is assigned before setContentView runs, since onViewCreated reads it.
     */
    public SharePopup(Context context, int width, int height, boolean showSave) {
        super(context, width, height);

        mShowSave = showSave;

        setContentView(R.layout.popup_share);
    }

    /**
     * Static entry to saveImg that skips the storage-permission request the save button performs.
     */
    public static void runSaveImg(SharePopup popup) {
        popup.saveImg();
    }

}
