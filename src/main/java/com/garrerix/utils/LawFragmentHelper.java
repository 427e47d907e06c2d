package com.garrerix.utils;

/**
 * Process-wide helper of the law-service tab, created by the main screen when it builds that tab.
 */
public class LawFragmentHelper {

    private static volatile LawFragmentHelper instance;

    private LawFragmentHelper() {
    }

    public static LawFragmentHelper getInstance() {
        if (instance == null) {
            synchronized (LawFragmentHelper.class) {
                if (instance == null) {
                    instance = new LawFragmentHelper();
                }
            }
        }
        return instance;
    }
}
