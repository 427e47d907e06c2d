package com.jalriren.company.ui;

import com.belratro.common.listener.LoadingListener;

/**
 * Passed to autoSignAll. On completion it shows a toast and dismisses the sign popup if present.
 */
class SignCompleteLoadingListener implements LoadingListener {
    public final SignatureDocActivity activity;

    public SignCompleteLoadingListener(SignatureDocActivity activity) {
        this.activity = activity;
    }

    public void onComplete() {
            this.activity.showToast("所有页面均已签署");
            if (this.activity.signPopup != null) {
                this.activity.signPopup.dismiss();
            }
    }

    public void onStart() {
    }
}
