/*
 * Links one CustomMessagePopup to SignatureVerifyActivity. Cancelling calls the activity's
 * openComboClick with the popup, while a confirm click goes to the static openVipMealClick with
 * the popup and view and does not use the stored activity.
 */
package com.garrerix.signature.ui.activity;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

public final class SignatureVerifyPopupListener
implements CustomMessagePopup.CustomMessageCancelClick,
CustomMessagePopup.CustomMessageClick {
   public final SignatureVerifyActivity activity;
   public final CustomMessagePopup popup;

   public SignatureVerifyPopupListener(SignatureVerifyActivity activity, CustomMessagePopup popup) {
      this.activity = activity;
      this.popup = popup;
   }

   @Override
   public void cancel() {
      this.activity.openComboClick(this.popup);
   }

   @Override
   public void onCustomMessageClick(View view) {
      SignatureVerifyActivity.openVipMealClick(this.popup, view);
   }
}
