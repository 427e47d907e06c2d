package com.garrerix.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.FileUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.work_order.ConfirmHeightBean;
import com.garrerix.entity.work_order.NewLawWorkOrderDetailsEntity;
import com.garrerix.entity.work_order.WorkOrderFilesBean;
import com.garrerix.mvp.LawWorkOrderDetailsCovenant;
import com.garrerix.mvp.LawWorkOrderDetailsPresenter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.helper.DownloadManager;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.tencent.qcloud.tim.uikit.share.ShareBuilder;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.xuexiang.xaop.cache.XDiskCache;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import app.strings.StringHelper;

/**
 * Shows one work order file and lets the user download it, then preview or share it. beforeSetView
 * reads the url and name from intent extras, and initView checks XDiskCache for an earlier
 * download and sets the button text. The button then starts a permission request and a
 * DownloadManager download, or opens the result. mDownStatus is shared by the button, the title
 * bar listener and the download callbacks. It moves from 0 (idle) to 1 (downloading) to 2 (done),
 * and returns to 0 on error. Only getUploadUrl is called on the presenter, and every presenter
 * callback here is empty.
 */
public class WorkOrderDownActivity extends BaseMvpActivity<LawWorkOrderDetailsPresenter> implements LawWorkOrderDetailsCovenant.MvpView {
    /**
     * Remote file address, also looked up in XDiskCache by initView; beforeSetView replaces the
     * empty default only when intent extras exist.
     */
    private String mUrl = "";
    private String mFileName = "";
    /**
     * When true, getSavePath returns the type-based full path from getProofSavePath instead of a
     * plain folder.
     */
    private boolean isFromProof = false;
    private String mExpires;
    /**
     * When non-empty, opening a downloaded file also calls the presenter's getUploadUrl with it.
     */
    private String mOrderId;

    /**
     * 0 means idle or failed, 1 downloading, 2 downloaded; it is written by the download callbacks
     * and initView, and read by both click handlers.
     */
    private int mDownStatus = 0;
    /**
     * Set in onSuccess, or in initView from the XDiskCache entry. openApp refuses to share while
     * it is null.
     */
    private Uri mPath;

    /**
     * Its text follows mDownStatus: download, a progress percentage, or view file.
     */
    private RadiusTextView mBtnDown;

    /**
     * Chooses a full path by file type. Images go under DCIM/Camera, and urls containing "mp4" go
     * to the public Movies folder. Anything else goes to the app's Downloads folder above Android
     * Q, or to the storage root on Q and below.
     */
    private String getProofSavePath() {
        return FileTypeUtil.getFileType(mUrl) == FileTypeUtil.FILE_TYPE_IMAGE ? getSavePicPath(mFileName) : mUrl.contains("mp4") ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() + mFileName :
                Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + mFileName :
                        Environment.getExternalStorageDirectory() + "/" + mFileName;
    }

    private String getSavePath() {
        // Non-proof downloads get a folder rather than a file path, picked by the same SDK check
        // as getProofSavePath.
        return isFromProof ? getProofSavePath() : Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() : Environment.getExternalStorageDirectory() + "/";
    }

