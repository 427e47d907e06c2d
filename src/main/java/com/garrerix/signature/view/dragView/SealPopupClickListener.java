/*
 * Binds one seal view and its confirmation popup to a page, so the popup's callbacks reach that
 * page with the right view.
 */
package com.garrerix.signature.view.dragView;

import android.view.View;

import com.belratro.common.update.view.CustomMessagePopup;

// Forwards the popup's cancel and confirm clicks to SealBasePage.
public final class SealPopupClickListener implements CustomMessagePopup.CustomMessageClick,
    CustomMessagePopup.CustomMessageCancelClick {
  public final SealBasePage page;

  public final SealBaseView view;

  public final CustomMessagePopup popup;

  public SealPopupClickListener(final SealBasePage page, final SealBaseView view,
      final CustomMessagePopup popup) {
    this.page = page;
    this.view = view;
    this.popup = popup;
  }

  @Override
  public void cancel() {
    page.cancelDelete(view, popup);
  }

  @Override
  public void onCustomMessageClick(final View view) {
    // this.view is the seal being deleted, while the parameter is the clicked popup control,
    // passed on as the third argument.
    page.confirmDelete(this.view, popup, view);
  }
}
