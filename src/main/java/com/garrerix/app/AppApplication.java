/*
 * Sets up the app process: when SerializableSpTools.isFirst() is true, onCreate runs init() for
 * routing, networking, video, IM and the recorder, while initThird wires analytics, crash
 * reporting, screen adaptation and device-ID lookup. A lifecycle callback counts started
 * activities to detect foreground and background switches, tells the IM offline-push service about
 * each switch, and attaches an IM listener that posts local notifications only while the app is in
 * the background. On each resume other than the welcome screen, checkCall runs two seconds later:
 * it looks for a cached incoming call, asks for camera and microphone, checks the room with the
 * server, and opens the call screen. The class also resolves the distribution channel through
 * several fallbacks and clears login state on a forced IM logout.
 */
package com.garrerix.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.aliyun.auikits.aicall.ActionRunnable;
import com.aliyun.auikits.aicall.util.SettingStorage;
import com.blankj.utilcode.util.Utils;
import com.bytedance.hume.readapk.HumeSDK;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.bean.AIKitoutEvent;
import com.dalrivia.module.ibase.config.ControllerConfig;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.Foreground;
import com.dalrivia.module.ibase.utils.LogTxtUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.entity.UserInfo;
import com.garrerix.im.ConfigHelper;
import com.garrerix.im.GenerateTestUserSig;
import com.garrerix.im.helper.HelloChatController;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.im.utils.MessageNotification;
import com.garrerix.iresource.R;
import com.garrerix.ui.activity.WelcomeActivity;
import com.garrerix.utils.CertUtil;
import com.garrerix.utils.DemoHelper;
import com.garrerix.utils.IMMessageManager;
import com.meituan.android.walle.WalleChannelReader;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.ForeOfflineUtils;
import com.belratro.common.contract.CommonCovenant;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.CheckCall;
import com.belratro.common.entity.IMLoginInfo;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.vm.NetApiProvider;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.utils.PreLoadX5Utils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.nav.HiRouter;
import com.belratro.common.utils.permission.PermissionUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.CallModel;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.ui.TRTCAudioCallActivity;
import com.tencent.liteav.ui.TRTCVideoCallActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.WaitCallModel;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;
import com.xuexiang.xaop.XAOP;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.oom.idealrecorder.IdealRecorder;

/**
 * Implements DemoHelper.AppIdsUpdater so that onIdsValid receives the device-ID result requested
 * in initAppCer, and keeps the running instance in a static field for code that has no Context.
 */
public class AppApplication extends BaseApplication implements DemoHelper.AppIdsUpdater {

    /**
     * Makes startPlayService start the background playback service at most once per process.
     */
    private boolean mIsStartPlayServoce = false;

    /**
     * Set to true at the end of initThird, and read in onCreate together with
     * SerializableSpTools.isFirst() to decide whether init() runs.
     */
    private boolean mIsLoad;
    /**
     * Shared between checkCall and its asynchronous permission and network callbacks, which read
     * roomid when they fire, not when checkCall started.
     */
    String roomid = "";
    String inviter = "";

    private static final String TAG = "AppApplication";

    /**
     * SUPPER_OAID, LIMIT_OAID and DEVICE_OAID stay at their defaults (false, false, empty) until
     * onIdsValid runs.
     */
    private boolean SUPPER_OAID;
    private boolean LIMIT_OAID;

    private String DEVICE_OAID = "";

