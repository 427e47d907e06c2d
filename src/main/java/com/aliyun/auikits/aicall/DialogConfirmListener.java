/*
 * Handles clicks inside a DialogPlus dialog for one list position. The confirm button passes the
 * stored position to the layout holder and then closes the dialog. The cancel button only closes
 * it.
 */
package com.aliyun.auikits.aicall;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

public final class DialogConfirmListener
implements OnClickListener {

public final AUIAIChatInChatActivity.LayoutHolder holder;
public final int position;

public DialogConfirmListener(AUIAIChatInChatActivity.LayoutHolder layoutHolder, int i) {
    holder = layoutHolder;
    position = i;
}

@Override // com.orhanobut.dialogplus.OnClickListener
public final void onClick(DialogPlus dialogPlus, View view) {
    AUIAIChatInChatActivity.LayoutHolder layoutHolder = holder;
    layoutHolder.getClass();
    // The holder is notified before dismiss, so it acts while the dialog is still showing.
    if (view.getId() == R.id.btn_confirm) {
        layoutHolder.onConfirmClick(position);
        dialogPlus.dismiss();
    }
    if (view.getId() == R.id.btn_cancel) {
        dialogPlus.dismiss();
    }
}
}
