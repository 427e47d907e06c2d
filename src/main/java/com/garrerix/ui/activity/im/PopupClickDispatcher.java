/*
 * Dispatches confirm clicks from group-management dialogs to the hosting activity, casting the
 * activity and payload to what each path needs. A positive click on the exit-confirm dialog always
 * goes to GroupKickUserActivity. A custom-message click with type 0 goes to
 * CusGroupDetailActivity's quit confirmation, and any other type goes to GroupManagerActivity's
 * dismiss confirmation.
 */
package com.garrerix.ui.activity.im;

import android.view.View;

import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.update.view.CustomMessagePopup;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.ExitConfirmDialog;

/**
 * 群管理相关弹窗的点击分发
 */
public final class PopupClickDispatcher implements CustomMessagePopup.CustomMessageClick, ExitConfirmDialog.PositiveClickListener {
    public final int type;
    public final BaseMvpActivity activity;
    public final Object payload;

    public PopupClickDispatcher(BaseMvpActivity activity, Object payload, int type) {
        this.type = type;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onClick() {
        ((GroupKickUserActivity) this.activity).runConfirmedKick((ExitConfirmDialog) this.payload);
    }

    @Override
    public void onCustomMessageClick(View view) {
        switch (this.type) {
            case 0:
                ((CusGroupDetailActivity) this.activity).confirmQuitGroup((CustomMessagePopup) this.payload, view);
                return;

            default:
                ((GroupManagerActivity) this.activity).handleDismissConfirm((CustomMessagePopup) this.payload, view);
                return;
        }
    }
}