    /**
     * Resolves the channel id in this order: the JSON in HumeSDK apk info entry 0, or entry 1 if
     * entry 0 is empty, using its "hume_channel_id" key; then the Walle channel; then getChannel
     * on the package name. For example, if entry 0 is empty and entry 1 is
     * {"hume_channel_id":"a1"}, the result is "a1".
     */
    public static String getChannelId(Context context) {
        Map<String, String> channelMap = null;
        // HumeSDK is initialised on demand, so calling this before any other setup still reads the
        // apk info.
        if (!HumeSDK.getHasInit()) {
            HumeSDK.init(context);
        }

        String channelJsonStr = "";
        // Indexes entries 0 and 1 directly, so the array from getApkInfo must have at least two
        // elements.
        if (!TextUtils.isEmpty(HumeSDK.getApkInfo()[0])) {
            channelJsonStr = HumeSDK.getApkInfo()[0];
        }else if (!TextUtils.isEmpty(HumeSDK.getApkInfo()[1])) {
            channelJsonStr = HumeSDK.getApkInfo()[1];
        }
        if (!TextUtils.isEmpty(channelJsonStr)) {
            // 渠道打包信息为json格式的字符串
            try {
                JSONObject jsonObject = new JSONObject(channelJsonStr);
                // Copies every top-level key; getString returns the text form of a non-string
                // value, so a numeric id arrives as a string.
                Iterator iterator = jsonObject.keys();
                Map<String, String> parsedMap = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = jsonObject.getString(key);
                    parsedMap.put(key, value);
                }
                // The map is published only after the whole object has been parsed, so a parse
                // error leaves channelMap null and the fallbacks run.
                channelMap = parsedMap;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String channel = "";
        // If the JSON has no "hume_channel_id" key, get returns null; TextUtils.isEmpty treats
        // null as empty, so the fallback below still runs.
        if (channelMap != null && channelMap.size() > 0) {
            // 根据自有渠道包结构拿到渠道号信息
            channel = channelMap.get("hume_channel_id");
        }
        //防止获取失败
        if(TextUtils.isEmpty(channel)){
            // getChannelName already tries the package-name fallback, so this second check applies
            // only when that fallback is empty too.
            channel=getChannelName(context);
            if (TextUtils.isEmpty(channel)){
                channel=getChannel(context.getPackageName());
            }
        }

        return channel;
    }

    /**
     * Reads the Walle channel and logs, without rethrowing, any exception the reader throws; an
     * empty result falls back to getChannel on the package name.
     */
    public static String getChannelName(Context context) {
        String channel = "";
        if (TextUtils.isEmpty(channel)) {
            try {
                channel = WalleChannelReader.getChannel(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(channel)) {
                channel = getChannel(context.getPackageName());
            }
        }
        return channel;
    }

    /**
     * Combines two caches of an incoming call, the WaitCallModel held by ConversationManagerKit
     * and the last UserModel in AVCallManager, and resumes that call if the server reports the
     * room as active.
     */
    private void checkCall(){

        WaitCallModel callModel = ConversationManagerKit.getInstance().isWatingCall;
        UserModel model = AVCallManager.getInstance().getLastUseModel();

        // Cleared on every pass so that a room id from an earlier resume cannot trigger a call
        // screen; inviter is overwritten only when a waiting call exists.
        roomid = "";
        LoggerUtil.i("fbw","后台呼叫缓存 model： " + model + " ,callModel = " + callModel);

        LogTxtUtil.INSTANCE.writeLog("checkCall() model = "+model + " ,callModel = "+callModel, "Application监测");

        if (callModel != null) {
            CallModel callEntity = null;

            if (callModel.getCallModel() != null) {
                callEntity = (CallModel) callModel.getCallModel();
            }

            if (callEntity != null) {
                LogTxtUtil.INSTANCE.writeLog("waitCallModel  callModelID = "+callEntity.callId, "Application监测");
                // The call map holds "call_" plus the call id mapped to a flag; if an entry exists
                // and is false, the whole check stops, even when a UserModel is also cached.
                if (AVCallManager.getInstance().getCallMap().containsKey("call_" + callEntity.callId)) {
                    boolean isCalled = AVCallManager.getInstance().getCallMap().get("call_" + callEntity.callId);
                    if (!isCalled) {
                        return;
                    }
                }
            }

        }

        // When both caches are present, the waiting call's room id set below replaces the one
        // taken from the UserModel.
        if (model != null || callModel != null) {
            if (model != null) {
                roomid = model.roomId + "";
                AiAgentUtils.logFbwInfo(new StringBuilder("后台呼叫缓存 model  roomId ： "), model.roomId, "fbw");
            }

            if (callModel != null && (callModel.getCallModel() instanceof CallModel)) {
                // Reads the room from a clone, while the original is passed to cloneLastCallModel.
                // A numeric roomId of 0 means the string id is used: roomId 0 with strRoomId "r9"
                // gives "r9", and roomId 123 gives "123".
                CallModel callEntity = (CallModel) ((CallModel) callModel.getCallModel()).clone();
                roomid = callEntity.roomId == 0 ? callEntity.strRoomId : callEntity.roomId + "";
                inviter = callModel.getInviter();
                TRTCAVCallImpl.sharedInstance(this).cloneLastCallModel((CallModel) callModel.getCallModel());
                LoggerUtil.i("fbw", "后台呼叫缓存 callModel  roomId ： " + callEntity.roomId + " ,inviter = " + inviter + " callId = " + callEntity.callId);
            }
            LogTxtUtil.INSTANCE.writeLog("checkCall() 页面和房间号  activity = "+Foreground.Companion.get().getCurActivity()+" , roomId = "+roomid, "Application监测");
            // Needs a visible activity to host the permission dialog and the call screen, and a
            // non-empty room id to check.
            if (Foreground.Companion.get() != null && Foreground.Companion.get().getCurActivity() != null && !TextUtils.isEmpty(roomid)) {
                LogTxtUtil.INSTANCE.writeLog("checkCall() 页面和房间号 都存在  启动页面基础条件具备", "Application监测");
                // The call manager is told about the call before the permission prompt, so this
                // happens even if the user later denies camera or microphone.
                AVCallManager.getInstance().receivedCall(roomid, "启动app了");
                LogTxtUtil.INSTANCE.writeLog("checkCall() 校验音视频权限是否拥有", "Application监测");
                // Only the granted callback is implemented, so a denial ends the flow without the
                // room check.
                PermissionUtils.request(Foreground.Companion.get().getCurActivity(), new IPermission[]{PermissionLists.getCameraPermission(), PermissionLists.getRecordAudioPermission()}, "为了正常使用音视频通话功能，需要获取您的相机和麦克风权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(List<? extends IPermission> perms) {
                        LogTxtUtil.INSTANCE.writeLog("checkCall() 音视频权限都有了，调用接口查看房间是否可用", "Application监测");
                        // clone() makes a fresh, unexecuted Call from the service method's result
                        // before it is enqueued asynchronously; roomid is read now, after the
                        // permission prompt, so a later checkCall pass may have changed it.
                        AppClient.getAppRetrofit().create(CommonCovenant.MvpStores.class)
                                .onCheckCall(onCheckRoomParams(roomid)).clone().enqueue(new Callback<BaseModel<CheckCall>>() {
                            @Override
                            public void onResponse(Call<BaseModel<CheckCall>> call, Response<BaseModel<CheckCall>> response) {
                                LogTxtUtil.INSTANCE.writeLog("checkCall() checkRoom接口返回 " + (response.body() == null ? "" : response.body().toString()), "Application监测");

                                if (response.body() != null) {
                                    Log.i(TAG, "后台呼叫缓存 onResponse ： " + response.body().toString());
                                }

                                // The call screen opens only if the body, its data and call_status
                                // are all present and true; any other reply goes to the else
                                // branch, which only logs.
                                if (response.body() != null && response.body().getData() != null && response.body().getData().isCall_status()) {
                                    LogTxtUtil.INSTANCE.writeLog("checkCall() checkRoom接口返回 call_status =  " + response.body().getData().isCall_status(), "Application监测");
                                    // A cached UserModel wins over the waiting call: callType 2
                                    // opens the video screen, 1 opens the audio screen, and any
                                    // other value opens nothing.
                                    if (model != null) {
                                        LogTxtUtil.INSTANCE.writeLog("checkCall() model 唤起页面 callType = "+model.callType, "Application监测");
                                        if (model.callType == 2) {
                                            TRTCVideoCallActivity.startBeingCall(Foreground.Companion.get().getCurActivity(), model, null);
                                        } else if (model.callType == 1) {
                                            TRTCAudioCallActivity.startBeingCall(Foreground.Companion.get().getCurActivity(), model, null);
                                        }
                                    } else if (callModel != null) {
                                        LogTxtUtil.INSTANCE.writeLog("checkCall() waitCallModel 唤起页面 Inviter() = "+callModel.getInviter()+" , isWatingCall = "+callModel.toString(), "Application监测");
                                        // A waiting call without an inviter cannot be dialled
                                        // back, so it is dropped and the flow ends here.
                                        if (TextUtils.isEmpty(callModel.getInviter())) {
                                            ConversationManagerKit.getInstance().isWatingCall = null;
                                            return;
                                        }
                                        // handleDialing receives the original cached CallModel,
                                        // not the clone made earlier.
                                        TRTCAVCallImpl.sharedInstance(Foreground.Companion.get().getCurActivity()).handleDialing((CallModel) callModel.getCallModel(), callModel.getInviter());
                                    }
                                } else {
                                    LogTxtUtil.INSTANCE.writeLog("checkCall() 房间不可以唤起，接口校验失败  房间号不可用 ", "Application监测");
                                    Log.i(TAG, "后台呼叫缓存 response.body()   房间失效： " + roomid);
                                }
                                LogTxtUtil.INSTANCE.writeLog("checkCall() 校验完成之后清空缓存通话 ", "Application监测");
                            }

                            // Clears both caches only on a network failure; an inactive room
                            // reported in onResponse leaves them in place for the next check.
                            @Override
                            public void onFailure(Call<BaseModel<CheckCall>> call, Throwable t) {
                                LogTxtUtil.INSTANCE.writeLog("checkCall() checkRoom接口返回 失败了 call ", "Application监测");
                                ConversationManagerKit.getInstance().isWatingCall = null;
                                AVCallManager.getInstance().saveFaceToFace(null);
                            }
                        });
                    }
                });

            }
        }

    }

