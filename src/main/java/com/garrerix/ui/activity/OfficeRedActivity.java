/*
 * Shows a remote document in a WebView through an online preview service, lets the user pass the
 * file to a chat or to other apps, and reports whether a work order's file is confirmed or faulty.
 * On start, the launch extras fill the fields and the WebView is configured. The presenter's
 * config reply then picks the preview base URL that loadKKfile opens. Sharing is driven by mState
 * and mLocalUri: with no local Uri yet, a storage permission request leads to
 * presenter.uploadFile, and onUploadFileSuccess resumes the chosen action with the returned Uri.
 * Confirm and error reports go through runConfirmfile, and onRunConfirmfileSuc posts a summary to
 * the chat, sets the result and closes the screen.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.strings.StringHelper;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.google.gson.Gson;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.work_order.ConfirmBean;
import com.garrerix.entity.work_order.LastfilesBean;
import com.garrerix.mvp.OfficeRedCovenant;
import com.garrerix.mvp.OfficeRedPresenter;
import com.garrerix.popup.ShareListPopup;
import com.garrerix.popup.WorkerOrderPopup;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.contract.PushConfig;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.share.ShareBuilder;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.xuexiang.xaop.cache.XDiskCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfficeRedActivity extends BaseMvpActivity<OfficeRedPresenter>
        implements OfficeRedCovenant.MvpView{

    private WebView      webTest;
    private LinearLayout mEmpty;
    private ChatInfo     mChatInfo;
    /**
     * Chosen share action: 1 sends to a chat, 2 hands the file to other apps, and 3 opens it
     * locally. onUploadFileSuccess branches on it, and any other value, including the initial 0,
     * ends in openApp.
     */
    private int          mState;
    /**
     * Launch extra "startState"; only the value 1 shows the confirm/error button bar.
     */
    private int mStartState;
    private String       mTitle;
    private String       mUrl;
    private String worderName;
    private String mFileName    = "";
    private String mWebUrl;
    /**
     * Null until onUploadFileSuccess stores a Uri; once set, the share actions use it directly and
     * skip the permission request and fetch.
     */
    private Uri    mLocalUri;
    /**
     * Filled only from a comma-separated config value; a single URL without a comma is not added.
     */
    private List<String> mBaseUrls  = new ArrayList<>();
    private ShareListPopup mShareListPopup;
    private LinearLayout               ll_work_handle;
    private RadiusTextView             rtv_file_error;
    private RadiusTextView             rtv_file_define;
    private int     mCurType    = 1;
            ConfirmBean mConfirmBean;
            /**
             * Both beans come from the launch extras and must be non-null before either button bar
             * action runs, because their ids are read without a check.
             */
            LastfilesBean mWorkOrderFilesBean;
            CustomMessagePopup customMessagePopup;
            /**
             * Set by the error popup before the request is sent, and read later when
             * onRunConfirmfileSuc builds the chat text.
             */
            private String      fileErrorContent = "";

    @Override
    public void beforeSetView() {
        // Each getString returns null for an absent key, so mFileName can end up null despite its
        // "" default; TextUtils.isEmpty treats both the same later.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            mTitle = extras.getString("title");
            mUrl = extras.getString("url");
            worderName = extras.getString("workerName");
            mFileName = extras.getString("fileName");
            mStartState = extras.getInt("startState");
            mConfirmBean = (ConfirmBean) extras.getSerializable("confirm");
            mWorkOrderFilesBean = (LastfilesBean) extras.getSerializable("workOrderFiles");
            if (extras.containsKey("chatInfo")){
                mChatInfo = (ChatInfo) extras.getSerializable("chatInfo");
            }
        }
    }

    private ConfigEntity configEntity;

    @Override
    public OfficeRedPresenter createPresenter() {
        return new OfficeRedPresenter(this);
    }

    /**
     * Percent-encodes the characters that would break a query value, including the Base64 symbols
     * '+', '/' and '='. '%' must be replaced first, or the '%' of every later escape would be
     * encoded again. For example, "a b%" becomes "a b%25" and then "a%20b%25"; in the other order
     * the result would be "a%2520b%25". replaceAll takes a regex, which is why '+' and '?' are
     * escaped.
     */
    public String enCodeUrl(String fileUrl) {
        fileUrl = fileUrl.replaceAll("%", "%25");
        fileUrl = fileUrl.replaceAll("\\+", "%2B");
        fileUrl = fileUrl.replaceAll(" ", "%20");
        fileUrl = fileUrl.replaceAll("/", "%2F");
        fileUrl = fileUrl.replaceAll("\\?", "%3F");
        fileUrl = fileUrl.replaceAll("#", "%23");
        fileUrl = fileUrl.replaceAll("&", "%26");
        fileUrl = fileUrl.replaceAll("=", "%3D");
        return fileUrl;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_office_red;
    }

    @SuppressLint("NewApi")
    @Override
    public void initView(Bundle savedInstanceState) {
        mEmpty = findViewById(R.id.layout_error);
        webTest = findViewById(R.id.webTest);
        ll_work_handle = findViewById(R.id.ll_work_handle);
        rtv_file_error = findViewById(R.id.rtv_file_error);
        rtv_file_define = findViewById(R.id.rtv_file_define);

        // The button bar is only visible when the screen was started with startState 1.
        ll_work_handle.setVisibility(mStartState == 1 ? View.VISIBLE : View.GONE);
        // 添加事件
        rtv_file_error.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A new error popup is built on each click. Its onDefine stores the text before
                // sending type "2", so the success callback can quote it.
                WorkerOrderPopup workerOrderPopup = new WorkerOrderPopup(OfficeRedActivity.this);
                workerOrderPopup.setWorkOrderErrorListener(new WorkerOrderPopup.WorkOrderErrorListener() {
                    @Override
                    public void onDefine(String error) {
                        fileErrorContent = error;
                        mvpPresenter.runConfirmfile(String.valueOf(mConfirmBean.getId()),
                                String.valueOf(mWorkOrderFilesBean.getId()),"","","2");
                    }
                });
                workerOrderPopup.showPopupWindow();
            }
        });
        rtv_file_define.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The confirm popup is created once and reused. Its confirm button calls
                // confirmFile, which sends type "1".
                if (customMessagePopup == null){
                    customMessagePopup = new CustomMessagePopup(OfficeRedActivity.this,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,
                            "提示","该文件是否确认无误？");
                    customMessagePopup.setPopupGravity(Gravity.CENTER);
                    customMessagePopup.setContentFontSize(16);
                    customMessagePopup.setContentGravity(Gravity.CENTER);
                    customMessagePopup.setContentColor(com.dalrivia.module.ibase.R.color.c_4D4D4D);
                    customMessagePopup.setContentLeftRightPadding(43,43);
                    customMessagePopup.setContentTopMargin(20);
                    customMessagePopup.setRllLayoutPadding(20);
                    customMessagePopup.setViewLineTopMargin(28);
                    customMessagePopup.setCancelFontSize(18);
                    customMessagePopup.setConfirmFontSize(18);
                    customMessagePopup.setConfirmContent("确认无误");
                    customMessagePopup.setCustomMessageClick(OfficeRedActivity.this::confirmFile);
                }
                customMessagePopup.setOutSideTouchable(false);
                customMessagePopup.setOutSideDismiss(false);
                customMessagePopup.showPopupWindow();
            }
        });
        // 获取网页的配置
        initWeb();
        // Runs after initWeb, so the WebView is configured before the config reply triggers
        // loadKKfile.
        if (mvpPresenter != null){
            mvpPresenter.getTextUsageGuide();
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(mTitle == null ? "":mTitle);
        titleBar.t(R.drawable.ic_chat_title_right);
        // This listener builds the share popup on first use and keeps it for later clicks.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mShareListPopup == null){
                    mShareListPopup = new ShareListPopup(OfficeRedActivity.this,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    mShareListPopup.setShareListListener(new ShareListPopup.ShareListListener() {
                        @Override
                        public void onShareAppClick() {
                            // With a local Uri already known, the file goes straight to the chat
                            // picker. Otherwise mState tells onUploadFileSuccess what to do once
                            // the fetch finishes.
                            mState = 1;
                            if (mLocalUri != null){
                                sendFileApp();
                                return;
                            }
                            openFile(mUrl);
                        }

                        @Override
                        public void onShareOtherClick() {
                            // Same pattern as the chat option, but the file ends in the system
                            // share sheet via openApp.
                            mState = 2;

                            if (mLocalUri != null){
                                openApp();
                                return;
                            }
                            openFile(mUrl);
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

    /**
     * From API 30 upward, the app-specific external Downloads directory is used. Older versions
     * use the root of shared external storage with a trailing "/".
     */
    private String getSavePath() {
        String path;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            //Android 系统的判断，TYPE指明下载的文件的类型，可根据需求相应修改
            path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        } else {
            path = Environment.getExternalStorageDirectory() + "/";
        }
        return path;
    }

    /**
     * 清理缓存
     */
    private void clearCacheWeb(){
        // Called from onDestroy; clearCache(true) also removes the WebView's disk cache, not only
        // memory.
        if (webTest != null) {
            webTest.clearFormData();
            webTest.clearCache(true);
            webTest.clearMatches();
            webTest.clearSslPreferences();
            webTest.clearHistory();
            webTest.clearDisappearingChildren();
        }
    }
    /**
     * Must run before loadKKfile: JavaScript, the "androidH5" bridge and the client have to be in
     * place before the first page loads.
     */
    private void initWeb(){
        webTest.clearFormData();
        WebSettings settings = webTest.getSettings();
        //支持js脚本
        settings.setJavaScriptEnabled(true);
        //使用宽视图
        settings.setUseWideViewPort(true);
        //铺满屏幕
        settings.setLoadWithOverviewMode(true);

        settings.setBlockNetworkImage(false);  //解决图片不显示
        settings.setBlockNetworkLoads(false);
        settings.setDatabaseEnabled(false);
        // DOM storage and databases are off, so pages cannot keep local web storage between
        // visits.
        settings.setDomStorageEnabled(false);
        settings.setDisplayZoomControls(false);
        settings.setGeolocationEnabled(true);    //地理定位
        settings.setSupportZoom(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Lets an https preview page load http subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Exposes WebJs to page scripts as window.androidH5, so the page can call
        // callOpenOtherWay.
        webTest.addJavascriptInterface(new WebJs(), "androidH5");
        webTest.setVerticalScrollBarEnabled(false);
        webTest.setVerticalScrollbarOverlay(false);
        webTest.setHorizontalScrollBarEnabled(false);
        webTest.setHorizontalScrollbarOverlay(false);
        webTest.setWebViewClient(new WebViewClient() {
            //表示按ssl出错继续进行加载
            public boolean enabledHTTPS() {
                // SSL errors are only passed over when the launching intent sets "enabledHTTPS" to
                // true; otherwise the default handling applies.
                return getIntent().getBooleanExtra("enabledHTTPS", false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pairs with showLoading in loadKKfile, so the indicator is dropped whether the
                // page finishes or fails.
                hide();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback can also fire for failed subresources, so hide may run before the
                // main page is done.
                hide();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (enabledHTTPS()) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only logs each request URL; returning the default response lets the WebView
                // fetch it normally.
                LoggerUtil.i("fbw","url == "+url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * Builds the preview address as base + "?url=" + the Base64 of mUrl, passed through enCodeUrl.
     * An empty base falls back to the built-in preview endpoint. For example, Base64 text "ab+/c="
     * is sent as "ab%2B%2Fc%3D". mUrl must be non-null here.
     */
    private void loadKKfile(String baseUrl) {
        mCurType = 1;
        // 进行预览
        // 拼装url
        // 编码
        mWebUrl = StringHelper.joinThree((TextUtils.isEmpty(baseUrl) ? "https://office.example/androidOnlinePreview" : baseUrl),
                "?url=", enCodeUrl(Base64.encodeToString(mUrl.getBytes(), Base64.DEFAULT)));

        showLoading();
        webTest.loadUrl(mWebUrl);
    }

    private static final int EMPTY_URL = 0;
    /**
     * Shows the error layout when a message whose what is EMPTY_URL (0) arrives; other what values
     * are ignored.
     */
    private Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EMPTY_URL:
                    mEmpty.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    //定义JS需要调用的方法
    //被JS调用的方法必须加入@JavascriptInterface注解
    public class WebJs {

        // The page calls this on the WebView's own thread, so the work runs on the main thread.
        @JavascriptInterface
        public void callOpenOtherWay() {
            // Bridge methods run on a thread other than the UI thread, so the toast and share work
            // are posted to it.
            runOnUiThread(() -> {
                ToastUtil.toastShortMessage("收到交互事件");
                // Marks the request as share to other apps, so if the file must be fetched first,
                // onUploadFileSuccess ends in openApp.
                mState = 2;
                if (mLocalUri != null){
                    openApp();
                    return;
                }
                openFile(mUrl);
            });
        }
    }

    private void openApp() {
        try {
            // Does nothing without a local Uri. Any exception from building or starting the share
            // shows a toast instead of crashing.
            if (mLocalUri != null){
                new ShareBuilder()
                        .setChooserTitle("分享")
                        .setShareType(2)
                        .setShareFiles(Arrays.asList(mLocalUri))
                        .build()
                        .share(this);
            }
        } catch (Exception e) {
            showToast("该文件无法分享!");
        }
    }

    private void openFile(String filePath) {
        // Only the granted callback is given here, so after a denial this path does nothing
        // further.
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用文件下载功能，需要获取您的存储权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                        uploadFile(filePath);
                    }
                });

    }

    /**
     * 打开本地预览软件
     */
    private void openWordByWsp(String path) {
        // A missing local file only produces a toast, and no viewer is started.
        File file = new File(path);
        if (file.exists()) {
            try {
                // startWpsOpenFile catches ActivityNotFoundException itself, so the catch below
                // only sees other exceptions.
                if (isWpsAvilible()) {
                    startWpsOpenFile(file);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The Uri comes from the "com.garrerix.fileprovider" authority and is opened
                    // with the Word MIME type. The read grant lets the receiving app open the
                    // content Uri.
                    intent.setDataAndType(FileProvider.getUriForFile(this,
                            "com.garrerix.fileprovider", file), "application/msword");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Retries with the generic viewer. getUriForFile, for instance, throws
                // IllegalArgumentException when an authority or path is not configured.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(this,
                        "com.garrerix.fileprovider", file), "application/msword");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        } else {
            ToastUtil.toastShortMessage("手机没有可打开文件的软件，可通过右上角其他应用打开");
        }
    }

    /**
     * 判断是否安装了WPS软件
     */
    public boolean isWpsAvilible() {
        PackageManager packageManager = getPackageManager();//获取packagemanager
        // Flag 0 returns basic info for every visible package. On newer Android versions, package
        // visibility rules can limit this list.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        // Returns true on the first match of either package name and false when none is found.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packname = pinfo.get(i).packageName;
                if (packname.equals("cn.wps.moffice_eng") || packname.equals("cn.wps.moffice")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转wps打开文件
     */
    public void startWpsOpenFile(File file) {
        Intent intent = new Intent();
        // NEW_TASK lets the external viewer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //设置wps的包名，以及指定打开的activity
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity");
        Uri data = null;
        //Android7.0以上和7.0以下手机区别处理
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            data = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "*/*");
        } else {
            data = Uri.fromFile(file);
            intent.setDataAndType(data, "*/*");
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Derives the local file name, then asks the presenter to fetch the file into getSavePath. The
     * extension is the URL text from its last '.', including the dot.
     */
    private void uploadFile(String filePath) {
        // mUrl must contain '.': lastIndexOf would return -1 and substring(-1) would throw
        // StringIndexOutOfBoundsException.
        String extension = mUrl.substring(mUrl.lastIndexOf("."));
        String max = mUrl.substring(mUrl.lastIndexOf("/")+1);
        // The name is the URL's last segment when mFileName is empty, mFileName as is when it has
        // a dot, and otherwise mFileName plus the URL extension. For ".../x/report.pdf" with
        // mFileName "Plan" that gives "Plan.pdf"; with an empty mFileName it gives "report.pdf".
        String cacheKey = TextUtils.isEmpty(mFileName) ? max : (mFileName.contains(".") ? mFileName : StringHelper.appendTwo(new StringBuilder(), mFileName, extension));
        mvpPresenter.uploadFile(this,filePath,getSavePath(),cacheKey);
    }

    /**
     * Uses the same naming rule as uploadFile to label the file message, so the chat shows the
     * same name as the saved copy.
     */
    private void sendFileApp() {
        if (mLocalUri != null){
            String max = mUrl.substring(mUrl.lastIndexOf("/")+1);
            String extension = mUrl.substring(mUrl.lastIndexOf("."));
            String cacheKey = TextUtils.isEmpty(mFileName) ? max : (mFileName.contains(".") ? mFileName : StringHelper.appendTwo(new StringBuilder(), mFileName, extension));
            MessageInfo messageInfo = MessageInfoUtil.buildFileMessage(mLocalUri, cacheKey);
            // forward_mode 2 and the serialized message are what the chat picker reads.
            Intent intent = new Intent(this, ForwardSelectChatActivity.class);
            intent.putExtras(new BundleBuilder().putSerializable("messageInfo", messageInfo)
                    .putInt("forward_mode", 2)
                    .create());
            startActivity(intent);
            // The screen closes after handing off, so the user returns to the previous screen, not
            // to this preview.
            finish();
            return;
        }
        showToast("无法发送空文件");
    }

    @Override
    public void onDestroy() {
        // Clears before super.onDestroy, while the WebView reference is still usable.
        clearCacheWeb();
        super.onDestroy();
    }

    @Override
    public void onGetTextUsageGuideSuccess(ConfigEntity configEntity) {
        // configEntity must be non-null; it is used without a check.
        this.configEntity = configEntity;
        if (!(this.configEntity.getFile_preview_urls() == null  || TextUtils.isEmpty(this.configEntity.getFile_preview_urls().getValue()))){
            String baseUrl = this.configEntity.getFile_preview_urls().getValue();
            // Split only when a comma is present. For example, "a,b" adds two entries, while a
            // single "a" adds none.
            if (baseUrl.contains(",")){
                mBaseUrls.addAll(Arrays.asList(baseUrl.split(",")));
            }
        }

        // file_preview_url chooses the page to load. A null entry or empty value leads to
        // loadKKfile(""), which uses the built-in endpoint.
        String baseUrl = "";
        if (this.configEntity.getFile_preview_url() != null){
            baseUrl = this.configEntity.getFile_preview_url().getValue();
        }
        if (TextUtils.isEmpty(baseUrl)){
            loadKKfile("");
        }else{
            loadKKfile(baseUrl);
        }
    }

    @Override
    public void onRunConfirmfileSuc(String msg,String type) {
        // Composes the chat notice. The "work order (name)" prefix is added only when worderName
        // is set, and the file part only when mWorkOrderFilesBean is non-null.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(worderName)){
            builder.append("工单(");
            builder.append(worderName);
            builder.append(") 的文件(");
        }
        if (mWorkOrderFilesBean != null){
            builder.append(mWorkOrderFilesBean.getFileName());
            // Type "1" is the confirm path from confirmFile; any other type is treated as an error
            // report and quotes fileErrorContent if present.
            if (type.equals("1")){
                builder.append(")已经确认无误");
                showToast("确认成功");
            }else{
                builder.append(")内容存在异常，异常内容：");
                if (!TextUtils.isEmpty(fileErrorContent)){
                    builder.append(fileErrorContent);
                }
                showToast("提交成功");
            }

        }
        // Without chat info, no message is sent, but the result is still set and the screen still
        // closes.
        if (mChatInfo != null){
            MessageInfo message = MessageInfoUtil.buildTextMessage(builder.toString());
            OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
            OfflineMessageBean entity = new OfflineMessageBean();
            entity.content = message.getExtra().toString();
            entity.sender = message.getFromUser();
            entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
            entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
            containerBean.entity = entity;
            V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
            // The offline push payload is the JSON of the container bean. The vendor-specific
            // channel, sound and category fields decide how the notification appears on each
            // platform.
            v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());
            v2TIMOfflinePushInfo.setAndroidOPPOChannelID("300345988");
            v2TIMOfflinePushInfo.setAndroidSound("call_video");
            v2TIMOfflinePushInfo.setIOSSound("ios.wav");
            v2TIMOfflinePushInfo.setDesc(PushConfig.getNewPushContent(message.getExtra().toString()));
            // The category is chosen by message type: video messages get "VOIP", everything else
            // "IM".
            v2TIMOfflinePushInfo.setAndroidHuaWeiCategory(message.getMsgType() == MessageInfo.MSG_TYPE_VIDEO
                    ? "VOIP" : "IM");
            v2TIMOfflinePushInfo.setAndroidVIVOCategory("IM");
            v2TIMOfflinePushInfo.setAndroidMeizuNotifyType(1);
            V2TIMMessage v2TIMMessage = message.getTimMessage();
            // The chat id is passed as the group ID with an empty receiver and default priority.
            // onlineUserOnly false allows offline push. Both outcomes are only logged.
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "", mChatInfo.getId(),
                    V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            TUIKitLog.v("AbsChatLayout", "sendMessage onSuccess:" + v2TIMMessage.getMsgID());
                        }

                        @Override
                        public void onError(int code, String desc) {
                            TUIKitLog.v("AbsChatLayout", "sendMessage fail:" + code + "=" + desc);
                        }
                    });
        }
        Intent intent = new Intent();
        // Both the confirm and the error path return RESULT_OK with isError set to true before
        // closing.
        intent.putExtra("isError", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUploadFileSuccess(BaseModel<Uri> baseModel,String url,String cacheKey) {
        // Stores the url and cacheKey pair in the disk cache, then keeps the returned Uri, which
        // may be null, for later share actions.
        XDiskCache.getInstance().save(url,cacheKey);
        mLocalUri = baseModel.getData();
        // Resumes the action chosen before the fetch: 1 sends to a chat (null Uri gives a toast),
        // 3 asks for storage permission and opens the file locally, and anything else shares it.
        if (mState == 1){
            // 分享至热聊
            if (mLocalUri == null){
                ToastUtil.toastLongMessage("无法发送空文件");
                return;
            }
            sendFileApp();
            return;
        }
        if (mState == 3){
            PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用预览功能，需要获取您的存储权限",
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                            openWordByWsp(url);
                        }
                    });
            return;
        }
        // Reached for mState 2 and for the initial 0; openApp does nothing if the Uri is null.
        openApp();
    }

    /**
     * Runs as the confirm popup's click handler, so customMessagePopup is already created when it
     * is dismissed here.
     */
    void confirmFile(View clickView) {
        mvpPresenter.runConfirmfile(String.valueOf(mConfirmBean.getId()),
                String.valueOf(mWorkOrderFilesBean.getId()),"","","1");
        // Dismissed right after the request is sent; the result is handled in onRunConfirmfileSuc.
        customMessagePopup.dismiss();
    }

}
