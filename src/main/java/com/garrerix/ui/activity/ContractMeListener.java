/*
 * Gathers three callbacks of ContractMeActivity in one object: a city picker choice, a popup
 * confirm tap and a list item tap. Each method passes its arguments on unchanged, so one instance
 * can be given to the picker, the popup and the adapter.
 */
package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.utils.PickerViewUtil;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.update.view.CustomMessagePopup;

public final class ContractMeListener implements CustomMessagePopup.CustomMessageClick, RecyclerCommonAdapter.OnItemClickListener, PickerViewUtil.PickerViewCityClickListener {
    public final ContractMeActivity activity;

    public ContractMeListener(ContractMeActivity contractMeActivity) {
        this.activity = contractMeActivity;
    }

    @Override // com.garrerix.utils.PickerViewUtil.PickerViewCityClickListener
    public void onOptionsSelect(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.activity.onCitySelected(str, str2, str3, str4, str5, str6, str7);
    }

    @Override // com.belratro.common.update.view.CustomMessagePopup.CustomMessageClick
    public void onCustomMessageClick(View view) {
        this.activity.onDialogConfirmClick(view);
    }

    @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        this.activity.onNeedItemClick(view, viewHolder, i);
    }
}