    /**
     * Scans the running processes for a matching pid; returns null when the system gives no list
     * or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Assigned in onCreate, so getInstances returns null before the application has been created.
     */
    private static AppApplication instances;

    public static AppApplication getInstances() {
        return instances;
    }

    /**
     * 查询房间是否可用的请求参数
     */
    public static Map<String, RequestBody> onCheckRoomParams(String roomId) {
        HashMap map = new HashMap<>();
        return AiAgentUtils.fillParams(map, "appid", "room_id", roomId, map);
    }

    @Override
    public void onCreate() {
        // The base class is created first, before any of the setup below.
        super.onCreate();

        // Loads the native library whose name is also passed to DemoHelper in initAppCer; an
        // Exception is logged and startup continues.
        try {
            // 加载 so
            System.loadLibrary("msaoaidsec");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.init(this);
        instances = this;

        // Foreground must be ready before the lifecycle callback and checkCall call
        // Foreground.Companion.get().
        Foreground.Companion.init(this);
        ControllerConfig.Companion.setReleaseMode(SerializableSpTools.getEnv());

        // The call map is cleared here, so flags left from an earlier process cannot block the
        // first checkCall.
        if (SerializableSpTools.isFirst() && !mIsLoad) {
            PreLoadX5Utils.getInstance().initWebX5();
            AVCallManager.getInstance().getCallMap().clear();
            init();
        }
        // LogTxtUtil is set up after init(); the writeLog calls made by the lifecycle callbacks
        // and checkCall run later.
        LogTxtUtil.INSTANCE.init(this);

        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
    }

    public void initRealm(String realmName) {
    }

    /**
     * Returns false until onIdsValid has run.
     */
    public boolean isOaidSupper() {
        return SUPPER_OAID;

    }


    public String getOaid() {
        return DEVICE_OAID;
    }


    /**
     * Starts TUIKit with the SDK app id and the configs from ConfigHelper, then registers the
     * custom chat and conversation listeners, which relies on TUIKit already being set up.
     */
    public void initIM() {
        TUIKit.init(this, GenerateTestUserSig.getSDKAPPID(), new ConfigHelper().getConfigs());
        registerCustomListeners();
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);
    }

