/*
 * Serves a ViewPager with one zoomable page per chat message and shows the picture of each image
 * or file message. instantiateItem inflates a page and hands its PhotoView to showPic, which picks
 * a local file or a remote URL as the source. showPic also wires a long press that tries to decode
 * a QR code and then opens a PhotoListSelectPopup, and it offers a button that downloads the
 * original image. The popup's callbacks lead to saveImg, jumpForward or the in-app web route. A
 * finished original download announces its file path through a local broadcast.
 */
package com.garrerix.im.img;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.app.AppApplication;
import com.garrerix.popup.PhotoListSelectPopup;
import com.garrerix.ui.activity.ForwardSelectChatActivity;
import com.garrerix.utils.QrFontTask;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.utils.ImgSaveUtils;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.photoview.OnMatrixChangedListener;
import com.tencent.qcloud.tim.uikit.component.photoview.OnPhotoTapListener;
import com.tencent.qcloud.tim.uikit.component.photoview.OnSingleFlingListener;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 消息图片浏览 adapter
 */
public class SelectPhotoAdapter extends PagerAdapter {

    /**
     * Messages backing the pages. The constructor stores the caller's list without copying it, so
     * replaceAll changes that same list.
     */
    private List<V2TIMMessage> dataList;
    /**
     * Owning viewer, used as the Glide context and for the showLoading/hide pair around QR
     * decoding and saving.
     */
    private SelectPhotoViewActivity mActivity;
    private static final String TAG = "SelectPhotoAdapter";
    /**
     * Local-broadcast action sent after an original image finishes downloading.
     */
    private static final String BROADCAST_DOWNLOAD_COMPLETED_ACTION = "PhotoViewActivityDownloadOriginImageCompleted";
    /**
     * Extra key that carries the downloaded file's path in that broadcast.
     */
    private static final String DOWNLOAD_ORIGIN_IMAGE_PATH = "downloadOriginImagePath";
    /**
     * Receiver that clearBroadCast unregisters and resets to null.
     */
    private BroadcastReceiver downloadReceiver;
    /**
     * Remote URL of a file message, filled in asynchronously by showPic's getUrl callback and read
     * when the long-press popup is built. Every file-message page writes to this one field, and it
     * stays null until a callback succeeds.
     */
    private String mFileImageUrl;
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<>();
    /**
     * Rebuilt by initPopup on every long press. The save, download and QR paths dismiss whichever
     * instance is current at that moment.
     */
    private PhotoListSelectPopup mPhotoListSelectPopup;

    //view缩放过程中的监听
    public class MatrixChangeListener implements OnMatrixChangedListener {
        /**
         * The private constructor means only this adapter creates the listener, and its callback
         * ignores every zoom or pan change.
         */
        private MatrixChangeListener() {
        }

        @Override
        public void onMatrixChanged(RectF rect) {

        }
    }

