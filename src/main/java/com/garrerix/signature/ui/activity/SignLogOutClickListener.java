/*
 * Sends a CustomMessagePopup click to SignLogOutActivity: kind 0 runs performLogOut, any other
 * kind runs finishLogOut, and both receive the clicked view.
 */
package com.garrerix.signature.ui.activity;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

public final class SignLogOutClickListener
implements CustomMessagePopup.CustomMessageClick {
   public final int kind;
   public final SignLogOutActivity activity;

   public SignLogOutClickListener(SignLogOutActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onCustomMessageClick(View view) {
      switch (this.kind) {
         // Every nonzero kind lands here.
         default:
            this.activity.finishLogOut(view);
            return;
         case 0:
            this.activity.performLogOut(view);
      }
   }
}
