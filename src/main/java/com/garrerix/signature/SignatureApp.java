/*
 * Stores the running application object in a static field when it is created, so other code can
 * reach it through getInstance.
 */
package com.garrerix.signature;

import com.dalrivia.module.ibase.BaseApplication;

public class SignatureApp extends BaseApplication {
    private static SignatureApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static SignatureApp getInstance() {
        return instance;
    }
}