    /**
     * Sets up the router, network provider, setting storage, video player, background tasks, IM
     * and recorder in that order, and then starts an ActionRunnable on a new thread.
     */
    public void init() {

        HiRouter.initRouter(this);
        NetApiProvider.initNetProvide();
        SettingStorage.getInstance().init(this);
        initVideo();
        BackgroundTasks.initInstance();
        initIM();
        IdealRecorder.getInstance().init(this);
        new Thread(new ActionRunnable(this, 8)).start();
    }

    /**
     * Logs the certificate details read from the PEM asset through DemoHelper, then asks for
     * device ids; the result arrives in onIdsValid.
     */
    public void initAppCer() {
        DemoHelper helper = new DemoHelper(this, "msaoaidsec");
        String assetFileName = "com.garrerix.cert.pem";
        Log.i("Application", "oaid info = " + CertUtil.getCertInfo(helper.loadPemFromAssetFile(this, assetFileName)));
        //调用此api获取oaid/vaid/aaid
        helper.getDeviceIdsWithRequestPermission(this);
    }

    /**
     * Not called from onCreate in this class; it must be invoked separately. It runs the Umeng
     * pre-init before the full init in initUM, and marks the app as loaded when it finishes.
     */
    public void initThird() {
        LoggerUtil.i("TIMPushHelper", "初始化语音播报服务");
        XAOP.init(AppApplication.getInstances());
        Foreground.init(AppApplication.getInstances());
        Utils.init(this);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getChannelId(this));
        initAppCer();

