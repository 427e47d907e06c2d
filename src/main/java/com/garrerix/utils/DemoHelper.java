package com.garrerix.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Device-id (OAID) helper for the MSA security library that AppApplication loads. It reads the
 * app certificate from assets and reports the device ids to its AppIdsUpdater. No OAID provider
 * is present on this machine, so the ids are reported as unsupported and empty.
 */
public class DemoHelper {

    private static final String TAG = "DemoHelper";

    /**
     * Receives the device ids once they are known.
     */
    public interface AppIdsUpdater {
        void onIdsValid(boolean supportedIds, boolean limitedIds, String idsVal);
    }

    private final AppIdsUpdater mUpdater;
    private final String mLibName;

    public DemoHelper(AppIdsUpdater updater, String libName) {
        this.mUpdater = updater;
        this.mLibName = libName;
    }

    /**
     * Reads a PEM certificate from assets; "" when it cannot be read.
     */
    public String loadPemFromAssetFile(Context context, String assetFileName) {
        try (InputStream in = context.getAssets().open(assetFileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed: " + assetFileName);
            return "";
        }
    }

    /**
     * Asks for the device ids and hands the answer to the updater.
     */
    public void getDeviceIdsWithRequestPermission(Context context) {
        boolean loaded;
        try {
            System.loadLibrary(mLibName);
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
        }
        Log.i(TAG, "device id library " + mLibName + (loaded ? " loaded" : " not available"));
        if (mUpdater != null) {
            mUpdater.onIdsValid(false, false, "");
        }
    }
}
