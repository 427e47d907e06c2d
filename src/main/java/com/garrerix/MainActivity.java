package com.garrerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.AppUtil;
import com.hjq.permissions.permission.base.IPermission;
import com.jalriren.company.fragment.LawCpyFragment;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.IndexAdEntity;
import com.garrerix.entity.MineEntity;
import com.garrerix.entity.TabStatusEntity;
import com.garrerix.entity.UserVIPHelper;
import com.garrerix.event.MessageListEvent;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.im.utils.MessageNotification;
import com.garrerix.mvp.MainCovenant;
import com.garrerix.mvp.MainPresenter;
import com.garrerix.popup.NoticeHomePopup;
import com.garrerix.popup.UpdateVersionPopup;
import com.garrerix.ui.activity.AttestationListActivity;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.ui.activity.PerfectUserActivity;
import com.garrerix.ui.activity.RegisterActivity;
import com.garrerix.ui.fragment.FindFragment;
import com.garrerix.ui.fragment.HomeFragment;
import com.garrerix.ui.fragment.LawKnowFragment;
import com.garrerix.ui.fragment.LawTeamFragment;
import com.garrerix.ui.fragment.MessageFragment;
import com.garrerix.ui.fragment.MineFragment;
import com.garrerix.utils.CompareVersionUtil;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.LawFragmentHelper;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.widget.NoTouchViewPager;
import com.belratro.common.LoginRecordState;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.UpdateLawTeamEvent;
import com.belratro.common.entity.IMLoginInfo;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.UpdateVersionEntity;
import com.belratro.common.event.ForeOfflineEvent;
import com.belratro.common.event.ImLoginRepEvent;
import com.belratro.common.event.SetGroupNumEvent;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.AdClickUtils;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.UserUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.ILoadConversationCallback;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.internal.CustomItemLayout;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This is the five-tab home screen. It also drives the update download and install, the home ad
 * popup, the notification prompt and IM login.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainCovenant.MvpView {

    private static final String TAG = "MainActivity";

    private NoTouchViewPager ntvpMainPager;
    private PageNavigationView pnbtlMainTab;
    private FrameLayout flLaw;
    private TextView tvLaw;
    private ImageView ivTabLawBg;
    private NavigationController navigationController;
    private UpdateVersionPopup mUpdateVersionPopup;
    private CustomMessagePopup mCustomMessagePopup;
    private CustomMessagePopup mNotifyPopup;
    private NoticeHomePopup mNoticeHomePopup;

    private List<Fragment> fragmentList = new ArrayList<>();
    private int mSelectItem;
    private boolean mIsRegister;
    private UpdateVersionEntity mData;
    private RadiusTextView unReadMsgLawKnow;

    private long mCurrentTime = 0;
    /**
     * 1000 * 60 * 5 is 300,000 ms, five minutes. While mCurrentTime is still 0, every onResume
     * asks for the version.
     */
    private long mUpdateAskDif = 1000 * 60 * 5;
    private boolean isForce;
    private String mUrl;
    private File mDownFile;

    private IndexAdEntity mIndexAdData;

    /**
     * Roles 2 and 3 switch page 2 to LawTeamFragment and the centre title to "客户群聊".
     */
    int loginRole = 1; //当前角色

    /**
     * A value of 1 selects LawCpyFragment and the company tab icons and title; any other value
     * selects messages.
     */
    int isOpenCpy = 1; //企业端开启否 默认开启

    /**
     * Set true only when no upgrade is needed, so the ad popup opens as soon as its data arrives.
     */
    private boolean mIsShowIndexAd;
    private IndexAdEntity mIndexAdEntity;
    /**
     * This stays true until the first onRestart and is read only in onStart.
     */
    private boolean isDefault = true;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void beforeSetView() {
        LoggerUtil.d(TAG, "重新启动了：：beforeSetView");
        if (getIntent().getExtras() != null) {
            // A missing key reads as 0, the home tab; the index is clamped later in
            // initNavigationView.
            mSelectItem = getIntent().getExtras().getInt("selectItem");
            mIsRegister = getIntent().getExtras().getBoolean("isRegister");
        }
        ConversationManagerKit.getInstance().clearDelConversationIds();
        VideoViewManager.instance();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        isDefault = false;
        LoggerUtil.d(TAG, "重新启动了：：onRestart");
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerUtil.d(TAG, "重新启动了：：onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LoggerUtil.d(TAG, "重新启动了：：onNewIntent");
        // The new intent's extras are not read here. mSelectItem keeps the last selected tab, so
        // the rebuilt navigation reopens it.
        loadView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadView();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isActivityExitAppTips() {
        return true;
    }

    private void loadView() {
        pnbtlMainTab = findViewById(R.id.pnbtl_main_tab);
        ntvpMainPager = findViewById(R.id.ntvp_main_pager);
        flLaw = findViewById(R.id.flLaw);
        tvLaw = findViewById(R.id.tvLaw);
        ivTabLawBg = findViewById(R.id.ivTabLawBg);
        unReadMsgLawKnow = findViewById(R.id.unReadMsg);
        ntvpMainPager = findViewById(R.id.ntvp_main_pager);
        pnbtlMainTab = findViewById(R.id.pnbtl_main_tab);

        initNavigationView();
        initPopup();
        // The centre tab item has an empty icon, so this frame takes its taps. Tab 2 needs a
        // login: without one, the home tab is selected and login opens. When NetworkUtils.isConnected()
        // returns false, only home is selected.
        flLaw.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (NetworkUtils.isConnected()) {

                    if (!SerializableSpTools.isLogin()) {
                        navigationController.setSelect(0);
                        startActivity(LoginActivity.class);
                        return;
                    }

                    navigationController.setSelect(2);
                } else {
                    navigationController.setSelect(0);
                }

            }
        });
        // checkUser can finish this activity, so it runs after the navigation is built.
        checkUser();
        if (mvpPresenter != null) {
            mvpPresenter.checkOaidSSL(this);
        }
    }

    /**
     * This applies only with a non-empty appid. Password status 1 with an empty name goes to
     * PerfectUserActivity. Status 2 with login state 2 goes to registration step 3. Both of these
     * finish this activity. Otherwise, user class 0 with role 1 opens the attestation list, unless
     * the activity was started from registration.
     */
    private void checkUser() {
        if (SerializableSpTools.getAuthInfo() != null && SerializableSpTools.getAuthInfo().getAppid().length() != 0) {
            if (SerializableSpTools.getAuthInfo().getPassword_status() == 1 && SerializableSpTools.getAuthInfo().getName().length() == 0) {
                startActivity(PerfectUserActivity.class);
                finish();
            } else if (SerializableSpTools.getAuthInfo().getPassword_status() == 2 && LoginRecordState.INSTANCE.getLoginStates() == 2) {

                RegisterEntity registerEntity = new RegisterEntity();
                registerEntity.setAppid(SerializableSpTools.getAuthInfo().getAppid());
                registerEntity.setPhone(SerializableSpTools.getAuthInfo().getPhone());

                startActivity(RegisterActivity.class, new BundleBuilder()
                        .putInt("state", 3)
                        .putString("appid", SerializableSpTools.getAuthInfo().getAppid())
                        .putBoolean("isMain", true)
                        .putSerializable("data",registerEntity)
                        .create());
                finish();
            } else {
                if (SerializableSpTools.getAuthInfo() != null && SerializableSpTools.getAuthInfo().getUser_class() == 0 && SerializableSpTools.getAuthInfo().getRole() == 1) {
                    if (!mIsRegister) {
                        startActivity(AttestationListActivity.class);
                    }
                }
            }
        }
    }

    private void getVideoList() {

        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appid", authInfo.getAppid());
        params.put("page", "1");
        params.put("limit", "10");
        if (mvpPresenter != null) {
            mvpPresenter.getVideoListData(PartMapHttpUtils.generateRequestBody(params), true);
        }
    }

    /**
     * There are always five tabs, but pages are built only for a logged-in user. Logged out,
     * fragmentList holds just HomeFragment. When logged in, the page order must stay aligned with
     * the tab indices used by onSelected, setTabStatus and setGroupNum: 0 home, 1 company or
     * message, 2 centre tab, 3 find, 4 mine.
     */
    private void initNavigationView() {
        fragmentList.clear();

        fragmentList.add(new HomeFragment());

        int itemCount = 0;
        if (navigationController != null) {
            itemCount = navigationController.b.getItemCount();
        }
        // 移除之前添加的底部标签
        if (itemCount > 1) {
            for (int i = 1; i < itemCount; i++) {
                CustomItemLayout itemLayout = navigationController.b;
                if (itemLayout.d != 0) {
                    ArrayList items = itemLayout.a;
                    if (items.size() > 0) {
                        if (itemLayout.d > 0) {
                            itemLayout.d--;
                        }
                        itemLayout.removeViewAt(0);
                        items.remove(0);
                    }
                }
            }
        }

        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // This assumes getAuthInfo() is non-null even when logged out, since no check guards this
        // call.
        String title = authInfo.getApp_fbt_title();

        if (SerializableSpTools.isLogin()) {

            loginRole = authInfo.getRole();

            com.aliyun.auikits.aiagent.CommonCalls.logWithValue(new StringBuilder("当前角色 = ").append(loginRole).append(" ,企业开启状态  isOpenCpy = "), isOpenCpy, "MainActivity");

            if (isOpenCpy == 1) {
                fragmentList.add(new LawCpyFragment());
            } else {
                fragmentList.add(new MessageFragment());
            }

            // Roles 2 and 3 get LawTeamFragment as page 2. Other roles get LawKnowFragment and
            // also mount LawTeamFragment in its own container. User class 3 or 4 starts the play
            // service.
            if (loginRole == 2 || loginRole == 3) {
                fragmentList.add(new LawTeamFragment());
            } else {
                if (authInfo.getUser_class() == 3 || authInfo.getUser_class() == 4) {
                    AppApplication.getInstances().startPlayService();
                }
                LawFragmentHelper.getInstance();
                fragmentList.add(new LawKnowFragment());
                loadLawTeamFragment();
            }
            // A new MessageFragment is committed into lawMessageParent on every rebuild, whatever
            // page 1 holds.
            loadMessageFragment();

            fragmentList.add(new FindFragment());
            fragmentList.add(new MineFragment());
        }

        // An empty server title falls back by role: "客户群聊" for roles 2 and 3, "我的法保通" otherwise.
        tvLaw.setText(TextUtils.isEmpty(title) ? (loginRole == 2 || loginRole == 3 ? "客户群聊" : "我的法保通") : title);
        // The order of these adds fixes the tab indices 0 to 4.
        PageNavigationView.CustomBuilder customBuilder = pnbtlMainTab.new CustomBuilder();
        BaseTabItem home = newItem(R.drawable.home, R.drawable.select_home, "首页", true);
        customBuilder.a.add(home);

        BaseTabItem message = newItem(isOpenCpy == 1 ? R.drawable.tab_cpy_normal : R.drawable.message, isOpenCpy == 1 ? R.drawable.tab_cpy_selected : R.drawable.select_message, isOpenCpy == 1 ? "我的企业" : "消息", true);
        customBuilder.a.add(message);

        // isIcon false hides the icon, leaving the flLaw overlay to draw the centre tab.
        BaseTabItem law = newItem(R.drawable.tab_law_empty, R.drawable.tab_law_empty, TextUtils.isEmpty(title) ?  (loginRole == 2 || loginRole == 3 ? "客户群聊" : "我的法保通") : title, false);
        customBuilder.a.add(law);

        BaseTabItem find = newItem(R.drawable.product, R.drawable.select_product, "更多服务", true);
        customBuilder.a.add(find);

        BaseTabItem mine = newItem(R.drawable.mine, R.drawable.select_mine, "个人中心", true);
        customBuilder.a.add(mine);

        navigationController = customBuilder.a();

        ntvpMainPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The limit equals the page count, so every page stays alive; that is 5 when logged in.
        ntvpMainPager.setOffscreenPageLimit(fragmentList.size());
        navigationController.setupWithViewPager(ntvpMainPager);
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                mSelectItem = index;
                // The colour is reset for every tab, and only index 2 repaints it.
                tvLaw.setTextColor(getResources().getColor(com.garrerix.iresource.R.color.theme_title_black));
                switch (index) {
                    case 0:
                        MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_tab_home");
                        break;
                    case 1:
                        MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_tab_msg");
                        break;
                    case 2:
                        tvLaw.setTextColor(getResources().getColor(com.dalrivia.module.ibase.R.color.c_006EDC));
                        MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_tab_law");
                        break;
                    case 3:
                        MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_tab_find");
                        break;
                    case 4:
                        MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_tab_mine");
                        break;
                }

                // This is the same gate as the centre frame, so any tab selected while logged out
                // falls back to 0 (which re-enters here and needs no login). mSelectItem has already been updated above.
                if (NetworkUtils.isConnected()) {

                    if (!SerializableSpTools.isLogin() && index != 0) {
                        navigationController.setSelect(0);
                        startActivity(LoginActivity.class);
                        return;
                    }

                } else {
                    navigationController.setSelect(0);
                }
            }

            @Override
            public void onRepeat(int index) {

            }
        });

        // The saved index is clamped to the page count. For example, selectItem 3 with one
        // logged-out page opens tab 0.
        navigationController.setSelect(mSelectItem < fragmentList.size() ? mSelectItem : 0);
    }

    /**
     * isIcon false hides every ImageView child and leaves only the text.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text, boolean isIcon) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.d = ContextCompat.getDrawable(normalItemView.getContext(), drawable);
        normalItemView.e = ContextCompat.getDrawable(normalItemView.getContext(), checkedDrawable);
        normalItemView.b.setText(text);
        normalItemView.setTextDefaultColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_797F80));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC));
        normalItemView.setBackground(null);
        normalItemView.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        if (!isIcon) {
            for (int i = 0; i < normalItemView.getChildCount(); i++) {
                View v = normalItemView.getChildAt(i);
                if (v instanceof ImageView) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }
        return normalItemView;
    }

    public void checkPermission() {
        updateVersionDownloadFile();
    }

    /**
     * Three preferences drive this. notification_notify_new holds the time of the last prompt in
     * ms (0 if never). notification_notify_show is set once the first prompt is scheduled.
     * notification_notify_status holds the user's last choice and defaults to true. The first run
     * always prompts after 3 s. Later runs prompt only when isOpened is false or the user
     * declined, and only after a week. This runs on every logged-in onResume.
     */
    public void checkPushSwitch() {
        Context context = getBaseContext();
        //判断系统通知是否打开
        boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        long tipTime = SPUtils.getInstance("").getLong("notification_notify_new", 0L);
        boolean isShow = SPUtils.getInstance("").getBoolean("notification_notify_show", false);
        boolean notifyStatus = SPUtils.getInstance("").getBoolean("notification_notify_status", true);  //默认显示时开启
        if (!isShow) {  //第一次安装启动弹窗
            SPUtils.getInstance("").put("notification_notify_show", true);
            new Handler().postDelayed(MainActivity.this::initNotify, 3000);
            LoggerUtil.i(TAG, "又要显示弹窗了！！！！！  tipTime = " + tipTime + ",isShow = " + isShow + " ,notifyStatus = " + notifyStatus + " ,isOpened = " + isOpened);
            return;
        }
        if (!isOpened || !notifyStatus) { //通知没开 或者 显示弹窗也未开启
            // 1000 * 3600 * 24 * 7 is 604,800,000 ms, one week, and still fits in int arithmetic.
            // A longer span such as 30 days (2,592,000,000) would overflow int, so use a long
            // literal if this changes.
            if (System.currentTimeMillis() - tipTime > 1000 * 3600 * 24 * 7) { //一周后再次弹窗
                SPUtils.getInstance("").put("notification_notify_show", true);
                new Handler().postDelayed(MainActivity.this::initNotify, 3000);
                LoggerUtil.i(TAG, "又要显示弹窗了！！！！！  tipTime = " + tipTime + ",isShow = " + isShow + " ,notifyStatus = " + notifyStatus + " ,isOpened = " + isOpened);
                return;
            }
        }
    }

    /**
     * The timestamp is stored when the prompt is shown, so the weekly wait counts from the last
     * display. The popup is built once and reused, so isForce is read only on the first build.
     */
    private void initNotify() {
        SPUtils.getInstance("").put("notification_notify_new", System.currentTimeMillis());
        if (mNotifyPopup == null) {
            SPUtils.getInstance("").put("notification_notify_new", System.currentTimeMillis());
            mNotifyPopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "通知设置", "开启推送通知，能及时处理消息，确定去开启么？\n(开启后app关闭后仍然可以接受到推送通知-存在自启动和关联启动)");
            mNotifyPopup.setPopupGravity(Gravity.CENTER);
            mNotifyPopup.setEnableCancel(true);
            mNotifyPopup.setOutSideTouchable(false);
            mNotifyPopup.setOutSideDismiss(false);
            mNotifyPopup.setCancelContent("不开启");
            mNotifyPopup.setConfirmContent("去开启");
            mNotifyPopup.setEnableClose(false);
            mNotifyPopup.setCustomMessageClick(new CustomMessagePopup.CustomMessageClick() {
                @Override
                public void onCustomMessageClick(View view) {
                    mNotifyPopup.dismiss();
                    SPUtils.getInstance("").put("notification_notify_status", true);
                    openPushPage();
                }
            });
            mNotifyPopup.setCustomMessageCancelClick(new CustomMessagePopup.CustomMessageCancelClick() {
                @Override
                public void cancel() {
                    mNotifyPopup.dismiss();
                    SPUtils.getInstance("").put("notification_notify_status", false);
                }
            });

            if (isForce) {
                mNotifyPopup.setEnableCancel(false);
            }
        }
        mNotifyPopup.setOutSideTouchable(false);
        mNotifyPopup.setOutSideDismiss(false);
        mNotifyPopup.showPopupWindow();
    }

    /**
     * Before Android O the settings screen reads the app_package and app_uid extras. O and above
     * read the EXTRA_APP_PACKAGE key.
     */
    public void openPushPage() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * The download starts only for a non-empty mUrl, into Download on external storage. onRepeat
     * shows the ad only when its data is loaded, the update is optional and the ad is not already
     * showing.
     */
    private void initPopup() {
        mUpdateVersionPopup = new UpdateVersionPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mUpdateVersionPopup.setPopupGravity(Gravity.CENTER);
        mUpdateVersionPopup.setUpdateVersionListener(new UpdateVersionPopup.UpdateVersionListener() {
            @Override
            public void download() {
                mUpdateVersionPopup.isClickContent(false);
                if (mUrl != null && mUrl.length() != 0) {
                    // 先创建文件下载的目录
                    File downDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
                    if (!downDir.exists()) {
                        downDir.mkdir();
                    }

                    String fileName = FileUtils.getFileName(mUrl);
                    mDownFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + fileName);
                    checkPermission();
                }
            }

            @Override
            public void onRepeat() {
                if (mNoticeHomePopup != null && mNoticeHomePopup.getData() != null && !isForce &&!mNoticeHomePopup.isShowing()) {
                    showIndexAdPopup();
                }
            }
        });

        mUpdateVersionPopup.setOutSideTouchable(false);
        mUpdateVersionPopup.setOutSideDismiss(false);
    }

    /**
     * A null result is ignored. The popup is recreated on every ad result and shows at once only
     * on the no-upgrade path. A click reports to the server first, and navigation waits for
     * onIndexAdClickSuccess.
     */
    public void noticeHomePopupShow(IndexAdEntity data) {
        if (data == null) return;
        mNoticeHomePopup = new NoticeHomePopup(this, data, new NoticeHomePopup.NoticeHomeListener() {
            @Override
            public void onClick(IndexAdEntity data) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_advertising");
                mIndexAdData = data;
                AdClickUtils.getInstance().setIsAdClick(true);
                Map<String, RequestBody> params = HttpUtils.indexAdClick(String.valueOf(data.getId()));
                mvpPresenter.indexAdClick(params);
            }
        });
        if (mIsShowIndexAd) {
            showIndexAdPopup();
            mIsShowIndexAd = false;
        }
    }

    private void showIndexAdPopup() {
        if (SerializableSpTools.isLogin()) {
            SerializableSpTools.setIndexAdTime(System.currentTimeMillis());
            mNoticeHomePopup.showPopupWindow();
        } else {
            // A logged-out user sees the ad at most once per 24 * 60 * 60 * 1000 = 86,400,000 ms.
            // A stored time of 0 means it was never shown. A logged-in user sees it every time and
            // the time is still recorded.
            if (SerializableSpTools.getIndexAdTime() != 0 && System.currentTimeMillis() < SerializableSpTools.getIndexAdTime() + 24 * 60 * 60 * 1000) {
                return;
            } else {
                SerializableSpTools.setIndexAdTime(System.currentTimeMillis());
                mNoticeHomePopup.showPopupWindow();
            }
        }
    }

    /**
     * This is the fallback when download or install fails: it opens mUrl, or the default page when
     * mUrl is empty, in a browser. The popup is built once, so isForce is read only on the first
     * build.
     */
    private void initPopupVersion() {

        if (mCustomMessagePopup == null) {
            mCustomMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "更新提示", "受网络波动或其他未知原因影响,造成更新失败，将自动切换更新方式");
            mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
            mCustomMessagePopup.setCustomMessageClick(new CustomMessagePopup.CustomMessageClick() {
                @Override
                public void onCustomMessageClick(View view) {
                    if (!TextUtils.isEmpty(mUrl)) {
                        jumpBrowser(mUrl);
                    } else {
                        jumpBrowser("http://download.example/");
                    }
                }
            });

            mCustomMessagePopup.setCustomMessageCancelClick(new CustomMessagePopup.CustomMessageCancelClick() {
                @Override
                public void cancel() {
                    if (mUpdateVersionPopup != null) {
                        mUpdateVersionPopup.dismiss();
                    }
                }
            });

            if (isForce) {
                mCustomMessagePopup.setEnableCancel(false);
            }
        }
        mCustomMessagePopup.setOutSideTouchable(false);
        mCustomMessagePopup.setOutSideDismiss(false);
        mCustomMessagePopup.showPopupWindow();
    }

    /**
     * 更新下载文件权限申请
     */
    private void updateVersionDownloadFile() {
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()},
                "为了正常使用下载更新功能，需要获取您的存储权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                        // 获取读写控制卡的权限后，获取存储卡下是否已经下载好了安装包，
                        if (mDownFile != null) {
                            if (mDownFile.exists() && !mDownFile.canRead()) { //判断文件是否可读
                                initPopupVersion();
                            } else {
                                if (mDownFile.exists()) {
                                    mUpdateVersionPopup.dismiss();
                                    applyPermission(MainActivity.this, mDownFile);

                                } else {
                                    mvpPresenter.uploadFile(mUrl, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");
                                }
                            }
                        }
                    }
                }
        );
    }

    private void applyPermission(Activity activity, File downFile) {
        this.mDownFile = downFile;
        installApp(activity, downFile);
    }

    /**
     * A mismatched signer or any exception leads to the browser fallback popup. Request code 99 is
     * matched in onActivityResult. If no activity can handle the intent, nothing starts and true
     * is still returned.
     */
    public boolean installApp(Activity context, File file) {
        try {
            if (!hasSameSigner(context, file)) {
                initPopupVersion();
                return false;
            }
            Intent intent = getInstallAppIntent(context, file);
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                context.startActivityForResult(intent, 99);
            }
            return true;
        } catch (Exception e) {
            initPopupVersion();
        }
        return false;
    }

    /**
     * An archive is accepted only if it parses, declares this app's package name and carries at
     * least one signature. The signatures are compared as sets, so their order does not matter.
     * Any exception counts as a mismatch.
     */
    private boolean hasSameSigner(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0 || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    public Intent getInstallAppIntent(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".fileProvider",
                        file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            return intent;
        } catch (Exception e) {
            initPopupVersion();
        }
        return null;
    }

    /**
     * Cancelling the install of a forced update ends the process. For request 1001, the check
     * re-runs after 4000 ms when a target file is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 99) {
                if (mData != null && mData.getIsenforce() == 1) {
                    ActivityUtils.finishAllActivities();
                    System.exit(0);
                }
            } else if (requestCode == 1001) {
                if (mDownFile != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateVersionDownloadFile();
                        }
                    }, 4000);//延迟检查
                }
            }
        }
    }

    /**
     * isDefault makes repeatLogin run on the first start. After a restart it runs only when logged
     * out. The launcher badge is reset to 0 on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        LoggerUtil.d(TAG, "重新启动了：：onStart");
        if (isDefault) {
            loadData();
        }else {
            if (!SerializableSpTools.isLogin()) {
                loadData();
            }
        }
        setBadgeNum(0);
        if (SerializableSpTools.isLogin() && !SerializableSpTools.isShowCompanyGuide(SerializableSpTools.getAuthInfo().getId())) {
            JumpUtil.Companion.jumpTo("/module_company/signatureDocGuide");
        }
    }

    /**
     * Nothing is sent without an appid.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo == null || TextUtils.isEmpty(authInfo.getAppid())) {
            return;
        }
        map.put("appid", authInfo.getAppid());

        mvpPresenter.repeatLogin(PartMapHttpUtils.generateRequestBody(map));
    }

    /**
     * The user, VIP and tab status requests run on every resume. The version check is limited by
     * mUpdateAskDif.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SerializableSpTools.isLogin()) {
            Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
            mvpPresenter.getUserInfo(params);
            Map<String, RequestBody> vipParams = HttpUtils.getCurrencyUserRequestBody();
            mvpPresenter.getVipInfo(vipParams);
            AppApplication.getInstances().initRealm(SerializableSpTools.getAuthInfo().getOriginId());
            checkPushSwitch();
        }
        if (mvpPresenter != null) {
            if (System.currentTimeMillis() - mCurrentTime > mUpdateAskDif) {
                mvpPresenter.updateVersion();
            }
        }

        if (mvpPresenter != null) {
            mvpPresenter.getTabStatus();
        }
    }

    @Override
    public void onRepeatLoginSuc() {
    }

    /**
     * compareVersion returning 1 is taken to mean an upgrade exists, and only isshow == 1 prompts.
     * A forced update never requests the home ad. An optional update requests it with
     * mIsShowIndexAd false, so it waits for the update popup's onRepeat. No upgrade shows the ad
     * as soon as it arrives. An upgrade with isshow other than 1 requests no ad at all.
     */
    @Override
    public void onUpdateVersionSuccess(BaseModel<UpdateVersionEntity> result) {
        if (result.getData() != null) {
            SerializableSpTools.putObject("com.garrerix.version_info", result.getData());
            mData = result.getData();
            //比较当前版本号
            int isNeedUpgrated = CompareVersionUtil.compareVersion(result.getData().getVersion(), CompareVersionUtil.getVersionName(this));
            if (isNeedUpgrated == 1) { //需要更新
                if (result.getData().getIsshow() == 1) {
                    if (AppUtil.INSTANCE.checkAbi64(getApplicationContext())) {
                        // On a 64-bit ABI the 64-bit package URL is preferred, falling back to the
                        // generic URL when it is empty.
                        mUrl = TextUtils.isEmpty(result.getData().getSixty_four_package_url()) ? result.getData().getUrl() : result.getData().getSixty_four_package_url();
                    } else {
                        mUrl = result.getData().getUrl();
                    }
                    isForce = result.getData().getIsenforce() == 1;
                    if (!isForce) {
                        mIsShowIndexAd = false;
                        loadPopupShow();
                    }
                    if (mUpdateVersionPopup != null) {
                        mUpdateVersionPopup.setForce(result.getData().getIsenforce() == 1);
                        mUpdateVersionPopup.setVersionCode(result.getData().getVersion());
                        mUpdateVersionPopup.setVersionInfo(result.getData().getDescription());
                        mUpdateVersionPopup.showPopupWindow();
                        // mCurrentTime is set only when the popup is shown; this starts the
                        // five-minute throttle used by onResume.
                        mCurrentTime = System.currentTimeMillis();
                    }
                }
            } else {
                mIsShowIndexAd = true;
                loadPopupShow();
            }
        }
    }

    @Override
    public void onUpdateVersionFailure(BaseModel<Object> result) {
        initPopupVersion();
    }

    @Override
    public void onLoadingSuccess(int progress) {
        mUpdateVersionPopup.setProgress(progress);
    }

    @Override
    public void onUploadFileSuccess(BaseModel<String> result, String path, int progress, boolean isSuccessful) {
        if (isSuccessful) {
            showToast("下载成功");
            mUpdateVersionPopup.dismiss();
            applyPermission(MainActivity.this, new File(path));
        }
    }

    @Override
    public void onUploadFileFailure(BaseModel<Object> result) {
        initPopupVersion();
    }

    @Override
    public void onIndexAdSuccess(BaseModel<IndexAdEntity> result) {
        noticeHomePopupShow(result.getData());
    }

    @Override
    public void onIndexAdFailure(BaseModel<Object> result) {
        showToast(result.getMsg());
    }

    /**
     * Type 0 keeps the popup open and does not navigate. Type 1 opens the parsed android_url. Any
     * other type opens the web page with the ad's url and title.
     */
    @Override
    public void onIndexAdClickSuccess(BaseModel<Object> result) {

        Log.e(getPackageName(), result.getMsg());

        if (mIndexAdData == null || mNoticeHomePopup == null)
            return;
        if (mIndexAdData.getType() != 0)
            mNoticeHomePopup.dismiss();

        if (mIndexAdData.getType() != 0) {
            if (mIndexAdData.getType() == 1) {
                JumpUtil.Companion.jumpToParsing(getMContext(), mIndexAdData.getAndroid_url());
            } else {
                JumpUtil.Companion.jumpTo("/app/web", new BundleBuilder()
                        .putString("url", mIndexAdData.getUrl())
                        .putString("title", mIndexAdData.getTitle())
                        .create());
            }
        }
    }

    @Override
    public void onIndexAdClickFailure(BaseModel<Object> result) {
        Log.e(getPackageName(), result.getMsg());
    }

    /**
     * This runs only for a user with a name. If the IM SDK is not logged in, it logs in with the
     * stored credentials. An empty login id logs the user out instead. When already logged in,
     * push and the friend listener are registered. Exceptions are only printed.
     */
    @Override
    public void onGetUserInfoSuccess(BaseModel<MineEntity> result) {
        if (SerializableSpTools.getAuthInfo().getName().length() != 0) {
            try {
                LoggerUtil.e(TAG, "doForeground err = 执行自动登录  status" + V2TIMManager.getInstance().getLoginStatus());
                if (SerializableSpTools.isLogin() && V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED && mvpPresenter != null) {
                    IMLoginInfo info = IMLoginHelper.getInstance().getIMLoginInfo();
                    if (!TextUtils.isEmpty(IMLoginHelper.getInstance().getIMLoginInfo().getLoginId())) {
                        loginIm(info.getLoginId(), info.getLoginSign());
                    } else {
                        UserUtils.logout();
                        ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录");
                    }
                } else {
                    TIMPushHelper.INSTANCE.registerTimPush();
                    TIMPushHelper.INSTANCE.addPushListener();
                    registerMsgListener();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The index from the event is not range-checked here.
     */
    @Subscribe
    public void setSelectItem(SelectMainItemEvent event) {
        navigationController.setSelect(event.getIndex());
    }

    @Override
    public void onGetUserInfoFailure(BaseModel<Object> result) {
        showToast(result.getMsg());
    }

    @Override
    public void onGetVipInfoResult(SetMealEntity data, String msg) {

        if (data != null) {
            UserVIPHelper.getInstance().setSetMealEntity(data);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }
    }

    /**
     * Status 1 passes true for tab 3, more services; any other status passes false.
     */
    @Override
    public void setTabStatus(TabStatusEntity result) {
        navigationController.b(3, result.getStatus() == 1);
    }

    /**
     * This repeats the IM login branch of onGetUserInfoSuccess when an ImLoginRepEvent arrives.
     */
    @Subscribe
    public void loginImRep(ImLoginRepEvent event) {
        if (SerializableSpTools.getAuthInfo().getName().isEmpty()) {
            return;
        }
        try {
            LoggerUtil.e(TAG, "doForeground err = 执行自动登录  status" + V2TIMManager.getInstance().getLoginStatus());
            if (SerializableSpTools.isLogin() && V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED && mvpPresenter != null) {
                IMLoginInfo info = IMLoginHelper.getInstance().getIMLoginInfo();
                if (!TextUtils.isEmpty(IMLoginHelper.getInstance().getIMLoginInfo().getLoginId())) {
                    loginIm(info.getLoginId(), info.getLoginSign());
                } else {
                    UserUtils.logout();
                    ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录");
                }
            } else {
                TIMPushHelper.INSTANCE.registerTimPush();
                TIMPushHelper.INSTANCE.addPushListener();
                registerMsgListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void foreOfflineKit(ForeOfflineEvent event) {
        AppApplication.getInstances().foreOffline();
    }

    /**
     * The event state is a tab index, and values outside 0..itemCount return early; state 18
     * posted by the friend listener returns here. State 2 drives the centre badge. State 1 is
     * ignored here. Other states set the number on that tab and pass num > 0 to
     * navigationController.b.
     */
    @Subscribe
    public void setGroupNum(SetGroupNumEvent event) {

        if (event.getState() < 0 || event.getState() > navigationController.b.getItemCount())
            return;

        if (event.getState() == 2) { // 2获取我的法知平台的消息数量，大于0显示红点

            if (unReadMsgLawKnow == null) {
                unReadMsgLawKnow = findViewById(R.id.unReadMsg);
            }

            unReadMsgLawKnow.setVisibility(event.getNum() <= 0 ? View.GONE : View.VISIBLE);
            // Counts above 99 are capped in the text: 150 shows "99+" and 7 shows "7". Counts of 0
            // or below hide the badge.
            unReadMsgLawKnow.setText(event.getNum() > 99 ? "99+" : "" + event.getNum());
        } else {

            if (event.getState() != 1) {
                navigationController.b.a.get(event.getState()).setMessageNumber(event.getNum());
                navigationController.b(event.getState(), event.getNum() > 0);
            }
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void setTitleBar() {

    }

    /**
     * A missing browser or a bad URI is caught and only printed.
     */
    public void jumpBrowser(String startUrl) {

        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(startUrl);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPopupShow() {
        if (mvpPresenter != null) {
            Map<String, RequestBody> intParams = HttpUtils.getIndexAd();
            mvpPresenter.indexAd(intParams);

        }
    }

    /**
     * On success the IM info is synced and the friend listener registered; a failure only shows
     * the message.
     */
    private void loginIm(String loginId, String loginSign) {
        IMMessageManager.getInstances().loginIm(loginId, loginSign, new ImCallBack() {
            @Override
            public void onFail(int code, String msg) {
                LoggerUtil.e(TAG, " 执行自动登录失败 code = " + code + " ,msg = " + msg);
                showToast(msg);
            }

            @Override
            public void onSuccess() {
                LoggerUtil.e(TAG, " 执行自动登录成功");
                IMMessageManager.getInstances().synIMInfo();
                registerMsgListener();
            }
        });
    }

    /**
     * Only one-to-one conversations add to the total; group conversations are separated out and
     * not counted. For example, chats with 3 and 4 unread plus 1 friend application post 8 with
     * state 1. Load errors are ignored.
     */
    public void getUnreadMsg(int applyFriendNum) {
        TUIKitLog.i("loadConversation ", "MainActivity getUnreadMsg:");
        ConversationManagerKit.getInstance().loadConversation(0, new ILoadConversationCallback() {
            @Override
            public void onSuccess(ConversationProvider provider, boolean isEnd, long nextSeq) {
                List<ConversationInfo> conversationInfos = provider.getDataSource();
                List<ConversationInfo> groups = new ArrayList<>();
                List<ConversationInfo> infos = new ArrayList<>();
                for (ConversationInfo info : conversationInfos) {
                    if (info.isGroup()) {
                        groups.add(info);
                    } else {
                        infos.add(info);
                    }
                }

                int unreadNum = 0;
                if (infos.size() > 0) {
                    for (ConversationInfo conversationInfo : infos) {
                        unreadNum = unreadNum + conversationInfo.getUnRead();
                    }
                }
                int singleUnread = unreadNum;
                unreadNum = applyFriendNum + unreadNum;
                EventBus.getDefault().post(new SetGroupNumEvent(1, unreadNum));
                // The messages tab lists the one-to-one conversations; it adds the friend requests itself.
                EventBus.getDefault().post(new MessageListEvent(infos, singleUnread, true));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });

    }

    /**
     * The messages tab asks once for its list (UpdateLawTeamEvent) when it is first shown.
     */
    @Subscribe
    public void updateMessageList(UpdateLawTeamEvent event) {
        getUnreadMsg(0);
    }

    private void loadMessageFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.lawMessageParent, new MessageFragment());
        transaction.commit();
    }

    private void loadLawTeamFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.lawTeamParent, new LawTeamFragment());
        transaction.commit();
    }

    /**
     * 注册好友申请监听
     */
    private void registerMsgListener() {
        // 添加监听器（以添加好友监听为例，更多监听事件的添加可参考 “ V2TIMFriendshipListener 回调说明” ）
        V2TIMManager.getFriendshipManager().setFriendListener(new V2TIMFriendshipListener() {
            @Override
            public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                super.onFriendApplicationListAdded(applicationList);
                boolean hasNew = false;
                int applyFriendCount = 0;
                for (V2TIMFriendApplication friendApplication : applicationList) {
                    if (friendApplication.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                        hasNew = true;
                        applyFriendCount += 1;
                    }
                }
                if (hasNew) {
                    getUnreadMsg(applyFriendCount);
                    EventBus.getDefault().post(new SetGroupNumEvent(18, applyFriendCount));
                }
            }
        });
    }

    /**
     * 设置桌面图标角标数量
     */
    public void setBadgeNum(int unread) {
        try {
            MessageNotification.getInstance().cancelAll();
            Bundle bunlde = new Bundle();
            bunlde.putString("package", "com.garrerix");
            bunlde.putString("class", "com.garrerix.ui.activity.WelcomeActivity");
            bunlde.putInt("badgenumber", unread);
            this.getContentResolver()
                    .call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                            "change_badge", null, bunlde);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
