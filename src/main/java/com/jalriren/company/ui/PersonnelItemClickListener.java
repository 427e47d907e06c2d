/*
 * Handles row clicks and the confirm button of a personnel picker. In states 0 and 3, clicks flip
 * selection flags on the list entries, and they do so only when multi-select is on. In any other
 * state, a click records one selected position. The confirm button hands off to
 * SelectPersonnelActivity.submitResult, which reads whatever these clicks left on the activity.
 */
package com.jalriren.company.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.view.TipsPopup;
import com.garrerix.entity.company.PersonnelListEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;

import java.util.List;

public final class PersonnelItemClickListener implements RecyclerCommonAdapter.OnItemClickListener, TipsPopup.OnClickDefineListener {
    public final SelectPersonnelActivity activity;

    public PersonnelItemClickListener(SelectPersonnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickDefine(View view) {
        SelectPersonnelActivity.submitResult(this.activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        SelectPersonnelActivity activity = this.activity;
        // States 0 and 3 use checkbox-style selection; every other state falls through to single
        // selection below.
        if (activity.state == 0 || activity.state == 3) {
            if (i <= 0) {
                // First row toggles selection of all entries
                if (activity.multiSelect) {
                    // unusedFlag records whether everything is selected. When it is true the click
                    // clears every entry, the first row's own entry included; otherwise the click
                    // selects every entry. Either way the flag flips.
                    if (activity.unusedFlag) {
                        activity.unusedFlag = false;
                        for (PersonnelListEntity personnelListEntity : (List<PersonnelListEntity>) activity.adapter.getDatas()) {
                            personnelListEntity.setSelect(false);
                        }
                    } else {
                        activity.unusedFlag = true;
                        for (PersonnelListEntity personnelListEntity2 : (List<PersonnelListEntity>) activity.adapter.getDatas()) {
                            personnelListEntity2.setSelect(true);
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                // In single-select mode the first row does nothing.
                return;
            } else if (activity.multiSelect) {
                // Other rows flip only their own flag and refresh only that row, leaving the flag
                // that the first row reads unchanged.
                if (((PersonnelListEntity) activity.adapter.getDatas().get(i)).isSelect()) {
                    ((PersonnelListEntity) activity.adapter.getDatas().get(i)).setSelect(false);
                } else {
                    ((PersonnelListEntity) activity.adapter.getDatas().get(i)).setSelect(true);
                }
                activity.adapter.notifyItemChanged(i);
                return;
            } else {
                return;
            }
        }
        // Outside states 0 and 3 the first row cannot be chosen. For example, clicking row 3 sets
        // selectedPosition to 3 and refreshes the whole list rather than one row.
        if (i == 0) {
            return;
        }
        activity.selectedPosition = i;
        activity.adapter.notifyDataSetChanged();
    }
}
