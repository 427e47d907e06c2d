// Stand-in for Umeng Share (com.umeng.socialize.ShareAction): keeps the platform, media and callback; share() reports that no share target is available here (onStart, then onError).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        // With no callback set, this stub does nothing at all, while the real share() still starts
        // the share; a finishing activity also gets no callbacks here.
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) return;
            listener.onStart(target);
            listener.onError(target, new UnsupportedOperationException("no share target for " + target + " on this device"));
        });
    }
}
