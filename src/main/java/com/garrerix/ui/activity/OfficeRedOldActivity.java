/*
 * Previews a document inside FileReaderView, either a local file given as "path" or a remote one
 * given as "url", and offers to send it within the app or share it to other apps. initView first
 * requests storage permission and runs init only once that permission is granted. init either
 * shows the file at once, falls back to system sharing, or preloads the X5 core through
 * PreLoadX5Utils and continues in that install callback. Remote files are looked up in XDiskCache
 * by URL and, when no cached file exists, downloaded into the reader's cache folder; after the
 * download the path is handed to XDiskCache.save and displayed.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalrivia.module.ibase.BaseApplication;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.popup.ShareListPopup;
import com.garrerix.widget.office.FileReaderView;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.PreLoadX5Utils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.PicturesUtils;
import com.tencent.qcloud.tim.uikit.share.ShareBuilder;
import com.tencent.qcloud.tim.uikit.share.UriUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.xuexiang.xaop.cache.XDiskCache;
import com.xuexiang.xutil.file.FileUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class OfficeRedOldActivity extends BaseMvpActivity {

    private String mTitle;
    private String mPath; //文件路径
    private String mUrl;  //文件链接
    private String mFileName;
    /**
     * Created on the first tap of the title-bar action and reused afterwards, so its listener is
     * set only once.
     */
    private ShareListPopup mShareListPopup;
    FileReaderView rlv_read;
    private static final int CHOOSE_REQUEST_CODE = 1000;


    @Override
    public void beforeSetView() {
        // Any of the four extras may be missing; a null mTitle becomes an empty title, and a null
        // mPath sends loading through mUrl.
        if(null != getIntent().getExtras()){
            mTitle = getIntent().getExtras().getString("title");
            mUrl = getIntent().getExtras().getString("url");
            mPath = getIntent().getExtras().getString("path");
            mFileName = getIntent().getExtras().getString("fileName");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_office_red_old;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rlv_read = findViewById(R.id.rlv_read);

        // 有储存权限就直接处理
        PermissionUtils.request(this, new IPermission[] {PermissionExt.getExtPermission()},"为了正常使用文件预览功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                init();
            }
        });
    }

    private void init(){
        // The file is shown at once only when the TBS core reports itself initialised and the
        // stored isX5First value is non-zero; otherwise the core is preloaded first and display
        // continues in onInstallFinish.
        if(QbSdk.isTbsCoreInited() && SerializableSpTools.isX5First() != 0){
            // A stored value of 2 skips the preview, and the file is offered to other apps
            // instead.
            if(SerializableSpTools.isX5First() == 2){
                showToast("初始化内核失败，请选择其他方式查看");
                openApp();
                return;
            }else{
                // A local path takes priority over the URL.
                if(mPath != null){
                    rlv_read.show(mPath);
                }else{
                    openFile(mUrl);
                }
            }
        }else {
            // The listener is set before preInit is called, and its callbacks drive the loading
            // dialog and the final display.
            PreLoadX5Utils.getInstance().setX5DownListener(new PreLoadX5Utils.X5DownListener() {
                @Override
                public void onInstallFinish(boolean b) {
                    // The loading dialog is hidden on either outcome before choosing what to show.
                    hide();
                    if(b){
                        if(mPath != null){

                            if(rlv_read != null){
                                rlv_read.show(mPath);
                            }else{
                                openFile(mUrl);
                            }
                        }else{
                            openFile(mUrl);
                        }
                    }else{
                        showToast("初始化内核失败，请选择其他方式查看");
                        openApp();
                    }

                }

                @Override
                public void onDownload(int i) {
                    // The progress i is appended as a percentage, so 42 gives a title ending in
                    // 42%.
                    setShowLoadingTitle("内核加载中 可能耗时几分钟 请耐心等待" + i + "%");
                }

                @Override
                public void onDownloadProgress() {
                    showLoading("内核加载中 可能耗时几分钟 请耐心等待");
                }

            });
            PreLoadX5Utils.getInstance().preInit();
        }
    }
    /**
     * 文件分享
     */
    private void openApp(){
        Uri fileUri = null;
        try {
            // The local path is tried first; the cached download for mUrl is tried only if that
            // gives no Uri.
            if (mPath != null && mPath.length() > 0) {
                fileUri = UriUtils.getUriFromFile(this, mPath);
            }
            if (fileUri == null && !TextUtils.isEmpty(mUrl)) {
                fileUri = UriUtils.getUriFromFile(this, (String) XDiskCache.getInstance().load(mUrl));
            }
        } catch (Exception e) {
            showToast("该文件无法分享!");
        }
        if (fileUri == null) {
            showToast("该文件无法分享!");
            return;
        }

        try {
            ShareBuilder   shareBuilder = new ShareBuilder();
            // Builds a chooser titled 分享 for a file list that holds only this one Uri.
            ShareBuilder   build = shareBuilder.setChooserTitle("分享").setShareType(2)
                    .setShareFiles(Arrays.asList(fileUri));
            build.build().share(OfficeRedOldActivity.this);
        } catch (Exception e) {
            showToast("该文件无法分享!");
        }
    }



    private void openFile(String path) {
        if(!TextUtils.isEmpty(path)){
            // Any string containing "http" is treated as remote; anything else is shown directly
            // as a local path.
            if(path.contains("http") || path.contains("https")){
                String cachePath = (String) XDiskCache.getInstance().load(path);
                // A cached entry is reused only if it is non-empty and passes FileUtils.isFileExists;
                // otherwise the file is downloaded again.
                if(TextUtils.isEmpty(cachePath) || !FileUtils.isFileExists(cachePath)) {
                    startDownload(rlv_read, path);
                }else {
                    rlv_read.show(cachePath);
                }
            }else{
                rlv_read.show(path);
            }
        }else{
            // A null or empty path only produces a toast, and nothing is shown.
            showToast("文件路径无效！");
        }

    }
    /**
     * Downloads with a GET into rlvRead's cache directory, under a name taken from the URL; the
     * loading dialog is shown from onBefore until the response or the error.
     */
    private void startDownload(FileReaderView rlvRead, final String fileUri) {
        GetBuilder getBuilder = new GetBuilder();
        getBuilder.url = fileUri;
        getBuilder.build().execute(new FileCallBack(rlvRead.getCacheFileDir(), rlvRead.getFileNameByUrl(fileUri)){

            @Override
            public void onBefore(Request request, int id) {
                showLoading();
            }

            @Override
            public void inProgress(float progress, long total, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hide();
                // The exception's toString is appended to the toast text.
                showToast("错误为" + e);
            }

            @Override
            public void onResponse(File response, int id) {
                hide();

                String cachePath = response.getPath();
                // The saved path is handed to XDiskCache.save together with the URL and then
                // displayed.
                XDiskCache.getInstance().save(cachePath,fileUri);

                rlvRead.show(cachePath);
            }
        });
    }



    @Override
    public void setTitleBar() {
        titleBar.y(mTitle == null ? "" : mTitle);
        titleBar.t(R.drawable.ic_chat_title_right);
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mShareListPopup == null) {
                    mShareListPopup = new ShareListPopup(OfficeRedOldActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mShareListPopup.setShareListListener(new ShareListPopup.ShareListListener() {
                        @Override
                        public void onShareAppClick() {
                            // The target receives the file as the intent data, along with a
                            // fileName extra and externalLinks set to false.
                            Intent intent = new Intent(OfficeRedOldActivity.this, SendFileGroupActivity.class);
                            // Uses the local mPath, else the cached download of mUrl. Paths under storage or /data/user
                            // are wrapped in a content Uri; anything else is parsed as it is.
                            String path = mPath;
                            if (path == null && !TextUtils.isEmpty(mUrl)) {
                                path = (String) XDiskCache.getInstance().load(mUrl);
                            }
                            // With neither a local path nor a cached download there is nothing to
                            // send, so only a toast is shown.
                            if (path == null) {
                                showToast("该文件无法分享!");
                                return;
                            }
                            Uri u = path.contains("storage") || path.contains("/data/user")
                                    ? PicturesUtils.getUriForFile(BaseApplication.getInstances(), new File(path)): Uri.parse(path);
                            intent.putExtras(new BundleBuilder().putString("fileName",mFileName).create());
                            intent.putExtra("externalLinks",false);
                            intent.setData(u);
                            startActivity(intent);
                        }

                        @Override
                        public void onShareOtherClick() {
                            openApp();
                        }

                        @Override
                        public void onSwitchLine() {

                        }
                    });
                }
                mShareListPopup.showPopupWindow();
            }
        });
    }

    @Override
    public void onDestroy() {
        if(rlv_read != null){
            // The reader is stopped before the activity is torn down.
            rlv_read.stop();
        }
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
