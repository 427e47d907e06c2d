package com.jalriren.company.view;

import android.content.Context;

/**
 * Pixel sizes of the seal and signing areas placed on contract pages, worked out once from the
 * screen density (dp values as the signature module uses them).
 */
public class SealHelper {

    private static volatile SealHelper instance;

    /** Height of an area's name bar and of its delete button: 20dp. */
    public final int marginPx;
    /** Seal or signature area: 75dp wide, 70dp high. */
    public final int sealWidth;
    public final int radiusPx;
    /** Date area: 90dp wide, 35dp high. */
    public final int sealTopOffset;
    public final int sealHeight;
    /** Cross-page (gap) seal strip: 40dp wide, 80dp high. */
    public final int bannerWidth;
    public final int bannerHeight;
    /** Signature on a cross-page strip: 100dp wide, 70dp high. */
    public final int itemWidth;
    public final int itemHeight;

    private SealHelper(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        marginPx = dp(density, 20);
        sealWidth = dp(density, 75);
        radiusPx = dp(density, 70);
        sealTopOffset = dp(density, 90);
        sealHeight = dp(density, 35);
        bannerWidth = dp(density, 40);
        bannerHeight = dp(density, 80);
        itemWidth = dp(density, 100);
        itemHeight = dp(density, 70);
    }

    public static SealHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SealHelper.class) {
                if (instance == null) {
                    instance = new SealHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    private static int dp(float density, float value) {
        return (int) (value * density + 0.5f);
    }
}
