/*
 * Serves as both the popup cancel callback and the NoticePopup listener for
 * SignatureVerifyActivity: cancelling finishes the activity, and the notice read flag goes to
 * onNoticeResult unchanged.
 */
package com.garrerix.signature.ui.activity;

import com.garrerix.signature.view.NoticePopup;
import com.belratro.common.update.view.CustomMessagePopup;

public final class SignatureVerifyNoticeListener
implements CustomMessagePopup.CustomMessageCancelClick,
NoticePopup.NoticeListener {
   public final SignatureVerifyActivity activity;

   public SignatureVerifyNoticeListener(SignatureVerifyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void cancel() {
      this.activity.finish();
   }

   @Override
   public void noticeRead(boolean read) {
      this.activity.onNoticeResult(read);
   }
}
