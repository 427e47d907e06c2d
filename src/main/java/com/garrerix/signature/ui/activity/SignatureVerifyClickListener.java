/*
 * Binds a SignatureVerifyBean to a popup click for SignatureVerifyActivity, passing it with the
 * view to verifyClick when kind is 0 and to deleteCompanyClick for every other kind.
 */
package com.garrerix.signature.ui.activity;

import android.view.View;

import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.update.view.CustomMessagePopup;

public final class SignatureVerifyClickListener
implements CustomMessagePopup.CustomMessageClick {
   public final int kind;
   public final SignatureVerifyActivity activity;
   /**
    * Passed unchanged to whichever handler the kind selects.
    */
   public final SignatureVerifyBean bean;

   public SignatureVerifyClickListener(SignatureVerifyActivity activity, SignatureVerifyBean bean, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.bean = bean;
   }

   @Override
   public final void onCustomMessageClick(View view) {
      switch (this.kind) {
         default:
            this.activity.deleteCompanyClick(this.bean, view);
            return;
         case 0:
            this.activity.verifyClick(this.bean, view);
      }
   }
}
