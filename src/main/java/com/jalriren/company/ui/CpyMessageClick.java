/*
 * Turns a click on a custom popup message into one of two static activity calls. The constructor
 * used sets kind, and onCustomMessageClick switches on it. It forwards typeId, status and the
 * payload, cast to the types that constructor accepted, to the matching activity's method.
 */
package com.jalriren.company.ui;

import android.view.View;

import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.update.view.CustomMessagePopup;

import java.io.Serializable;

public final class CpyMessageClick implements CustomMessagePopup.CustomMessageClick {
    // 0: apply list action, 1: identity action
    public final int kind;
    public final BaseMvpActivity activity;
    public final int typeId;
    public final Serializable payload;
    public final int status;

    @Override
    public final void onCustomMessageClick(View view) {
        // Any kind other than 0 takes the identity branch. The casts below hold because each
        // constructor pairs its activity and payload types with the kind it sets.
        switch (this.kind) {
            case 0:
                ApplyCpyListActivity.fetchApplyList((ApplyCpyListActivity)
                        this.activity, (String) this.payload, this.typeId, this.status);
                return;
            default:
                MineCpyMaActivity.dispatchIdentityAction(this.typeId, this.status, (MineCpyMaActivity) this.activity, (LawUserIdentity) this.payload);
                return;
        }
    }

    public CpyMessageClick(int typeId, int status, MineCpyMaActivity activity, LawUserIdentity payload) {
        this.kind = 1;
        this.activity = activity;
        this.typeId = typeId;
        this.payload = payload;
        this.status = status;
    }

    public CpyMessageClick(ApplyCpyListActivity activity, String payload, int typeId, int status) {
        super();
        this.activity = activity;
        this.payload = payload;
        this.typeId = typeId;
        this.status = status;
        this.kind = 0;
    }
}
