/*
 * Keeps one lazily created instance that hooks the X5 web core SDK's download and install
 * callbacks to one optional X5DownListener, posting every listener call to the UI thread through
 * BackgroundTasks. preInitX5 first posts onDownloadProgress, then registers a TbsListener with
 * QbSdk, then calls initWebX5. Each posted runnable reads mX5DownListener when it runs, so the
 * listener set at that moment receives the call. mInit becomes true on the first install-finish
 * callback and is what isInit reports.
 */
package com.belratro.common.utils;

import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class PreLoadX5Utils {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile PreLoadX5Utils utils;
    /**
     * Written only inside onInstallFinish, whatever the result code, and never set back to false.
     */
    private boolean mInit = false;
    private X5DownListener mX5DownListener;

    /**
     * The unlocked null check skips the lock once created; the second check inside the lock stops
     * two racing threads from each building an instance.
     */
    public static PreLoadX5Utils getInstance() {
        if (utils == null) {
            synchronized (PreLoadX5Utils.class) {
                if (utils == null) {
                    utils = new PreLoadX5Utils();
                }
            }

        }
        return utils;
    }

    /**
     * Resets the SDK, applies settings, then starts a download; the returned mInit reflects only
     * an install callback that already arrived, not this download.
     */
    private boolean initFinish() {
        QbSdk.reset(BaseApplication.getInstances());
        initSettings();
        TbsDownloader.startDownload(BaseApplication.getInstances());
        return mInit;
    }

    /**
     * Passes the two loader options to initTbsSettings and allows the core download on non-Wi-Fi
     * networks.
     */
    private void initSettings() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
    }

    public void preInit() {

    }

    private void preInitX5WebCore() {
        if (!QbSdk.isTbsCoreInited()) {
            // A null second argument passes no completion callback to preInit.
            QbSdk.preInit(BaseApplication.getInstances(), null);
        }
    }


    public boolean isInit() {
        return mInit;
    }


    public void preInitX5() {
        // Posted before the TbsListener is registered, so the listener hears onDownloadProgress
        // before any real progress value.
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mX5DownListener != null) {
                    mX5DownListener.onDownloadProgress();
                }
            }
        });
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                LoggerUtil.i("fbw", "下载完成" + i);
                // Codes up to 100 are only logged; above 100 with a listener set, setX5First(1) is
                // recorded and onInstallFinish(false) is posted, e.g. 110 takes this branch and
                // 100 does not.
                if (i > 100 && mX5DownListener != null) {
                    SerializableSpTools.setX5First(1);
                    BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mX5DownListener.onInstallFinish(false);
                        }
                    });
                }
            }

            @Override
            public void onInstallFinish(int i) {
                // Set before the code is checked, so isInit returns true even after an install
                // reported with a code other than 200.
                mInit = true;
                LoggerUtil.i("fbw", "安装完成" + i);
                // Every code except 200 is reported as onInstallFinish(false); 200 produces no
                // listener call here.
                if (i != 200) {
                    if (mX5DownListener != null) {
                        SerializableSpTools.setX5First(1);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mX5DownListener.onInstallFinish(false);
                            }
                        });
                    }
                }
            }


            @Override
            public void onDownloadProgress(int i) {
                LoggerUtil.i("fbw", "下载进度" + i);
                if (mX5DownListener != null) {
                    // Progress values are forwarded unchanged to onDownload on the UI thread.
                    BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mX5DownListener.onDownload(i);
                        }
                    });
                }

            }
        });
        initWebX5();
    }

    public void setX5DownListener(X5DownListener x5DownListener) {
        mX5DownListener = x5DownListener;
    }

    public void initWebX5() {

    }

    /**
     * Every call made in this class passes false as ifUseX5.
     */
    public interface X5DownListener {
        void onDownloadProgress();

        void onDownload(int progress);

        void onInstallFinish(boolean ifUseX5);
    }
}
