/*
 * Adapts one SendContentActivity to three callback interfaces, so a single object can act as a
 * list item click listener and as a popup's cancel or confirm listener. Item clicks always go
 * straight to the activity.
 */
package com.garrerix.ui.activity.trends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.popup.CustomEditPopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;

public final class SendContentListener implements RecyclerCommonAdapter.OnItemClickListener ,CustomEditPopup.EditCancelListener, CustomEditPopup.EditDefineListener {
  public final int mode;
  public final SendContentActivity activity;

  public SendContentListener(SendContentActivity target, int mode) {
    this.mode = mode;
    this.activity = target;
  }

  @Override
  public void onClick(View view) {
    // Mode 1 sends the shared onClick to onEditCancel, and any other mode sends it to
    // onDeleteConfirm. The mode given at construction therefore fixes which popup action an
    // instance serves.
    switch (mode) {
      case 1:
        activity.onEditCancel(view);
        break;
      default:

        activity.onDeleteConfirm(view);
    }
  }

  @Override
  public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int i) {
    activity.onItemClick(itemView, viewHolder, i);
  }
}
