/*
 * Runs the launch screen: it checks the app signature and the device environment, walks the user
 * through the privacy agreement, and then either goes straight to MainActivity or first shows a
 * timed image or video ad. Control moves through presenter callbacks. getVerifyOpenStatus leads to
 * getVerifyOpenResult, which calls either updatePrivacy (answered by onUpdatePrivacy) or
 * startWritePermissions. onUpdatePrivacy then calls getUserInfo or adInfo, which lead to
 * onGetUserInfoSuc and onAdInfoSuccess. SerializableSpTools holds the shared persisted state: the
 * first-run flag, the accepted privacy code and the auth info. The countdown Handler and startMain
 * end the flow, and nearly every branch finishes this screen through startMain.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.ui.view.radius.RadiusTextView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.Foreground;
import com.dalrivia.module.ibase.utils.SafeUtil;
import com.garrerix.MainActivity;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.CeritiVerify;
import com.garrerix.im.utils.MessageNotification;
import com.garrerix.iresource.R;
import com.garrerix.mvp.WelcomeCovenant;
import com.garrerix.mvp.WelcomePresenter;
import com.garrerix.popup.AgreementPopup;
import com.garrerix.popup.AlertPopup;
import com.garrerix.utils.DeviceIdUtil;
import com.garrerix.utils.ProxyVideoCacheManager;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.ai.AIAppClient;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.base.fwcrm.FwcrmAppClient;
import com.belratro.common.base.im.ChatGptAIAppClient;
import com.belratro.common.base.im.IMAIAppClient;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.AdEntity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.CusChannel;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PreLoadX5Utils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SignCheck;
import com.belratro.common.utils.picture.GlideUtil;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Implements the presenter callbacks of WelcomeCovenant.MvpView and handles clicks on the skip
 * button and the ad area itself.
 */
public class WelcomeActivity extends BaseMvpActivity<WelcomePresenter> implements WelcomeCovenant.MvpView, View.OnClickListener {

    ImageView iv_img;
    VideoView vv_player;
    FrameLayout fl_ad;
    RadiusTextView rtv_close;
    LinearLayout ll_layout;

    //获取用户信息后是否请求广告
    private boolean isAdInfo;
    private AgreementPopup mAgreementPopup;
    private AlertPopup mAlertPopup;
    private AdEntity mData;


    /**
     * Seconds left in the ad countdown; it starts at 3 and is overwritten by the ad's getSecond()
     * value before the countdown begins.
     */
    private int mIntoSecond = 3;
    /**
     * Privacy version code received from the server, held here until the user confirms the alert
     * popup, which then persists it as the accepted privacy code.
     */
    private String mCode = "";