    private String getSavePicPath(String mFileName) {
        // Joins the external storage root, DCIM and Camera with File.separator between them, then
        // appends the given name.
        return StringHelper.joinTwo(
                StringHelper.appendFour(
                        new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator),
                        Environment.DIRECTORY_DCIM, File.separator, "Camera", File.separator
                ),
                mFileName
        );
    }

    private String getUniqueId(String url) {
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest sha = MessageDigest.getInstance("MD5");
            // MD5 gives 16 bytes, each written as two lowercase hex digits (32 characters). The
            // first 8 characters are kept as a short prefix for the saved file name.
            byte[] array = sha.digest(url.getBytes());
            for (byte b : array) {
                builder.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            // Failing to obtain MD5 becomes an unchecked exception, which ends startDown before
            // any download starts.
            throw new RuntimeException(e);
        }
        return builder.toString().substring(0, 8);
    }

    private void openApp() {
        // A null mPath means no download finished and no cache entry was found, so sharing is
        // refused with a toast.
        if (mPath == null) {
            showToast("该文件无法分享!");
            return;
        }
        // Any exception from building or running the share chooser gives the same cannot-share
        // toast instead of crashing.
        try {
            new ShareBuilder()
                    .setChooserTitle("分享")
                    .setShareType(2)
                    .setShareFiles(Arrays.asList(mPath))
                    .build()
                    .share(this);
        } catch (Exception e) {
            showToast("该文件无法分享!");
        }
    }

    private void openFile(String url){
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http") && !url.contains("https")) {
                showToast("文件路径无效！");
            } else {
                preDown(url);
            }
        } else {
            showToast("文件路径无效！");
        }
    }

    private void preDown(String url) {
        // The download starts only from the granted callback, and getSavePath is evaluated then.
        // If permission is refused, mDownStatus stays 0 and the button text is unchanged.
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()},
                "为了正常使用下载功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> granted) {
                        startDown(url, getSavePath());
                    }
                });
    }

    /**
     * Set true once mFileName contains a dot and never reset; it decides whether the url's
     * extension is added to the saved name.
     */
    boolean fileNameEnable = false;
    private void startDown(String url, String savePath) {
        String fileName = TextUtils.isEmpty(mFileName)?"":mFileName;
        if (fileName.contains(".")) {
            fileNameEnable = true;
        }
        new DownloadManager(this)
                .setDownloadUrl(url)
                .setFileName(getUniqueId(StringHelper.newBuilder(url).append(System.currentTimeMillis()).toString()) + (TextUtils.isEmpty(fileName) ? "." + FileUtils.getFileExtension(url) : fileNameEnable ? fileName : fileName + "." + FileUtils.getFileExtension(url)))
                .setListener(new DownloadManager.DownloadListener() {
                    @Override
                    public void onError(@NonNull Exception e) {
                        LoggerUtil.i("文件下载", "下载失败");
                        // Reset to 0 so the next button click starts a fresh download; the UI text
                        // and toast go through runOnUiThread.
                        mDownStatus = 0;
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toastLongMessage("下载失败,请重试");
                                mBtnDown.setText("下载");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                        LoggerUtil.i("fbw", "下载中");
                        // Set to 1 on every progress report, so clicks during the download only
                        // show a toast.
                        mDownStatus = 1;
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnDown.setText("正在下载：" + progress + "%");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(@NonNull Uri path) {
                        LoggerUtil.i("文件下载", "下载成功");
                        // Marks the download done, records path and url in XDiskCache (which
                        // initView consults), and keeps mPath for openApp.
                        mDownStatus = 2;
                        XDiskCache.getInstance().save(path.toString(), url);
                        mPath = path;
                        LoggerUtil.i("fbw", "下载成功");
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnDown.setText("查看文件");
                            }
                        });
                    }
                })
                .startDownload();
    }

    @Override
    public void beforeSetView() {
        // Without extras, every field keeps its default and mUrl stays empty.
        if (getIntent().getExtras() != null) {
            WorkOrderFilesBean workBean = (WorkOrderFilesBean) getIntent().getSerializableExtra("workBean");
            mOrderId = getIntent().getStringExtra("orderId");
            mFileName = getIntent().getStringExtra("fileName");
            isFromProof = getIntent().getBooleanExtra("isFromProof", false);
            if (workBean != null) {
                // A workBean's full url wins when present. Otherwise its relative url is appended
                // to Constants.getWorkBaseUrl(), so "/f/a.pdf" becomes base + "/f/a.pdf".
                if (TextUtils.isEmpty(workBean.getAllUrl())) {
                    mUrl = Constants.getWorkBaseUrl() + workBean.getUrl();
                } else {
                    try {
                        // Decoding turns escapes back into characters, for example "a%20b.pdf"
                        // into "a b.pdf". UTF-8 is a charset every Java platform must support.
                        mUrl = URLDecoder.decode(workBean.getAllUrl(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
                // A fileName extra takes priority over the workBean's name.
                if (TextUtils.isEmpty(mFileName)) {
                    mFileName = workBean.getFileName();
                }
            } else {
                // Without a workBean, the url comes straight from the "url" extra, and a fixed
                // default name fills in when no name was given.
                mUrl = getIntent().getStringExtra("url");
                if (TextUtils.isEmpty(mFileName)) {
                    mFileName = "示例应用文件";
                }
            }

        }


    }

    @Override
    public int getLayout() {
        return R.layout.activity_no_support_file;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView mTvFileName = (TextView) findViewById(R.id.tv_file_name);
        mBtnDown = (RadiusTextView) findViewById(R.id.btn_down);
        mTvFileName.setText(mFileName);
        // The reminder view is hidden only when FileTypeUtil reports a document.
        findViewById(R.id.tvShowRemind).setVisibility(FileTypeUtil.getFileType(mUrl) == FileTypeUtil.FILE_TYPE_DOC ? View.GONE : View.VISIBLE);
        // A non-empty cache entry for mUrl is parsed as the saved Uri, so the screen starts in
        // state 2 without downloading again.
        if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(XDiskCache.getInstance().load(mUrl))) {
            mDownStatus = 2;
            mPath = Uri.parse(XDiskCache.getInstance().load(mUrl));
            mBtnDown.setText("查看文件");
        } else
            mBtnDown.setText("下载");
        mBtnDown.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mDownStatus == 2) {
                    // Documents and images open in the "/app/office" route, which is given the
                    // remote mUrl rather than the local file, and this activity finishes. Other
                    // types go to the share chooser.
                    if (FileTypeUtil.getFileType(mUrl) == FileTypeUtil.FILE_TYPE_DOC || FileTypeUtil.getFileType(mUrl) == FileTypeUtil.FILE_TYPE_IMAGE) {
                        JumpUtil.Companion.jumpTo("/app/office",
                                new BundleBuilder()
                                        .putString("url", mUrl)
                                        .putString("title", "文件预览")
                                        .putString("fileName", mFileName).create());
                        finish();
                    } else {
                        openApp();
                    }

                    // Runs after either branch, including after finish(); its result reaches the
                    // empty onGetUploadUrl.
                    if (!TextUtils.isEmpty(mOrderId))
                        mvpPresenter.getUploadUrl("", "", mOrderId, "0", 0);
                } else if (mDownStatus == 1) {
                    ToastUtil.toastLongMessage("正在下载文件");
                } else {
                    // With an order id, openFile checks the url itself. Without one, an empty url
                    // is rejected here with the same toast.
                    if (!TextUtils.isEmpty(mOrderId))
                        openFile(mUrl);
                    else if (!TextUtils.isEmpty(mUrl)) {
                        openFile(mUrl);
                    } else {
                        showToast("文件路径无效！");
                    }
                }
            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y("文件");
        titleBar.t(R.drawable.ic_chat_title_right);
        // This listener refuses to share until mDownStatus is 2, showing a toast in states 0 and
        // 1.
        titleBar.p(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (mDownStatus == 0)
                    ToastUtil.toastLongMessage("请先下载文件到本地");
                else if (mDownStatus == 1)
                    ToastUtil.toastLongMessage("正在下载文件");
                else
                    openApp();
            }
        });
    }

    @Override
    public LawWorkOrderDetailsPresenter createPresenter() {
        // Binds the presenter to this activity as its MvpView.
        return new LawWorkOrderDetailsPresenter(this);
    }

    @Override
    public void onGetOneWorkOrderByIdSuccess(BaseModel<NewLawWorkOrderDetailsEntity> baseModel) {

    }

    @Override
    public void onGetOneNeedConfirmfile(ConfirmHeightBean confirmHeightBean) {

    }

    @Override
    public void onGetVipInfo(BaseModel<SetMealEntity> vipInfo) {

    }

    @Override
    public void onGetUploadUrl(String url) {

    }

    @Override
    public void onGetTextUsageGuideSuccess(BaseModel<ConfigEntity> model) {

    }

    @Override
    public void setSignatureInfo(List<SignatureVerifyBean> verifyBeans, int code) {

    }

    @Override
    public void onGetGroupDetailSuccess(boolean isMemeber, GroupDetailEntity groupDetailEntity) {

    }
}
