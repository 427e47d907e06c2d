package com.chuckerteam.chucker.internal.ui.transaction;

import android.content.Context;
import android.view.View;

import com.belratro.common.entity.AuthInfo;
import com.garrerix.ai.holder.AIMsgCheckVipHolder;

/**
 * Click listener of the AI chat's membership button; [kind] 3 hands the click to
 * AIMsgCheckVipHolder.onVipButtonClick with the auth info and context it was built with.
 */
public final class VipButtonClickForwarder implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public VipButtonClickForwarder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        AIMsgCheckVipHolder.onVipButtonClick((AuthInfo) first, (Context) second, v);
    }
}
