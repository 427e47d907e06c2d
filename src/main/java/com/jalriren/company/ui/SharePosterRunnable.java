package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.utils.ImgSaveUtils;
import com.belratro.common.utils.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Captures qrContainer as a bitmap and shares it to WeChat with the company name. It must run
 * after layout, because width and height are 0 before it, and invitePersonnel must already be set.
 */
public final class SharePosterRunnable implements Runnable {
    public final InvitePersonnelActivity activity;

    public SharePosterRunnable(InvitePersonnelActivity invitePersonnelActivity) {
        this.activity = invitePersonnelActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = activity.qrContainer;
        ShareUtils.shareImage(activity, ImgSaveUtils.viewToBitmap(view, view.getWidth(), activity.qrContainer.getHeight(), false), activity.invitePersonnel.getCompanyName(), SHARE_MEDIA.WEIXIN);
    }
}
