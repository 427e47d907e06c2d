/*
 * Adapts a DialogInterface button click to TakeProofActivity's static handlers. It calls
 * onTakeProofConfirm for kind 0 and onTakeProofCancel for any other kind, and each handler gets
 * the activity, the dialog and the button code.
 */
package com.garrerix.signature.ui.activity;

import android.content.DialogInterface;

public final class TakeProofDialogClickListener
implements DialogInterface.OnClickListener {
   public final int kind;
   public final TakeProofActivity activity;

   public TakeProofDialogClickListener(TakeProofActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         default:
            TakeProofActivity.onTakeProofCancel(this.activity, dialog, which);
            return;
         case 0:
            TakeProofActivity.onTakeProofConfirm(this.activity, dialog, which);
      }
   }
}