    /**
     * Drives the ad countdown. Messages with what == 1 are ticks, and any other what value ends
     * the ad at once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // With mIntoSecond = 3, the tick at 1s shows 2 and the tick at 2s shows 1. The
                // tick at 3s finds 1, so it pauses and enters the main page, giving about 3
                // seconds in total.
                if (mIntoSecond > 1) {
                    --mIntoSecond;
                    rtv_close.setText("跳过广告\u2002" + mIntoSecond);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    //到达目标时间
                    vv_player.pause();
                    startMain();
                }
            } else {
                // Reached by the skip button's message, whose what stays at its default of 0, so
                // skipping pauses playback and enters the main page immediately.
                vv_player.pause();
                startMain();
            }
        }
    };

    @Override
    public WelcomePresenter createPresenter() {
        return new WelcomePresenter(this);
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_welcome;
    }

    @Override
    public void setTitleBar() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rtv_close = findViewById(com.garrerix.R.id.rtv_close);
        iv_img = findViewById(com.garrerix.R.id.iv_img);
        vv_player = findViewById(com.garrerix.R.id.vv_player);
        fl_ad = findViewById(com.garrerix.R.id.fl_ad);
        ll_layout = findViewById(com.garrerix.R.id.ll_layout);
        rtv_close.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        findViewById(com.garrerix.R.id.rll_ad).setOnClickListener(this);
        // The channel name read here is compared only with the safemodel constant, which
        // suppresses the environment warning.
        String channel = AppApplication.getChannelName(AppApplication.getInstances());

        /*
         *安全识别模型
         *
         * */
        if (SafeUtil.isSafeEnv(getApplicationContext()) && !CusChannel.safemodel.name().equals(channel)) {
            // Each check below overwrites msg, so when several match, the debugger/USB text wins
            // over the proxy text, which wins over the root text.
            String msg = "";
            if (SafeUtil.isRootSystem()) {
                msg = "该手机已被获取了超级用户权限(ROOT),存在用户数据泄漏、数据被篡改等风险，无法继续使用";
            }
            if (SafeUtil.isWifiProxy(this)) {
                msg = "该手机连接的网络不安全,存在用户数据泄漏、数据被篡改等风险，无法继续使用(建议使用数据流量)";
            }
            if (SafeUtil.isDebuggerConnected() || SafeUtil.isConnectedUSB(this)) {
                msg = "该手机处于可调式状态(USB不是充电状态),存在用户数据泄漏、数据被篡改等风险，无法继续使用(建议切换USB模式为充电模式)";
            }
            // The warning popup can only be confirmed, and confirming exits the process, so this
            // path never continues into the app.
            showSafe(msg);
        } else {
            // isFirst() becomes true only after the alert popup is confirmed. Not yet confirmed
            // with no stored privacy code means the agreement must be shown.
            if (!SerializableSpTools.isFirst() && TextUtils.isEmpty(SerializableSpTools.getAppPrivacy())) {
                initPopup(false);
            }
            // Users who have already agreed skip the popup and go straight to the certificate
            // query. The true flag makes getVerifyOpenResult continue with the privacy-update
            // check.
            if (SerializableSpTools.isFirst()) {
                if (mvpPresenter != null) {
                    Map<String, RequestBody> bodyMap = HttpUtils.getVerifyStatus();
                    mvpPresenter.getVerifyOpenStatus(bodyMap, true);
                }
            }
        }

    }

    /**
     * Second confirmation step, opened from the agreement popup's onSend. Outside touches neither
     * dismiss nor pass through, so the user must confirm.
     */
    private void initAlertPopup() {
        mAlertPopup = new AlertPopup(WelcomeActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAlertPopup.setOutSideTouchable(false);
        mAlertPopup.setOutSideDismiss(false);
        mAlertPopup.setAlertListener(new AlertPopup.AlertListener() {
            @Override
            public void onConfirm() {
                Toasty.normal(WelcomeActivity.this, "正在初始化数据...", Toast.LENGTH_SHORT).show();

                // initAppCer runs on a plain background thread so the UI stays responsive. Nothing
                // here waits for it before the verify request below.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppApplication.getInstances().initAppCer();
                    }
                }).start();
                // Stores the pending server code as the accepted privacy version and sets the
                // first-run flag, so later launches skip the agreement popup.
                SerializableSpTools.setAppPrivacy(mCode);
                SerializableSpTools.setFirst(true);

                if (mvpPresenter != null) {
                    Map<String, RequestBody> bodyMap = HttpUtils.getVerifyStatus();
                    // The false flag makes getVerifyOpenResult go to startWritePermissions instead
                    // of checking for a privacy update, because the user has just agreed.
                    mvpPresenter.getVerifyOpenStatus(bodyMap, false);
                }
            }
        });
        mAlertPopup.setPopupGravity(Gravity.CENTER);
        mAlertPopup.showPopupWindow();
    }

    /**
     * @param isUpdate 是否为隐私政策更新
     */
    private void initPopup(boolean isUpdate) {
        // Agreement dialog. isUpdate only changes the title, and the same listeners handle the
        // first agreement and a changed policy.
        mAgreementPopup = new AgreementPopup(WelcomeActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAgreementPopup.setOutSideTouchable(false);
        mAgreementPopup.setOutSideDismiss(false);
        if (isUpdate) {
            mAgreementPopup.setTitle(getString(R.string.update_use_agreement_title));
        } else {
            mAgreementPopup.setTitle(getString(R.string.use_agreement_title));
        }
        mAgreementPopup.setAgreementListener(new AgreementPopup.AgreementListener() {
            @Override
            public void onAgreement() {
                Intent intent = new Intent(WelcomeActivity.this, WebSelfActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                // The privacy page URL gets the accepted code appended only when one is stored, so
                // a first-time user sees the page without a code parameter.
                if (TextUtils.isEmpty(SerializableSpTools.getAppPrivacy())) {
                    bundle.putString("webUrl", Constants.PUBLIC_USER_AGREEMENT_URL + "2");
                } else {
                    bundle.putString("webUrl", Constants.PUBLIC_USER_AGREEMENT_URL + "2" + "&code=" + SerializableSpTools.getAppPrivacy());

                }
                intent.putExtras(bundle);

                startActivity(intent);
            }

            @Override
            public void onCancel() {
                // Declining does not close the app. It opens BasicPreviewActivity and removes this
                // screen.
                startActivity(BasicPreviewActivity.class);
                finish();
            }

            @Override
            public void onSend() {
                initAlertPopup();
            }

            @Override
            public void onUserAgreement() {
                Intent intent = new Intent(WelcomeActivity.this, WebSelfActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("webUrl", Constants.PUBLIC_USER_AGREEMENT_URL + "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mAgreementPopup.setPopupGravity(Gravity.CENTER);
        mAgreementPopup.showPopupWindow();
    }

    /**
     * Common exit of the launch flow. finish() removes the welcome screen so back navigation from
     * the main page does not return here.
     */
    private void startMain() {
        startActivity(MainActivity.class);
        finish();
    }

    /**
     * 初始化组件，按渠道上报激活信息后进入主页
     */
    private void startWritePermissions() {
        // Initialises the web component and the application-wide services, then sends a
        // channel-specific activation report before entering the main page.
        PreLoadX5Utils.getInstance().initWebX5();
        AppApplication.getInstances().init();

        if (mvpPresenter != null) {
            String channel = BaseApplication.getChannel(getPackageName());
            // One channel constant is excluded from reporting; of the rest, only the three
            // compared below send a report.
            if (!CusChannel.zijie.name().equals(channel)) {
                if (CusChannel.vivo.name().equals(channel)) {
                    String oaId = com.garrerix.utils.DeviceIdUtil.getAndroidOAID(this);
                    int type = 1;
                    // The OAID is preferred. When it is empty the IMEI is sent instead, with the
                    // label "IMEI" chosen through type staying 1.
                    if (TextUtils.isEmpty(oaId)) {
                        oaId = com.garrerix.utils.DeviceIdUtil.getAndroidIMEI(this);
                    } else {
                        type = 0;
                    }
                    RequestBody bodyMap = PartMapHttpUtils.reportVIVO("ACTIVATION", type == 0 ? "OAID" : "IMEI", oaId);
                    mvpPresenter.reportVIVOLog(bodyMap);
                } else if (CusChannel.oppo.name().equals(channel)) {
                    String[] set = com.garrerix.utils.DeviceIdUtil.getAndroidFlag(AppApplication.getInstances()).split("-");
                    // The device flag must split into exactly two parts on "-". For example "a-b"
                    // sends "a" and "b", while "a-b-c" or "ab" sends two empty strings.
                    RequestBody bodyMap = PartMapHttpUtils.reportOPPO(set.length == 2 ? set[0] : "", set.length == 2 ? set[1] : "", "1");
                    mvpPresenter.reportOPPOLog(bodyMap);
                } else if (CusChannel.xiaomi.name().equals(channel)) {
                    String[] set = DeviceIdUtil.getAndroidXiaoMiFlag(AppApplication.getInstances()).split("-");
                    RequestBody bodyMap = PartMapHttpUtils.reportXiaoMi(set.length == 2 ? set[0] : "", set.length == 2 ? set[1] : "", "1");
                    mvpPresenter.reportXiaoMiLog(bodyMap);
                }
            }

        }
        // Runs right after the report calls are issued, without waiting for any result handled in
        // this class.
        startMain();

    }

    //角标方法
    public void setBadgeNum(int num) {
        try {

            // Clears all notifications through MessageNotification, then asks a launcher content
            // provider to set the icon badge for this package and class to num.
            MessageNotification.getInstance().cancelAll();
            Bundle bunlde = new Bundle();
            bunlde.putString("package", "com.garrerix");
            bunlde.putString("class", "com.garrerix.ui.activity.WelcomeActivity");
            bunlde.putInt("badgenumber", num);
            getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验应用签名
     */
    private boolean checkSign() {
        String releaseSign = "842566FBC4B904300453EED6704125313C2C01A1";
        String debugSign = "E6A60169B50E83F7DAC1C70285D3827424C862DA938FEBD2FCC37F74A9EE08E9";
        // Both expected signature digests are given to SignCheck. Its check() result alone decides
        // whether onCreate lets the launch continue.
        SignCheck signCheck = new SignCheck(this, releaseSign, debugSign);
        return signCheck.check();
    }

    /**
     * 获取安装参数，首次打开app时可获取到安装前用户所点击的分享链接的参数
     */
    private void getInstallParams() {
        // Used only before the first agreement. The install callback logs the channel query
        // parameter and any inviteCode; errors and links are only logged.
        MobclickLink.getInstallParams(this, new UMLinkListener() {
            @Override
            public void onInstall(HashMap<String, String> params, Uri uri) {
                //获取用户分享的页面信息
                if (uri != null) {
                    LoggerUtil.i("welcomeActivity", "onInstall channel ：：" + uri.getQueryParameter("channel"));
                }

                if (params != null && params.size() > 0) {
                    //可自定义参数
                    if (params.containsKey("inviteCode")) {
                        LoggerUtil.i("welcomeActivity", "onInstall code：：" + params.get("inviteCode"));
                    }
                }
            }

            @Override
            public void onError(String error) {
                LoggerUtil.i("welcomeActivity", "getInstallParams onError：：" + error);
            }

            @Override
            public void onLink(String shortURL, HashMap<String, String> landingMsg) {
                LoggerUtil.i("welcomeActivity", "getInstallParams onLink：：" + shortURL);

            }
        });
    }

    /**
     * 处理启动Intent中的分享链接参数
     */
    private void getLinkParams() {
        // Passes the launching intent's data URI to MobclickLink; the callbacks only log the
        // inviteCode, errors or the short URL.
        MobclickLink.handleUMLinkURI(this, getIntent().getData(), new UMLinkListener() {
            @Override
            public void onInstall(HashMap<String, String> params, Uri uri) {
                //获取用户分享的页面信息
                if (params != null && params.size() > 0) {
                    //可自定义参数
                    if (params.containsKey("inviteCode")) {
                        LoggerUtil.i("welcomeActivity", "getLinkParams code：：" + params.get("inviteCode"));
                    }
                }
            }

            @Override
            public void onError(String error) {
                LoggerUtil.i("welcomeActivity", "getLinkParams onError：：" + error);
            }

            @Override
            public void onLink(String shortURL, HashMap<String, String> landingMsg) {
                LoggerUtil.i("welcomeActivity", "getLinkParams onLink：：" + shortURL);
            }
        });

    }

    private void showSafe(String msg) {
        CustomMessagePopup popup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "警告", msg);
        popup.setPopupGravity(Gravity.CENTER);
        popup.setContentFontSize(12);
        popup.setEnableCancel(false);
        popup.setConfirmContent("退出使用");
        popup.setOutSideTouchable(false);
        popup.setOutSideDismiss(false);
        // Confirming calls System.exit(0), and cancel is disabled, so the dialog offers no way to
        // continue.
        popup.setCustomMessageClick(view -> System.exit(0));
        popup.showPopupWindow();
    }

    @Override
    public void onGetUserInfoSuc() {
        // isAdInfo is set by onUpdatePrivacy just before getUserInfo, so the same callback serves
        // both the ad path and the direct path.
        if (isAdInfo) {
            mvpPresenter.adInfo();
        } else {
            startMain();
        }
    }

    @Override
    public void onAdInfoSuccess(BaseModel<AdEntity> adEntityBaseModel) {
        if (adEntityBaseModel.getData() != null) {
            mData = adEntityBaseModel.getData();
            ll_layout.setVisibility(View.VISIBLE);
            //1图片，其他为视频
            if (adEntityBaseModel.getData().getType() == 1) {
                vv_player.setVisibility(View.GONE);
                iv_img.setVisibility(View.VISIBLE);

                String imgUrl = "https://cdn.example/uploads/" + adEntityBaseModel.getData().getUrl();
                GlideUtil.loadImageViewCrop(this, imgUrl, iv_img, com.garrerix.R.drawable.shape_square, com.garrerix.R.drawable.shape_square);
                mIntoSecond = adEntityBaseModel.getData().getSecond();
                // Images start the countdown at once. Videos start it in setData only after
                // playback has been requested.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                vv_player.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
                fl_ad.setVisibility(View.VISIBLE);
                mIntoSecond = adEntityBaseModel.getData().getSecond();
                //地址
                String playHash = adEntityBaseModel.getData().getUrl();
                String url = "https://cdn.example/uploads/" + playHash;
                setData(url);
            }
        } else {
            // A successful response with no data skips the ad entirely.
            startMain();
        }
    }


    /**
     * Despite the parameter name, callers pass the full media URL. It is rewritten to a local
     * caching proxy URL before playback.
     */
    public void setData(String playHash) {
        try {
            String proxyUrl = ProxyVideoCacheManager.getProxy(this).getProxyUrl(playHash);
            // A null or empty proxy URL means playback cannot start, so the ad is skipped and the
            // countdown is never posted.
            if (proxyUrl == null || proxyUrl.length() == 0) {
                startMain();
                return;
            }
            vv_player.setUrl(proxyUrl);
            // No controller is attached, so the video plays without user controls and only the
            // skip button and countdown end it.
            vv_player.setVideoController(null);
            vv_player.start();
            mHandler.sendEmptyMessageDelayed(1, 1000);
        } catch (Exception e) {
            e.printStackTrace();

            showToast("网络错误");
            startMain();
        }
    }

    @Override
    public void onAdInfoFailure(BaseModel<Object> objectBaseModel) {
        showToast(objectBaseModel.getMsg());
        startMain();
    }

    @Override
    public void onAdClickSuccess(BaseModel<Object> objectBaseModel) {
        // Both ad-click outcomes show the server message or data and then leave this screen.
        showToast(objectBaseModel.getData() + "");
        startMain();
    }

    @Override
    public void onAdClickFailure(BaseModel<Object> objectBaseModel) {
        showToast(objectBaseModel.getMsg());
        startMain();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.garrerix.R.id.rtv_close) {
            // A fresh Message with only obj set keeps what at 0, so the Handler takes its
            // non-countdown branch and skips the ad immediately.
            Message msg = new Message();
            msg.obj = 2;
            mHandler.sendMessage(msg);
        } else if (v.getId() == com.garrerix.R.id.iv_img) {
            showToast("点击图片");
        } else if (v.getId() == com.garrerix.R.id.rll_ad) {
            showToast("点击图片");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // This overload only adds fetching the IM login info on top of the base creation.
        IMLoginHelper.getInstance().getIMLoginInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //主页已存在时直接关闭启动页
        Foreground.Companion companion = Foreground.Companion;
        // When the main page already exists, for example if the launcher icon is pressed while the
        // app runs, this screen closes without repeating any checks.
        if (companion.get() != null && companion.get().isExits("MainActivity")) {
            finish();
            return;
        }
        if (!checkSign()) {//验证签名
            Toast.makeText(this, "该应用不是官方渠道下载的应用，结束运行", Toast.LENGTH_SHORT).show();
            // The 1500ms delay gives the toast time to show before the process is killed. The
            // return stops the link handling below.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 1500);
            return;
        }

        // Before the first agreement, install-time share parameters are read. Afterwards, only the
        // launching intent's link is handled.
        if (!SerializableSpTools.isFirst()) {
            getInstallParams();
        } else {
            getLinkParams();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch intent can carry a different share link, so it is parsed again.
        getLinkParams();
    }

    @Override
    public void onDestroy() {
        if (vv_player != null) {
            // Releasing the player frees the video resources. Removing all Handler messages
            // prevents a pending tick from calling startMain on a destroyed activity.
            vv_player.release();
        }
        //页面销毁的时候取消所有的消息
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Each time the screen becomes visible with a stored appid, the presenter is asked to
        // re-login with that appid.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo != null && !TextUtils.isEmpty(authInfo.getAppid())) {
            HashMap<String, String> stringMap = new HashMap<>();
            stringMap.put("appid", authInfo.getAppid());
            mvpPresenter.repeatLogin(PartMapHttpUtils.generateRequestBody(stringMap));
        }
    }

    @Override
    public void onUpdatePrivacy(String code, boolean isNeed) {
        // An SSL network error reported without a required update is ignored, leaving the user on
        // this screen.
        if (!isNeed && ("" + BaseConstants.NET_ERROR_SSL).equals(code)) {
            return;
        }

        // Before the user has agreed, the server code is only remembered so that onConfirm can
        // persist it.
        if (!SerializableSpTools.isFirst()) {
            mCode = code;
        } else {
            if (isNeed) {
                // A stored code that differs from the server code means the policy changed, so the
                // update variant of the agreement popup is shown again.
                if (!TextUtils.isEmpty(SerializableSpTools.getAppPrivacy()) && !SerializableSpTools.getAppPrivacy().equals(code)) {
                    mCode = code;
                    initPopup(true);
                } else {
                    // Without an appid there is no logged-in user to fetch, so the ad is requested
                    // directly. With an appid, user info is fetched first and onGetUserInfoSuc
                    // then requests the ad.
                    if (TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getAppid()))
                        mvpPresenter.adInfo();
                    else {
                        isAdInfo = true;
                        Map<String, RequestBody> bodyMap = HttpUtils.getCurrencyUserRequestBody();
                        mvpPresenter.getUserInfo(bodyMap);
                    }
                }
            } else {
                // When no update is needed, no ad is requested. A logged-out user goes straight to
                // the main page, while a logged-in user's info is refreshed first, and
                // onGetUserInfoSuc then opens the main page.
                if (TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getAppid()))
                    startMain();
                else {
                    isAdInfo = false;
                    Map<String, RequestBody> bodyMap = HttpUtils.getCurrencyUserRequestBody();
                    mvpPresenter.getUserInfo(bodyMap);
                }
            }
        }
        Log.e("httpSp", SerializableSpTools.getAppPrivacy());
    }


    @Override
    public void getVerifyOpenResult(CeritiVerify isOpen, boolean isPrivacy) {
        if (isOpen != null) {
            // A check_certificate value of "1" passes true to each of the eight clients. A null
            // result leaves their settings unchanged, and the flow continues either way.
            AppClient.setUnCertify("1".equals(isOpen.getCheck_certificate()));
            AIAppClient.setUnCertify("1".equals(isOpen.getCheck_certificate()));
            SignatureClient.setUnCertify("1".equals(isOpen.getCheck_certificate()));
            CompanyClient.setUnCertify("1".equals(isOpen.getCheck_certificate()));
            FwcrmAppClient.setUnCertify("1".equals(isOpen.getCheck_certificate()));
            IMAppClient.setUnCertify("1".equals(isOpen.getCheck_certificate()));
            IMAIAppClient.INSTANCE.setVerify("1".equals(isOpen.getCheck_certificate()));
            ChatGptAIAppClient.INSTANCE.setVerify("1".equals(isOpen.getCheck_certificate()));
        }
        // isPrivacy is the flag given to getVerifyOpenStatus: true from initView for returning
        // users, false from the alert popup's onConfirm.
        if (isPrivacy) {
            mvpPresenter.updatePrivacy();
        } else {
            startWritePermissions();
        }
    }
}
