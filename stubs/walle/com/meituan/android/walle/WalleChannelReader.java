// Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): this APK carries no Walle channel block, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The channel written into the APK signing block, or null when there is none. */
    public static String getChannel(Context context) {
        return null;
    }
}
