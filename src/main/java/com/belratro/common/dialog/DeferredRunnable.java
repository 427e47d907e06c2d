/*
 * Defers one of two calls taking an Activity and a text until run: index 0 calls
 * SslUpdateDialog.showUpdateSslPrompt, and any other index calls StatusBarUtils.applyStatusBarMode
 * with the same two values.
 */
package com.belratro.common.dialog;

import android.app.Activity;

import com.belratro.common.utils.StatusBarUtils;

public final class DeferredRunnable implements Runnable {
   public final int index;

   public final Activity activity;
   public final String text;

   public DeferredRunnable(Activity activity, String text, int index) {
      this.index = index;
      this.activity = activity;
      this.text = text;
   }

   @Override
   public final void run() {
      switch (index) {
         case 0:
            SslUpdateDialog.showUpdateSslPrompt(activity, text);
            return;
         default:
            StatusBarUtils.applyStatusBarMode(activity, text);
      }
   }
}
