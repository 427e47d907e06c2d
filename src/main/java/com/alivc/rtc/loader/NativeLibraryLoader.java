/*
 * Loads the all_in_one RTC native library once per process, preferring an upgraded build and
 * falling back to the bundled one. loadLibraries first finds a config file in the app root's
 * Ali_RTC_INFO folder. It then restores the joined, upgraded and version values from the dyLoadSp
 * preferences into the shared static state, overlays the versions read from that file, and calls
 * loadWithFallback. The upgrade path copies the .so from the Upgrade folder into the private
 * rtc_libs directory and loads it by absolute path; otherwise the bundled library is loaded by
 * name. After a successful load, joined is cleared, the state is saved and the SdkInfo lines are
 * logged.
 */
package com.alivc.rtc.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alivc.rtc.utils.FileUtils2;
import com.alivc.rtc.utils.PathUtils;
import com.alivc.rtc.utils.SdkInfo;
import com.aliyun.common.AlivcNativeLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载 RTC 原生库：优先加载升级目录中的库，失败时加载内置库
 */
public class NativeLibraryLoader {
    private static final String TAG = "AbstractNativeLoader";
    /**
     * Set only by loadLibraries. If both load attempts fail it stays false, so the next call tries
     * again.
     */
    public static boolean loaded = false;
    /**
     * Shared by every static method here. restoreState and readUpgradeInfo refill it before each
     * load attempt.
     */
    public static UpgradeState state = new UpgradeState();
    /**
     * Set once loadUpgradeLibrary's version and flag check passes, even if the copy or load that
     * follows fails.
     */
    public static String appPrivateDir = null;

