/*
 * Plays a video from a url passed in through the intent extras. When a chat message comes with it,
 * a long press offers a popup to save or forward that message's media. beforeSetView reads the
 * extras, and initView builds the popup only if a message is present, then calls setData, which
 * wires a CustomStandardVideoController whose long press opens the popup. Saving downloads the
 * message's video or file element into a folder on external storage while showing a progress
 * dialog, then registers the result with the media store through saveVideoToSystemAlbum and
 * copyFile. The lifecycle callbacks pause, resume and release the player, and the back key goes to
 * the player first.
 */
package com.garrerix.im.video;

import app.strings.StringHelper;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.title.TitleBarView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.garrerix.popup.PhotoListSelectPopup;
import com.garrerix.ui.activity.ForwardSelectChatActivity;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.xuexiang.xaop.cache.XDiskCache;
import com.xuexiang.xutil.file.FileUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;

public class OpenVideoViewActivity extends BaseActivity {

    VideoView vv_player;

    /**
     * These are filled from the intent extras in beforeSetView: the playback url, the cover image
     * url and the chat message whose media can be saved or forwarded. Each stays null when there
     * are no extras.
     */
    private String mUrl;
    private String urlImg;
    private MessageInfo mMessageInfo;
    private List<MessageInfo> list;
    /**
     * This is built only when mMessageInfo is non-null, so the long-press handler in setData and
     * onDestroy both null-check it.
     */
    private PhotoListSelectPopup mPhotoListSelectPopup;

    @Override
    public void beforeSetView() {
        // This runs before the layout is set, so initView can rely on these fields.
        if (getIntent().getExtras() != null) {
            mUrl = getIntent().getExtras().getString("url");
            urlImg = getIntent().getExtras().getString("urlImg");
            mMessageInfo = (MessageInfo) getIntent().getExtras().getSerializable("msg");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_open_video_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);

        vv_player = findViewById(R.id.vv_player);
        // The title bar background is cleared so the video shows behind it.
        titleBar.setBackground(null);
        titleBar.i(this, true);

        if (mMessageInfo != null) {
            initPopup();
        }

        // Without a url the player is never configured or started.
        if (mUrl != null) {
            setData(mUrl, OpenVideoViewActivity.this,urlImg);
        }
    }

    /**
     * The dialog is created on the first save and reused for later saves, and the download
     * callbacks update and dismiss it.
     */
    ProgressDialog pd;

    private void initPopup() {
        mPhotoListSelectPopup = new PhotoListSelectPopup(TUIKit.getAppContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPhotoListSelectPopup.setPopupGravity(Gravity.BOTTOM);

        mPhotoListSelectPopup.setPhotoListSelectListener(new PhotoListSelectPopup.PhotoListSelectListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before any check, so it closes even when the save is
                // refused.
                mPhotoListSelectPopup.dismiss();
                if (null == mMessageInfo) {
                    ToastUtil.toastShortMessage("该文件不能保存");
                    return;
                }
                String saveDir = Environment.getExternalStorageDirectory().getPath() + "/fbw";
                if (pd == null) {
                    pd = new ProgressDialog(OpenVideoViewActivity.this);
                }
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pd.setMessage("下载中...");
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                // A video element takes priority, and the file element is tried only when the
                // message has no video element.
                V2TIMVideoElem videoElem = mMessageInfo.getTimMessage().getVideoElem();
                if (videoElem != null) {
                    // Only the last path segment of the UUID is kept, so "x/y/clip.mp4" becomes
                    // "clip.mp4" and the target stays inside saveDir. "." and ".." are refused
                    // because they would name the folder itself or its parent.
                    String videoName = baseName(videoElem.getVideoUUID());
                    if (".".equals(videoName) || "..".equals(videoName)) {
                        ToastUtil.toastLongMessage("下载失败");
                        pd.dismiss();
                        return;
                    }
                    final String finalPath1 = StringHelper.joinTwo(saveDir, videoName);
                    videoElem.downloadVideo(finalPath1, new V2TIMDownloadCallback() {
                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                            // Progress is a percentage computed in double arithmetic: 512 of 2048
                            // bytes gives 0.25 * 100 = 25, and the int cast truncates 33.3 to 33.
                            int progress = (int) (progressInfo.getCurrentSize() * 1.0 / progressInfo.getTotalSize() * 100);
                            pd.setProgress(progress);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.toastLongMessage("下载失败");
                            pd.dismiss();
                        }

                        @Override
                        public void onSuccess() {
                            // Once the file is on disk it is registered with the media store, and
                            // that method shows its own success or failure toast.
                            saveVideoToSystemAlbum(finalPath1, OpenVideoViewActivity.this);
                            pd.dismiss();
                        }
                    });
                    return;
                }
                V2TIMFileElem fileElem = mMessageInfo.getTimMessage().getFileElem();
                if (fileElem != null) {
                    // The same last-segment rule as for the video is applied to the file element's
                    // name.
                    String fileName = baseName(fileElem.getFileName());
                    if (".".equals(fileName) || "..".equals(fileName)) {
                        ToastUtil.toastLongMessage("下载失败");
                        pd.dismiss();
                        return;
                    }
                    final String finalPath = StringHelper.joinTwo(saveDir, fileName);
                    fileElem.downloadFile(finalPath, new V2TIMDownloadCallback() {
                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                            int progress = (int) (progressInfo.getCurrentSize() * 1.0 / progressInfo.getTotalSize() * 100);
                            pd.setProgress(progress);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.toastLongMessage("下载失败");
                            pd.dismiss();
                        }

                        @Override
                        public void onSuccess() {
                            saveVideoToSystemAlbum(finalPath, OpenVideoViewActivity.this);
                            pd.dismiss();
                        }
                    });
                    return;
                }
            }

