/*
 * One listener type serves three callbacks, and each reads the stored objects differently. A
 * cancel click passes a chat fragment, the flag and a popup to ChatFragment.onConfirmPopupAction.
 * A confirm click submits signatures on one of two signing screens, chosen by kind. A selector
 * pick passes its three int values to LiquidatedDamagesActivity.applyPickedDate, together with the
 * flag and a text view.
 */
package com.jalriren.company.ui;

import android.view.View;
import android.widget.TextView;

import com.garrerix.im.chat.ChatFragment;
import com.garrerix.signature.ui.activity.SignatureAreNewDocActivity;
import com.garrerix.ui.activity.LiquidatedDamagesActivity;
import com.garrerix.utils.SelectorViewUtil;
import com.belratro.common.update.view.CustomMessagePopup;

import java.util.ArrayList;
import java.util.List;

public final class PopupClickListener implements CustomMessagePopup.CustomMessageClick, CustomMessagePopup.CustomMessageCancelClick, SelectorViewUtil.TimeSelectorViewListener {
    public final boolean flag;
    public final int kind;
    public final Object parameter1;
    public final Object parameter2;


    /**
     * Each callback casts parameter1 and parameter2 to different types, so whoever builds the
     * listener must supply the pair that the callback it will receive expects.
     */
    public PopupClickListener(Object obj, boolean flag, Object obj3, int i) {
        this.kind = i;
        this.parameter1 = obj;
        this.flag = flag;
        this.parameter2 = obj3;
    }

    @Override
    public void cancel() {
        ChatFragment.onConfirmPopupAction((ChatFragment) this.parameter1,this.flag, (CustomMessagePopup) this.parameter2);
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageClick
    public void onCustomMessageClick(View view) {
        // Kind 0 targets SignatureDocActivity with an ArrayList; any other kind targets
        // SignatureAreNewDocActivity with a List and also passes the clicked view.
        switch (kind) {
            case 0:{
                SignatureDocActivity activity=(SignatureDocActivity)this.parameter1;
                boolean confirm=this.flag;
                activity.submitSignatures(confirm,(ArrayList) this.parameter2);
                break;
            }
            default:{
                SignatureAreNewDocActivity activity=(SignatureAreNewDocActivity)this.parameter1;
                boolean confirm=this.flag;
                activity.confirmAndSubmit(confirm,(List)this.parameter2,view);
                break;
            }
        }

    }

    @Override // com.garrerix.utils.SelectorViewUtil.TimeSelectorViewListener
    public void onSelectorView(int i, int i2, int i3) {
        LiquidatedDamagesActivity.applyPickedDate((LiquidatedDamagesActivity)this.parameter1,this.flag,(TextView) this.parameter2, i, i2, i3);
    }
}