    /**
     * 读取InputStream 的全部内容
     *
     * @param inputStream inputStream
     * @return inputStream内容
     * @throws Exception
     */
    public static String readStream(InputStream inputStream) throws Exception {
        // Each line is followed by a newline, so "a\r\nb" becomes "a\nb\n". Closing the reader
        // also closes the stream that was passed in.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
            builder.append("\n");
        }
        reader.close();
        return builder.toString();
    }

    /**
     * Writes all four state fields to the same dyLoadSp keys that restoreState reads. A null
     * context skips saving.
     */
    private static void saveState(Context context, UpgradeState upgradeState) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("dyLoadSp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //  当前是否可以加载动态
        editor.putBoolean("joined", upgradeState.isJoined());
        //  历史是否有过升级
        editor.putBoolean("upgraded", upgradeState.isUpgraded());
        // 升级到的目标版本。
        editor.putString("upgradeVersion", upgradeState.getUpgradeVersion());
        // 初始版本。
        editor.putString("originalVersion", upgradeState.getOriginalVersion());
        // commit writes synchronously, so the values are stored before finishLoading goes on to
        // log.
        editor.commit();
    }

    /**
     * Reads the whole file as text; readUpgradeInfo uses it to read the JSON config.
     */
    public static String readFile(String filePath) throws Exception {
        File file = new File(filePath);
        FileInputStream inputStream = new FileInputStream(file);
        String fileData = NativeLibraryLoader.readStream(inputStream);
        inputStream.close();
        return fileData;
    }

    private static boolean loadUpgradeLibrary(Context context, String libraryName, UpgradeState upgradeState) {
        Log.d(TAG, "[loadLocalLibrary], AlivcSdkCore.APP_PRIVATE_DIR = " + appPrivateDir);

        // All three must hold: a non-empty upgrade version, joined and upgraded. On first run,
        // restoreState defaults both flags to true, so a uv from the config file alone enables
        // this path.
        if (!TextUtils.isEmpty(upgradeState.getUpgradeVersion()) && upgradeState.isJoined() && upgradeState.isUpgraded()) {
            // This resolves to <root>/Ali_RTC_Data/Upgrade/<uv>/SDK/liball_in_one.so, because
            // loadLibraries only passes all_in_one.
            String cacheLibPath = PathUtils.getRootDir(context) + "/Ali_RTC_Data/Upgrade/" + upgradeState.getUpgradeVersion() + "/SDK/lib" + libraryName + ".so";
            File cacheLibFile = new File(cacheLibPath);
            File extendLibDir = context.getDir("rtc_libs", Context.MODE_PRIVATE);
            appPrivateDir = extendLibDir.getAbsolutePath();

            String extendLibFullName = appPrivateDir + "/lib" + libraryName + ".so";
            File extendLibFile = new File(extendLibFullName);

            if (!cacheLibFile.exists()) {
                Log.d(TAG, "[loadLocalLibrary]loadUpgradeLibrary cacheLibFile file not exists" + cacheLibFile);
                return false;
            }

            try {
                // A failed copy is only logged. The existence check below then decides, so a copy
                // already left in rtc_libs can still be loaded.
                FileUtils2.copyFile(cacheLibFile, extendLibFile);
            } catch (IOException e) {
                Log.e(TAG, "[loadLocalLibrary]Copy lib" + libraryName + ".so to /data failed!", e);
            }

            if (!extendLibFile.exists()) {
                Log.d(TAG, "[loadLocalLibrary]loadUpgradeLibrary libNameFile file not exists" + extendLibFile);
                return false;
            }

            try {
                // Any Throwable, including UnsatisfiedLinkError, is caught, so loadWithFallback
                // can try the bundled library instead.
                java.lang.System.load(extendLibFullName);
                upgradeState.setUpgraded(true);
                Log.d(TAG, "[loadLocalLibrary]Load external System.load success:");
                return true;
            } catch (Throwable e) {
                Log.d(TAG, "[loadLocalLibrary]Load external System.load failed");
                SdkInfo.log(TAG, e.getMessage());
                return false;
            }
        }
        return false;
    }

    // 在给定的folderPath中找到包含给定关键字keyword的文件
    private static String findFileByKeyword(String folderPath, String keyword) {
        File folder = new File(folderPath);
        // Returns the first regular file whose name contains keyword, in listFiles order, which is
        // unsorted. It returns null when the folder is missing, is not a directory, cannot be
        // listed or has no match.
        if (folder.exists() && folder.isDirectory()) {
            File[] fileList = folder.listFiles();
            if (fileList == null) {
                return null;
            }
            for (int i = 0; i < fileList.length; i++) {
                File file = fileList[i];
                if (file.isFile() && file.getName().contains(keyword)) {
                    java.lang.System.out.println(file.getAbsoluteFile().toString());
                    return file.getAbsoluteFile().getPath();
                }
            }
        }
        return null;
    }

    private static void finishLoading(Context context) {
        // Clearing joined and saving it means the next process restores joined as false. It then
        // skips the upgrade path until setJoined(context, true) is called.
        state.setJoined(false);
        saveState(context, state);
        // optionalInfo is appended only when it is non-empty and always goes first, before
        // primaryInfo and secondaryInfo.
        if (!TextUtils.isEmpty(SdkInfo.optionalInfo)) {
            SdkInfo.appendInfo(SdkInfo.optionalInfo);
        }
        SdkInfo.appendInfo(SdkInfo.primaryInfo);
        SdkInfo.appendInfo(SdkInfo.secondaryInfo);
        SdkInfo.log(TAG, SdkInfo.infoBuilder.toString());
    }

    /**
     * Updates the in-memory flag and persists only the joined key. A null context changes neither.
     */
    public static void setJoined(Context context, boolean joined) {
        if (context != null) {
            state.setJoined(joined);
            SharedPreferences.Editor editor = context.getSharedPreferences("dyLoadSp", Context.MODE_PRIVATE).edit();
            editor.putBoolean("joined", joined);
            editor.commit();
        }
    }

    private static boolean restoreState(Context context, UpgradeState state) {
        if (context == null) {
            return false;
        }
        SharedPreferences shared = context.getApplicationContext().getSharedPreferences("dyLoadSp", Context.MODE_PRIVATE);
        // Missing keys default to joined and upgraded set to true and to empty versions.
        state.setJoined(shared.getBoolean("joined", true));
        state.setUpgraded(shared.getBoolean("upgraded", true));
        state.setOriginalVersion(shared.getString("originalVersion", ""));
        state.setUpgradeVersion(shared.getString("upgradeVersion", ""));
        return true;
    }

    /**
     * Returns true whenever the root directory resolves, even when loading failed or was skipped;
     * it returns false only for a null root. context and callbackConfig must not be null.
     */
    public static boolean loadLibraries(Context context, String callbackConfig) {
        String privateRootDir = PathUtils.getRootDir(context.getApplicationContext());
        if (privateRootDir != null) {
            // user_specified_appid may be empty string.
            String appId = "";
            // A missing user_specified_appid key or malformed JSON leaves appId empty, so the
            // generic VIDEO_INFO search is used.
            if (!callbackConfig.isEmpty()) {
                try {
                    JSONObject callbackConfigJson = new JSONObject(callbackConfig);

                    appId = callbackConfigJson.getString("user_specified_appid");
                } catch (JSONException ignore) {
                    Log.i(TAG, "[loadLocalLibrary]  loadLibrary，user_specified_appid is not set.");
                }
            }
            // With appId "123" the keyword is VIDEO_INFO_123; otherwise any file name containing
            // VIDEO_INFO matches.
            String privateConfigFile = "";
            // assign appId for private_config file.
            if (appId.isEmpty()) {
                privateConfigFile = privateRootDir.concat("/Ali_RTC_INFO");
                // keyword VIDEO_INFO is contained in the private_config file name.
                privateConfigFile = findFileByKeyword(privateConfigFile, "VIDEO_INFO");

            } else {
                // search with the appid if it is set.
                privateConfigFile = privateRootDir.concat("/Ali_RTC_INFO");
                // keyword VIDEO_INFO is contained in the private_config file name.
                privateConfigFile = findFileByKeyword(privateConfigFile, "VIDEO_INFO_".concat(appId));
            }

            // restore saved upgrade state.
            restoreState(context.getApplicationContext(), state);
            // read upgrade info from the private_config file.
            readUpgradeInfo(privateConfigFile, state);

            // State has already been refreshed from preferences and the config file at this point,
            // even on repeated calls that skip loading.
            if (!loaded) {
                loaded = loadWithFallback(context.getApplicationContext(), "all_in_one", state);
                if (loaded) {
                    finishLoading(context.getApplicationContext());
                }
            } else {
                Log.i(TAG, "[loadLocalLibrary] already loadLibrary，No need to repeat load");
            }
        } else {
            return false;
        }
        return true;
    }

    private static boolean loadWithFallback(Context context, String libraryName, UpgradeState upgradeState) {
        if (!loadUpgradeLibrary(context, libraryName, upgradeState)) {
            return loadInternalLibrary(libraryName, upgradeState);
        }
        return true;
    }

    private static boolean loadInternalLibrary(String libraryName, UpgradeState upgradeState) {
        // On success upgraded becomes false, so the state saved by finishLoading records that the
        // bundled library is in use.
        boolean loadSuccess = AlivcNativeLoader.loadLibrary(libraryName);
        if (loadSuccess) {
            upgradeState.setUpgraded(false);
            Log.d(TAG, "[loadLocalLibrary]Load Internal System.loadLibrary success. ");
        } else {
            Log.e(TAG, "[loadLocalLibrary]Load Internal System.loadLibrary failed. ");
        }
        return loadSuccess;
    }

    private static boolean readUpgradeInfo(String filePath, UpgradeState upgradeState) {
        if (filePath != null) {
            try {
                // Expects a top-level "upgrade" string holding nested JSON with ov and uv. Any
                // failure is logged and leaves the restored values in place, except that ov is
                // already set if only uv is missing.
                JSONObject versionJson = new JSONObject(readFile(filePath));
                String upgrade = versionJson.getString("upgrade");
                if (!TextUtils.isEmpty(upgrade)) {
                    JSONObject upgradeJson = new JSONObject(upgrade);
                    // original version.
                    upgradeState.setOriginalVersion(upgradeJson.getString("ov"));
                    // upgrade version.
                    upgradeState.setUpgradeVersion(upgradeJson.getString("uv"));

                    return true;
                }
            } catch (Exception e) {
                Log.i(TAG, "[loadLocalLibrary] loadLibrary，upgrade not found");
            }
        }
        return false;
    }
}