        AutoSize.initCompatMultiProcess(this);

        // Screen adaptation uses sp and millimetre subunits but not dp, and ignores the system
        // font scale.
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(true)
                .setSupportSubunits(Subunits.MM);
        AutoSizeConfig.getInstance().setExcludeFontScale(true);

        initBugly();
        initUM();
        mIsLoad = true;

    }

    /**
     * Checked and set without synchronisation, which is enough when all calls come from one
     * thread.
     */
    public void startPlayService() {
        if (!mIsStartPlayServoce) {
            mIsStartPlayServoce = true;
            TIMPushHelper.INSTANCE.startServiceInBackground();
        }
    }

    /**
     * Sets up the video player globally with the Ijk backend and logging turned off.
     */
    public void initVideo() {
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(IjkPlayerFactory.create())
                .build());
    }

    /**
     * Registers with Bugly, then registers again with a strategy whose crash callback attaches the
     * X5 WebView crash message under "x5crashInfo" and a fixed extra-data payload.
     */
    private void initBugly() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getInstances());
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = new LinkedHashMap<String, String>();
                String x5CrashInfo = WebView.getCrashExtraMessage(getInstances());
                map.put("x5crashInfo", x5CrashInfo);
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // UTF-8 is always available on Android, so the null returned by the catch
                    // branch only covers unexpected failures.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /** 读取 assets 中的证书文件内容 */
    private static String loadPemFromAssetFile(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }

            return sb.toString();
        } catch (IOException e) {
            Log.e("Application", "loadPemFromAssetFile failed");
            return "";
        }
    }

    /**
     * Starts Umeng share, analytics and process events with the resolved channel, turns on
     * automatic page collection, and uses the same file-provider authority for WeChat and QQ
     * sharing.
     */
    private void initUM() {
        UMShareAPI.get(this);
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getChannelId(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("QQ App id" , "QQ App key");
        PlatformConfig.setWXFileProvider("com.garrerix.uikit.fileprovider");

        PlatformConfig.setQQFileProvider("com.garrerix.uikit.fileprovider");
        // Adds a custom crash-SDK flag through a Bundle before the Umeng crash callback is
        // registered.
        Bundle bundle = new Bundle();
        bundle.putBoolean("mCallNativeDefaultHandler", true);
        CrashApi.getInstance().updateCustomInfo(bundle);
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                // The crash report gets user id, nickname and phone only when stored auth info
                // exists; with no auth info it gets an empty string.
                StringBuilder allCustomInfo = new StringBuilder();
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                if (authInfo != null) {
                    allCustomInfo.append("用户ID:").append(authInfo.getId());
                    allCustomInfo.append("\n用户昵称:").append(authInfo.getName());
                    allCustomInfo.append("\n用户手机号:").append(authInfo.getPhone());
                    allCustomInfo.append("\n打包时间:").append(TextUtils.isEmpty("2026/03/27 11:24:40")?"暂未获取到打包时间":"2026/03/27 11:24:40");
                }
                return allCustomInfo.toString();
            }
        });
    }

    /**
     * Counts activities between onStart and onStop: a count of 1 means the app came to the
     * foreground and 0 means it went to the background. isChangingConfiguration carries the state
     * of the last stopped activity into the next start.
     */
    public class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        private int foregroundActivities = 0;
        private boolean isChangingConfiguration;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LoggerUtil.i("fbw", "onActivityCreated bundle: " + savedInstanceState);
            // A non-null saved state means the activity is being rebuilt by the system, so
            // WelcomeActivity is started in a new task as well.
            if (savedInstanceState != null){
                Intent intent = new Intent(activity, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Adds the notification listener on every create; it is removed when the app comes to
            // the foreground and added again when it goes to the background.
            TUIKit.addIMEventListener(mIMEventListener);

        }

        @Override
        public void onActivityStarted(Activity activity) {
            foregroundActivities++;
            // go to foreground
            if(foregroundActivities == 1 && !isChangingConfiguration){
                setBecameForeground(true);
                LoggerUtil.i("fbw", "application enter foreground");
                V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LoggerUtil.i("fbw", "doForeground success" + " onActivityStarted");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LoggerUtil.e("fbw", "doForeground err = 执行登录异常"+" activityName = "+activity.getLocalClassName() );
                        // Only for error code 6014, it logs in again with the stored IM
                        // credentials and syncs IM info on success; all other codes are just
                        // logged.
                        if (code == 6014){
                            IMLoginInfo imLoginInfo = IMLoginHelper.getInstance().getIMLoginInfo();
                            if (imLoginInfo !=null){
                                IMMessageManager.getInstances().loginIm(imLoginInfo.getLoginId(), imLoginInfo.getLoginSign(), new ImCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        LoggerUtil.e("fbw", "doForeground err = 执行自动登录成功");
                                        IMMessageManager.getInstances().synIMInfo();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        LoggerUtil.e("fbw", "doForeground err = 执行登录异常"+" code = "+code+" msg = "+msg);
                                    }
                                });
                            }else {
                                LoggerUtil.e("fbw", "doForeground err = 没有登陆过");
                            }


                        }
                        LoggerUtil.e("fbw", "doForeground err = " + code + ", desc = " + desc);
                    }
                });
                // While the app is in the foreground the listener is removed, so onNewMessage does
                // not post local notifications, and any pending notification timeout is cancelled.
                TUIKit.removeIMEventListener(mIMEventListener);
                MessageNotification.getInstance().cancelTimeout();
            }
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogTxtUtil.INSTANCE.writeLog("应用启动或者从后台切换到前台 activity = "+activity, "Application监测");
            LoggerUtil.i("fbw", "切换到前台了  onActivityResumed");
            // Matches by class-name substring, so any activity whose name contains WelcomeActivity
            // skips the call check.
            if (activity.getLocalClassName().contains("WelcomeActivity")) {
                return;
            }
            // The Handler uses the main looper, on which lifecycle callbacks run; every resume
            // schedules its own delayed check, so quick successive resumes run checkCall several
            // times.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogTxtUtil.INSTANCE.writeLog("调用监测通话的方法checkCall()", "Application监测");
                    checkCall();
                }
            },2000);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            foregroundActivities--;
            // The unread total is passed to doBackground as the push badge count, and the listener
            // is attached so new messages become local notifications.
            if(foregroundActivities ==0){
                setBecameForeground(false);
                LoggerUtil.i("fbw", "application enter background");
                //app 切到后台
                int unReadCount = ConversationManagerKit.getInstance().getUnreadTotal();
                V2TIMManager.getOfflinePushManager().doBackground(unReadCount, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LoggerUtil.i("fbw", "doBackground success" + " onActivityStopped");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LoggerUtil.e("fbw", "doBackground err = " + code + ", desc = " + desc);
                    }
                });
                TUIKit.addIMEventListener(mIMEventListener);
            }
            // Saved for the next onActivityStarted, which compares it to tell a rotation apart
            // from a real return to the foreground.
            isChangingConfiguration = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        /**
         * A forced offline shows a toast and runs the logout path; a new message is turned into a
         * notification only while the base class reports the app as not in the foreground.
         */
        private IMEventListener mIMEventListener = new IMEventListener() {

            @Override
            public void onForceOffline() {
                super.onForceOffline();
                ToastUtil.toastLongMessage("下线通知");
                foreOffline();
            }

            @Override
            public void onNewMessage(V2TIMMessage msg) {
                if (!isBecameForeground()) {
                    LoggerUtil.i("fbw","msg:普通消息");
                    MessageNotification.getInstance().notify(msg);
                }
            }
        };
    }

    /**
     * IM强制下线
     */
    public void foreOffline() {
        TIMPushHelper.INSTANCE.removePushListener();
        TIMPushHelper.INSTANCE.unRegisterTimPush();
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage(getString(R.string.fail_logout));
                LoggerUtil.i("fbw", "e" + errCode + errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setAutoLogin(false);
                ConversationManagerKit.getInstance().destroyConversation();
                SerializableSpTools.clearAuthInfo();
                SerializableSpTools.setIsNoLonger(false);
                SerializableSpTools.setIsLogin(false);
                IMLoginHelper.getInstance().clearIMLoginInfo();

                EventBus.getDefault().post(new AIKitoutEvent());

                ForeOfflineUtils.getForeOfflineUtils();
            }
        });

    }

    /**
     * 注册通讯模块自定义相关监听
     */
    private static void registerCustomListeners(){
        // 注册自己实现的会话监听器
        TUIKitListenerManager.getInstance().addChatListener(new HelloChatController());
        TUIKitListenerManager.getInstance().addConversationListener(new HelloChatController.HelloConversationController());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    @Override
    public void onIdsValid(boolean supportedIds, boolean limitedIds, String idsVal) {
        DEVICE_OAID = idsVal;
        SUPPER_OAID = supportedIds;
        LIMIT_OAID = !limitedIds;

        Log.i("Application", "移动安全初始化状态：：device_oaid = " + DEVICE_OAID + " ,SUPPER_OAID = " + SUPPER_OAID + " ,LIMIT_OAID = " + LIMIT_OAID);
    }

    @Override
    public void onTerminate() {

        WebSocketManager webSocketManager = WebSocketHandler.getDefault();
        if (webSocketManager != null){
            webSocketManager.destroy();
        }


        super.onTerminate();
    }

}
