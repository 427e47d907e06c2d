/*
 * Sends date picker, option picker, list item click and selector dialog callbacks to one
 * MoreMsgActivity, so a single object can be registered with each of these sources. Each callback
 * passes its arguments to the matching activity method unchanged; only onOptionPicked reads kind.
 */
package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.utils.SelectorViewUtil;
import com.belratro.common.adapter.RecyclerCommonAdapter;

/**
 * Forwards picker, list and selector callbacks to MoreMsgActivity; kind selects the option handler.
 */
public final class MoreMsgActivityListener implements OnDatePickedListener, OnOptionPickedListener, RecyclerCommonAdapter.OnItemClickListener, SelectorViewUtil.SexSelectorViewListener {
  public final MoreMsgActivity activity;

  /**
   * Fixed at construction: 1 sends option picks to applyIndustry, and every other value, including
   * 0, sends them to applyScale.
   */
  public final int kind;

  public MoreMsgActivityListener(MoreMsgActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onDatePicked(int year, int month, int day) {
    activity.setEstablishTime(year, month, day);
  }

  @Override
  public void onOptionPicked(int position, Object item) {
    switch (kind) {
      case 1:
      activity.applyIndustry(position, item);
      break;
      default:
      activity.applyScale(position, item);
    }
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
    // The view, holder and position pass through unchanged, so the activity works out which row
    // was clicked.
    activity.onListItemClick(view, viewHolder, position);
  }

  @Override
  public void onSelectorView(DialogScaleBean bean) {
    activity.applySex(bean);
  }
}
