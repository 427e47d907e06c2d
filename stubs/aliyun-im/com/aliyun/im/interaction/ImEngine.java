// Stands in for com.aliyun.im.interaction.ImEngine of the Aliyun AliVCInteraction IM SDK (not served): creates the in-memory IM engine.
package com.aliyun.im.interaction;

import android.content.Context;

public class ImEngine {

    private ImSdkConfig config;
    private ImInterface imInterface;

    public static ImEngine createEngine() {
        return new ImEngine();
    }

    public static void destroyEngine(ImEngine engine) {
        if (engine != null) {
            engine.unInit();
        }
    }

    /** Keeps the config; 0 when it names an app, 2 (bad argument) when it does not. */
    public int init(Context context, ImSdkConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            return 2;
        }
        this.config = config;
        this.imInterface = new ImInterface(config);
        return 0;
    }

    public int unInit() {
        if (imInterface != null) {
            imInterface.release();
        }
        imInterface = null;
        config = null;
        return 0;
    }

    public ImInterface getInterface() {
        return imInterface;
    }
}
