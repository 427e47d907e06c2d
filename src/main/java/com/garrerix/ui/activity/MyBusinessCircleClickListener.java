/*
 * Routes a view click to one of four MyBusinessCircleActivity methods, chosen by the action code
 * given at construction, so one class can serve several buttons.
 */
package com.garrerix.ui.activity;

import android.view.View;

public final class MyBusinessCircleClickListener implements View.OnClickListener {
  public final int action;

  public final MyBusinessCircleActivity activity;

  public MyBusinessCircleClickListener(MyBusinessCircleActivity activity, int i) {
    this.action = i;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // action selects which click handler of the activity runs
    switch (action) {
      case 0:
        activity.openSignUpdate(view);
        return;
      case 1:
        activity.openUploadPopup(view);
        return;
      case 2:
        activity.openMessagePage(view);
        return;
      default:
        // Any code other than 0, 1 or 2, including negatives, opens the send page.
        activity.openSendPage(view);
        return;
    }
  }
}