            @Override
            public void onForwardClick(View v) {
                // Forwarding passes the whole message, not a local file, to the chat picker
                // screen.
                mPhotoListSelectPopup.dismiss();
                if (null == mMessageInfo) {
                    ToastUtil.toastShortMessage("该文件不能转发");
                    return;
                }
                startActivity(ForwardSelectChatActivity.class, new BundleBuilder()
                        .putSerializable("messageInfo", mMessageInfo).create());
            }

            @Override
            public void onIdentifyQr(View v) {

            }

        });
    }

    /**
     * File.getName keeps the text after the last separator, and null passes through as null.
     */
    private static String baseName(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * 保存视频到系统相册
     */
    public static boolean saveVideoToSystemAlbum(String file, Context context) {
        // Any exception thrown in this block, including one from the resolver, ends in a failure
        // toast and a return of false.
        try {
            ContentResolver resolver = context.getContentResolver();
            // The row holds only the title, mime type and size; the timestamp argument is not used
            // by getVideoContentValues.
            ContentValues values = getVideoContentValues(new File(file), System.currentTimeMillis());
            Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // The bytes are streamed into the new media-store entry only when both the device and
            // the app's target are Android 10 or later; otherwise the entry is inserted without
            // copying.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                try {
                    OutputStream outputStream = context.getContentResolver().openOutputStream(insertUri);
                    // copyFile closes the output stream, which completes the write to the content
                    // URI.
                    if (!copyFile(file, outputStream)) {
                        ToastUtil.toastLongMessage("下载失败");
                        return false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.toastLongMessage("下载失败");
                    return false;
                }
            }
            // The scan broadcast is sent with the inserted content URI on both branches before
            // success is reported.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri));
            ToastUtil.toastLongMessage("下载成功");
            return true;
        } catch (Exception e) {
            ToastUtil.toastLongMessage("下载失败");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the media-store row for a video: the file name as the title, a fixed video/mp4 mime
     * type and the current file length. A missing file yields a length of 0.
     */
    public static ContentValues getVideoContentValues(File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("mime_type", "video/mp4");
        localContentValues.put("_size", paramFile.length());
        return localContentValues;
    }

    /**
     * Copies the file to the stream in 1444-byte chunks. Both streams are closed when the copy
     * ends. Returns false when the file is missing or any exception occurs.
     */
    public static boolean copyFile(String oldPath, OutputStream outputStream) {
        LoggerUtil.d("", "oldPath = " + oldPath);
        InputStream inStream = null;
        try {
            File oldFile = new File(oldPath);
            // A missing source returns false without writing, but the finally block still closes
            // the caller's stream.
            if (oldFile.exists()) { //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                byte[] buffer = new byte[1444];
                int length;
                int byteSum = 0;
                // read returns -1 at the end of the file, and each chunk writes only the bytes
                // actually read, so the final short chunk is not padded.
                while ((length = inStream.read(buffer)) != -1) {
                    byteSum += length; //字节数 文件大小
                    System.out.println(byteSum);
                    outputStream.write(buffer, 0, length);
                }
                inStream.close();
                outputStream.close();
                return true;
            } else {
                LoggerUtil.w("", "文件(" + oldPath + ")不存在。");
            }
        } catch (Exception e) {
            LoggerUtil.e("", "复制单个文件操作出错");
            e.printStackTrace();
        } finally {
            // These closes cover the exception and missing-file paths; on success the streams were
            // already closed above.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * 删除文件
     * 如果 [directorypath] 是文件则将其删除，否则返回 false
     *
     * @param directorypath 目录路径
     */
    public static boolean delete(String directorypath) {
        // Only regular files are deleted. A directory path returns false without touching its
        // contents, and a missing path is logged before returning false.
        File target = new File(directorypath);
        if (!target.exists()) {
            LoggerUtil.e("", "删除文件失败:" + directorypath + "不存在！");
            return false;
        }
        if (target.isFile()) {
            //如果目标文件是文件，则直接删除这个文件
            return deleteSingleFile(directorypath);
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 文件路径
     * @return true 删除成功，false 删除失败
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是文件，则直接删除
        if(file.exists() && file.isFile()){
            if(file.delete()){
                return true;
            }
            else{
                return false;
            }
        }
        else{
            return false;
        }
    }

    /**
     * Chooses between playing directly and downloading first. A url containing "http" is looked up
     * in XDiskCache and is downloaded only when no cached path is stored or that path no longer
     * exists on disk.
     */
    private void openFile() {
        String url = mUrl;
        if (!TextUtils.isEmpty(url)) {
            //判断是否是http/https网络路径
            if (url.contains("http") || url.contains("https")) {
                //判断是否存在缓存
                String cachePath = (String) XDiskCache.getInstance().load(url);
                //判断文件是否存在
                if (TextUtils.isEmpty(cachePath) || !FileUtils.isFileExists(cachePath)) {
                    startDownload(url);
                } else {
                    // With a valid cache entry, the original url is still what gets passed to
                    // setData.
                    setData(url, OpenVideoViewActivity.this,"");
                }
            } else {
                // Paths without "http" are played as given, with no cache lookup.
                setData(url, OpenVideoViewActivity.this,"");
            }
        } else {
            showToast("文件路径无效！");
        }
    }

    /**
     * Downloads into the external storage root under one fixed file name, so every download
     * targets the same file.
     */
    private void startDownload(final String fileUri) {
        GetBuilder builder = new GetBuilder();
        builder.url = fileUri;
        builder.build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "gson-2.2.1.jar") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // showLoading is called on every progress tick, and onError hides it with
                        // hide().
                        showLoading();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        String resultPath = response.getPath();
                        // Stores the downloaded path and the source url in the disk cache, then
                        // plays the local file.
                        XDiskCache.getInstance().save(resultPath, fileUri);
                        setData(resultPath, OpenVideoViewActivity.this,"");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hide();
                        showToast("错误为" + e);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player follows the activity: it is paused in onPause and resumed in onResume.
        if (vv_player != null) {
            vv_player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (vv_player != null) {
            vv_player.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released and the popup dismissed before super.onDestroy, so neither
        // outlives the activity.
        if (vv_player != null) {
            vv_player.release();
        }
        if(mPhotoListSelectPopup!=null){
            mPhotoListSelectPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(vv_player!=null){
            // The player gets the back press first, and the activity closes only when the player
            // does not consume it.
            if(!vv_player.onBackPressed()){
                super.onBackPressed();
            }
        }
        else{
            super.onBackPressed();
        }
    }

    /**
     * 设置播放进度条跟视频加载图片
     */
    public void setData(String url, Context context, String imgUrl) {

        // A new controller is built on every call, so the long-press listener, cover image and
        // start icon are set again each time.
        CustomStandardVideoController controller = new CustomStandardVideoController(context);

        //添加默认控制组件
        controller.addDefaultControlComponent("",false);

        controller.setLongOnClickListener(new CustomStandardVideoController.LongOnClickListener() {
            @Override
            public void onLongClick(MotionEvent e) {
                // The long press shows the save/forward popup only when initPopup ran, meaning a
                // message was passed in.
                if(mPhotoListSelectPopup!=null){
                    mPhotoListSelectPopup.showPopupWindow();
                }
            }

        });
        vv_player.setVideoController(controller);
        //加载封面地址
        ImageView thumb = controller.findViewById(com.dueeeke.videocontroller.R.id.thumb);
        // The cover is loaded with a square shape drawable as both the placeholder and the error
        // image.
        GlideUtil.loadImageViewCrop(context, imgUrl, thumb, R.drawable.shape_square, R.drawable.shape_square);
        // The start button from the library's controller layout gets the app's own icon and loses
        // its background.
        ImageView paly_start = controller.findViewById(R.id.start_play);
        paly_start.setImageDrawable(ContextCompat.getDrawable(context, com.garrerix.iresource.R.mipmap.paly_start));
        paly_start.setBackground(null);
        //设置视频地址
        vv_player.setUrl(url);
        vv_player.start();
    }

    @Override
    public void setTitleBar() {
        // This replaces the title bar background with a transparent colour.
        titleBar.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
    }
}
