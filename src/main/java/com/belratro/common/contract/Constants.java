package com.belratro.common.contract;

import com.belratro.common.network.vm.UrlConfig;

/**
 * Web addresses the screens open. Each follows UrlConfig's hosts, so the same setting that points
 * the API clients at a server points these pages at it too.
 */
public class Constants {

    /**
     * Agreement and policy pages: the caller appends the agreement type ("1" user agreement,
     * "2" privacy policy ...).
     */
    public static final String PUBLIC_USER_AGREEMENT_URL = UrlConfig.INSTANCE.getPUBLIC_USER_AGREEMENT_URL();

    /**
     * Daily law article page: the caller appends "id=...&inapp=1".
     */
    public static final String EVERY_DAY_LAW_URL = UrlConfig.getFBWAppUrl() + "/h5/everyDayLaw?";

    /**
     * Host of the work-order files; a file's path (starting with "/") is appended.
     */
    public static String getWorkBaseUrl() {
        return UrlConfig.getCrmUrl();
    }

    /**
     * Letter (power of attorney) page: the caller appends "tmp=...#/GeneratePowerAttorney?...".
     */
    public static String getLetterBaseUrl() {
        return UrlConfig.getFBWAppUrl() + "/h5/letter/?";
    }
}
