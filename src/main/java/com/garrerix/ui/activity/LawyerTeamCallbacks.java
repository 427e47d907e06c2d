/*
 * Acts as both the list item click listener and the selector listener for LawyerTeamActivity,
 * forwarding each event to that activity's static dispatch methods. Item clicks always go to
 * dispatchItemClick, whatever the mode. A selector result goes to dispatchAreaSelected when mode
 * is 1 and to dispatchYearSelected for any other value.
 */
package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.entity.DialogScaleBean;
import com.garrerix.utils.SelectorViewUtil;
import com.belratro.common.adapter.RecyclerCommonAdapter;

public final class LawyerTeamCallbacks implements RecyclerCommonAdapter.OnItemClickListener, SelectorViewUtil.CustomSelectorViewListener {

    /**
     * Fixed at construction; it only affects which selector handler runs.
     */
    public final int mode;

    public final LawyerTeamActivity activity;

    public LawyerTeamCallbacks(LawyerTeamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        LawyerTeamActivity.dispatchItemClick(this.activity, view, holder, position);
    }

    @Override // com.garrerix.utils.SelectorViewUtil.CustomSelectorViewListener
    public void onSelectorView(DialogScaleBean bean2) {
        switch (this.mode) {
            case 1:
                LawyerTeamActivity.dispatchAreaSelected(this.activity, bean2);
                return;
            default:
                LawyerTeamActivity.dispatchYearSelected(this.activity, bean2);
                return;
        }
    }
}