    //view点击事件的监听
    public class PhotoTapListener implements OnPhotoTapListener {
        private PhotoTapListener() {
        }

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
        }
    }

    //view滑动事件的监听
    public class SingleFlingListener implements OnSingleFlingListener {
        private SingleFlingListener() {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returning true reports every fling as handled by this listener.
            return true;
        }
    }

    /**
     * Keeps references to both arguments; pages are built lazily in instantiateItem.
     */
    public SelectPhotoAdapter(SelectPhotoViewActivity activity, List<V2TIMMessage> messageList) {
        this.dataList = messageList;
        mActivity = activity;
    }

    /**
     * Builds a full-width popup anchored at the bottom of the screen. isQR tells the popup whether
     * the long-pressed bitmap held a decodable QR code, and the bitmap is kept so onIdentifyQr can
     * decode it again.
     */
    private void initPopup(PhotoView photoView, String url, V2TIMMessage message, Bitmap bitmap, boolean isQR) {
        mPhotoListSelectPopup = new PhotoListSelectPopup(TUIKit.getAppContext(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false, isQR);
        mPhotoListSelectPopup.setPopupGravity(Gravity.BOTTOM);
        mPhotoListSelectPopup.setPhotoListSelectListener(new PhotoListSelectPopup.PhotoListSelectListener() {
            @Override
            public void onClick(View view) {
                // For file messages the SDK is asked for a fresh URL before saving. Other messages
                // save the url argument, which is the original image's URL or "".
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                    message.getFileElem().getUrl(new V2TIMValueCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // Saving needs the storage permission, and saveImg runs only once it
                            // is granted, so a denial leaves the popup open.
                            PermissionUtils.request((Activity) view.getContext(), new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用存储功能，需要获取您的存储权限",
                                    new PermissionUtils.PermissionCallback() {
                                        @Override
                                        public void onPermissionsGranted(@NonNull List<? extends IPermission> grantPermissions) {
                                            saveImg(s);
                                        }
                                    });
                        }

                        @Override
                        public void onError(int i, String s) {
                            // The SDK callback can arrive off the main thread, so the toast and
                            // the dismiss are posted to the UI thread.
                            BackgroundTasks.getInstance().runOnUiThread(() -> {
                                ToastUtil.toastShortMessage("下载失败");
                                mPhotoListSelectPopup.dismiss();
                            });
                        }
                    });
                } else {
                    PermissionUtils.request((Activity) view.getContext(), new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用存储功能，需要获取您的存储权限",
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionsGranted(@NonNull List<? extends IPermission> grantPermissions) {
                                    saveImg(url);
                                }
                            });
                }

            }

            @Override
            public void onForwardClick(View view) {
                // The popup is dismissed before leaving for the forward screen.
                mPhotoListSelectPopup.dismiss();
                jumpForward(photoView, message);
            }

            @Override
            public void onIdentifyQr(View view) {
                // The loading indicator started here is hidden in both decoder outcomes below.
                mActivity.showLoading(BaseApplication.getInstances().getString(com.garrerix.iresource.R.string.common_load_more));
                new QrFontTask(mActivity, bitmap, "生成失败，请重试！", new QrFontTask.DecodeListener() {
                    @Override
                    public void onSuc(String text) {
                        // Only text that RegexUtil accepts as a URL opens the "/app/web" route,
                        // with that URL and an empty title. Any other decoded text shows an
                        // invalid-QR toast.
                        if (RegexUtil.isUrl(text)) {
                            JumpUtil.Companion.jumpTo("/app/web", CommonCalls.bundleWithTwoStrings("url", text, "title", "")
                                    .putBoolean("isNoVisibility", true)
                                    .putBoolean("isVisibilityClose", false)
                                    .create());
                        } else {
                            ToastUtils.showShort("无效二维码");
                        }
                        mActivity.hide();
                        mPhotoListSelectPopup.dismiss();
                    }

                    @Override
                    public void onError(String text) {
                        mActivity.hide();
                        mPhotoListSelectPopup.dismiss();
                    }
                }).execute();
            }
        });
    }

    /**
     * 跳转到转发界面
     */
    private void jumpForward(PhotoView view, V2TIMMessage message) {
        // Copies the message id, local custom int, sender and timestamp into a MessageInfo and
        // attaches the raw message. The result goes to ForwardSelectChatActivity as the
        // "messageInfo" extra, started from the Activity found behind the PhotoView's context.
        MessageInfo info = new MessageInfo();
        info.setId(message.getMsgID());
        info.setCustomInt(message.getLocalCustomInt());
        info.setFromUser(message.getSender());
        info.setMsgTime(message.getTimestamp());
        info.setTimMessage(message);
        Intent intent = new Intent(getActivityFromView(view), ForwardSelectChatActivity.class);
        intent.putExtra("messageInfo", info);
        getActivityFromView(view).startActivity(intent);
    }

    /**
     * 保存图片
     */
    private void saveImg(String url) {
        // Glide decodes the URL into a Bitmap, and onResourceReady runs on the main thread to save
        // it to the gallery, toast, dismiss the popup and hide loading. Only the success path is
        // handled here.
        Glide.with(mActivity)
                .asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                ImgSaveUtils.saveImageToGallery(mActivity, resource);
                ToastUtil.toastShortMessage("保存成功");
                mPhotoListSelectPopup.dismiss();
                mActivity.hide();
            }
        });

    }

    /**
     * Finds the source for one page and loads it into the PhotoView. A locally downloaded original
     * wins and ends the method early. Otherwise it tries the local file behind mCurrentUrl, then a
     * remote URL, and then shows the original-image button. It also attaches the long-press QR and
     * popup flow and the no-op gesture listeners.
     */
    private void showPic(PhotoView mPhotoView, TextView mViewOriginalBtn, V2TIMMessage v2TIMMessage) {
        //设置加载变量
        String mCurrentUrl = "";
        int mCurrentWidth = 0;
        int mCurrentHeight = 0;
        // A one-element array lets the anonymous listeners read a value that the loop below
        // reassigns.
        final V2TIMImageElem.V2TIMImage[] mCurrentOriginalImage = {null};
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            V2TIMImageElem imgEle = v2TIMMessage.getImageElem();
            List<V2TIMImageElem.V2TIMImage> imgList = imgEle.getImageList();
            for (V2TIMImageElem.V2TIMImage imgData : imgList) {
                // In the SDK's image list, type 0 is the original image and type 1 is the
                // thumbnail. The thumbnail's URL and size become the display defaults, and if a
                // type appears twice the last entry wins.
                if (imgData.getType() == 0) {
                    mCurrentOriginalImage[0] = imgData;
                }
                if (imgData.getType() == 1) {
                    mCurrentWidth = imgData.getWidth();
                    mCurrentHeight = imgData.getHeight();
                    mCurrentUrl = imgData.getUrl();
                }
            }
        } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            // For file messages, local custom data is treated as the picture's path or URL. The
            // remote URL is fetched in the background into mFileImageUrl for the popup's save
            // action.
            mCurrentUrl = v2TIMMessage.getLocalCustomData();
            v2TIMMessage.getFileElem().getUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    mFileImageUrl = s;
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
        Uri currentUri = FileUtil.getUriFromPath(mCurrentUrl);
        Matrix matrix = new Matrix();
        // A final copy for use inside the anonymous classes below.
        V2TIMImageElem.V2TIMImage finalMCurrentOriginalImage1 = mCurrentOriginalImage[0];
        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a BitmapDrawable can be scanned. Returning false leaves the long press
                // unconsumed.
                if (!(mPhotoView.getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
                BitmapDrawable bd = (BitmapDrawable) mPhotoView.getDrawable();
                Bitmap bitmap = bd.getBitmap();
                if (bitmap == null) return false;
                mActivity.showLoading(BaseApplication.getInstances().getString(com.garrerix.iresource.R.string.common_load_more));
                // The decode result only picks the popup mode: onSuc opens it with isQR true and
                // onError with false. Both choose the same save URL.
                new QrFontTask(mActivity, bitmap, "", new QrFontTask.DecodeListener() {
                    @Override
                    public void onSuc(String text) {
                        String mCurrentUrl = "";
                        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                            mCurrentUrl = mFileImageUrl;
                        } else {
                            // For image messages the save URL is the original image's URL, or ""
                            // when there is no original element.
                            mCurrentUrl = finalMCurrentOriginalImage1 == null ? "" : finalMCurrentOriginalImage1.getUrl();
                        }
                        initPopup(mPhotoView, mCurrentUrl, v2TIMMessage, bitmap, true);
                        mPhotoListSelectPopup.showPopupWindow();
                        mActivity.hide();
                    }

                    @Override
                    public void onError(String text) {
                        String mCurrentUrl = "";
                        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                            mCurrentUrl = mFileImageUrl;
                        } else {
                            mCurrentUrl = finalMCurrentOriginalImage1 == null ? "" : finalMCurrentOriginalImage1.getUrl();
                        }
                        initPopup(mPhotoView, mCurrentUrl, v2TIMMessage, bitmap, false);
                        mPhotoListSelectPopup.showPopupWindow();
                        mActivity.hide();
                    }
                }).execute();
                // Returns false even after the scan starts.
                return false;
            }
        });
        // A new identity matrix starts each page unzoomed.
        mPhotoView.setDisplayMatrix(matrix);
        mPhotoView.setOnMatrixChangeListener(new MatrixChangeListener());
        //单击事件监听
        mPhotoView.setOnPhotoTapListener(new PhotoTapListener());
        mPhotoView.setOnSingleFlingListener(new SingleFlingListener());

        //先定义图片的地址
        String imagePath = mCurrentOriginalImage[0] == null ? ""
                : ImageUtil.generateImagePath(TextUtils.isEmpty(mCurrentOriginalImage[0].getUUID()) ? "" : mCurrentOriginalImage[0].getUUID(),
                mCurrentOriginalImage[0].getType());
        // imagePath is where ImageUtil places the original image locally. It is "" when there is
        // no original element, and then imgs.exists() is false.
        File imgs = new File(imagePath);

        // No local original. The order tried is the local file behind mCurrentUrl, an http URL
        // through getImageBitmap, a file message's URL from the SDK, and otherwise getImageBitmap
        // with whatever mCurrentUrl holds.
        if (TextUtils.isEmpty(imagePath) || !imgs.exists()) {
            LoggerUtil.d(TAG, "图片地址：：没有下载");
            Uri uri = Uri.parse(mCurrentUrl);
            File file1 = new File(uri.getPath());
            if (file1.exists()) {
                mPhotoView.setImageURI(currentUri);
            } else {
                //加载网络图片
                if (mCurrentUrl.startsWith("http") && !TextUtils.isEmpty(mCurrentUrl)) {
                    // Remote thumbnails load through getImageBitmap at 200x200.
                    getImageBitmap(mPhotoView, mCurrentUrl, mCurrentUrl, mCurrentWidth, mCurrentHeight);
                } else {
                    if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                        // A file message whose local custom data is neither an existing file nor
                        // an http URL asks the SDK for the URL and lets Glide load it at full
                        // size.
                        v2TIMMessage.getFileElem().getUrl(new V2TIMValueCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Glide.with(mPhotoView.getContext())
                                        .load(s).into(mPhotoView);
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    } else {
                        getImageBitmap(mPhotoView, mCurrentUrl, mCurrentUrl, mCurrentWidth, mCurrentHeight);
                    }
                }
            }
        } else {
            LoggerUtil.d(TAG, "图片地址：：" + imagePath);
            try {
                // The local original is decoded and passed through ImgSaveUtils.compressBitmap
                // with 1024. If decoding returns null or throws, the view loads the URI directly.
                Bitmap bitmap = BitmapFactory.decodeFile((FileUtil.getUriFromPath(imagePath) == null ? "" : (FileUtil.getUriFromPath(imagePath)).getPath()));
                if (bitmap != null) {
                    mPhotoView.setImageBitmap(ImgSaveUtils.compressBitmap(bitmap, 1024));
                } else {
                    mPhotoView.setImageURI(FileUtil.getUriFromPath(imagePath));
                }
            } catch (Exception e) {
                mPhotoView.setImageURI(FileUtil.getUriFromPath(imagePath));
            }
            // The early return skips the original-image button, since the original is already
            // displayed.
            return;
        }
        // The button appears only when the original is not on disk.
        mViewOriginalBtn.setVisibility(View.VISIBLE);
        mViewOriginalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an original element, for example for file messages, a tap only shows a
                // toast.
                if (mCurrentOriginalImage[0] == null) {
                    ToastUtil.toastShortMessage("已展示原图");
                    return;
                }
                String path = ImageUtil.generateImagePath(mCurrentOriginalImage[0] == null ? ""
                                : (TextUtils.isEmpty(mCurrentOriginalImage[0].getUUID()) ? "" : mCurrentOriginalImage[0].getUUID()),
                        mCurrentOriginalImage[0] == null ? 0 : mCurrentOriginalImage[0].getType());
                // The SDK downloads to the same generateImagePath location that showPic checks, so
                // the next time this page is built it takes the local branch.
                finalMCurrentOriginalImage1.downloadImage(path, new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                        // For example, 300 of 1200 bytes gives 25 and shows "25%". A total size of
                        // 0 makes the double division NaN (0/0) or Infinity rather than throwing.
                        long progress = Math.round(progressInfo.getCurrentSize() * 1.0 * 100.0 / progressInfo.getTotalSize());
                        // Progress stops updating once the button is hidden.
                        if (mViewOriginalBtn.getVisibility() == View.INVISIBLE || mViewOriginalBtn.getVisibility() == View.GONE) {
                            return;
                        }
                        mViewOriginalBtn.setText(progress + "%");
                    }

                    @Override
                    public void onSuccess() {
                        String originImagePath = path;
                        // Decoding and view changes are posted to the UI thread because the SDK
                        // callback can run elsewhere.
                        BackgroundTasks.getInstance().runOnUiThread(() -> {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeFile((FileUtil.getUriFromPath(originImagePath) == null ? "" : (FileUtil.getUriFromPath(originImagePath)).getPath()));
                                if (bitmap != null) {
                                    mPhotoView.setImageBitmap(ImgSaveUtils.compressBitmap(bitmap, 1024));
                                } else {
                                    mPhotoView.setImageURI(FileUtil.getUriFromPath(originImagePath));
                                }
                            } catch (Exception e) {
                                mPhotoView.setImageURI(FileUtil.getUriFromPath(originImagePath));
                            }
                            mViewOriginalBtn.setText(mPhotoView.getContext().getString(com.tencent.qcloud.tim.uikit.R.string.completed));
                            // Removing the listener and hiding the button prevents a second
                            // download of the same original.
                            mViewOriginalBtn.setOnClickListener(null);
                            mViewOriginalBtn.setVisibility(View.INVISIBLE);
                            // 发送本地广播, 通知其他界面
                            Intent intent = new Intent();
                            intent.setAction(BROADCAST_DOWNLOAD_COMPLETED_ACTION);
                            intent.putExtra(DOWNLOAD_ORIGIN_IMAGE_PATH, originImagePath);
                            // Other screens listening on LocalBroadcastManager receive the action
                            // and the original's file path.
                            LocalBroadcastManager.getInstance(mPhotoView.getContext()).sendBroadcast(intent);
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // On failure only a toast is shown. The button keeps its last percentage
                        // text and its click listener, so a tap starts the download again.
                        BackgroundTasks.getInstance().runOnUiThread(() -> ToastUtil.toastShortMessage("下载失败"));
                    }
                });
            }
        });
    }

    /**
     * Unregisters through the Activity found behind the view. Setting the field to null makes
     * repeated calls do nothing.
     */
    public void clearBroadCast(View view) {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivityFromView(view)).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Walks the ContextWrapper chain; for example, a ContextThemeWrapper around an Activity is
     * unwrapped once. It returns null when the chain reaches a non-wrapper context without finding
     * an Activity.
     */
    public Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return null != dataList ? dataList.size() : 0;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        // This View-container overload releases the receiver before deferring to PagerAdapter.
        clearBroadCast(container);
        super.destroyItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity, because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After each page is removed, GlideUtil.GuideClearMemory runs with the application
        // instance.
        container.removeView((RelativeLayout) object);
        GlideUtil.GuideClearMemory(AppApplication.getInstances());
    }

    /**
     * 保存图片
     */
    public void downToLocalPic(String url) {
        // Performs blocking network and file I/O, while the UI steps are posted to the main
        // thread. The URL is opened and closed once first, so an unreachable URL fails before any
        // file is created.
        try {
            URL u = new URL(url);
            InputStream is = u.openStream();
            is.close();
            // The file goes into DCIM/Camera on external storage, named with the current epoch
            // milliseconds and ".jpg".
            String file_path = Environment.getExternalStorageDirectory()
                    + File.separator
                    + Environment.DIRECTORY_DCIM
                    + File.separator
                    + "Camera" + File.separator;
            String file_name = System.currentTimeMillis() + ".jpg";

            File file = new File(file_path, file_name);
            try (InputStream is2 = u.openStream();
                 FileOutputStream out = new FileOutputStream(file)) {
                int tempData;
                // Copies one byte at a time until read returns -1; try-with-resources closes both
                // streams.
                while ((tempData = is2.read()) != -1) {
                    out.write(tempData);
                }
            }
            Uri uri = Uri.fromFile(file);
            // The media-scanner broadcast asks the system to index the new file so it appears in
            // the gallery.
            TUIKit.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toastShortMessage(BaseApplication.getInstances().getString(com.garrerix.iresource.R.string.save_success));
                    mPhotoListSelectPopup.dismiss();
                    mActivity.hide();
                }
            });
        } catch (MalformedURLException e) {
            // A malformed URL and an I/O failure end the same way: a failure toast, the popup
            // dismissed and loading hidden on the main thread.
            e.printStackTrace();
            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toastShortMessage("下载失败");
                    mPhotoListSelectPopup.dismiss();
                    mActivity.hide();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toastShortMessage("下载失败");
                    mPhotoListSelectPopup.dismiss();
                    mActivity.hide();
                }
            });
        }
    }

    public void getImageBitmap(PhotoView iv, String url, String userIcon, int width, int height) {
        // Only iv and url are read. The image is sized to 200x200, skips the memory cache, and
        // caches source and result data on disk through DiskCacheStrategy.ALL.
        Glide.with(iv.getContext())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().override(200, 200))
                .into(iv);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent. container.addView attaches it, and the view itself is
        // returned as the page key.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(com.garrerix.R.layout.item_im_photo, null);
        PhotoView mPhotoView = view.findViewById(com.garrerix.R.id.im_photo);
        TextView mViewOriginalBtn = view.findViewById(com.garrerix.R.id.view_original_btn);
        // position indexes dataList directly, so it must be below getCount().
        showPic(mPhotoView, mViewOriginalBtn, dataList.get(position));
        container.addView(view);

        return view;
    }

    public List<V2TIMMessage> getDataList() {
        return dataList;
    }

    public void replaceAll(List<V2TIMMessage> dataSource) {
        // Null or empty input changes nothing and triggers no refresh, so the current pages stay.
        if (dataSource == null || dataSource.isEmpty()) {
            return;
        }
        // Contents are replaced inside the existing list object. When dataList is null, only the
        // refresh runs.
        if (dataList != null) {
            dataList.clear();
            dataList.addAll(dataSource);
        }
        // Tells the ViewPager to rebuild its pages from the updated list.
        notifyDataSetChanged();
    }
}
