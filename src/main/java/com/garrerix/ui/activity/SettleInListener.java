/*
 * Lets a SettleInActivity act as city-picker, popup-confirm and list item-click listener at once,
 * with each callback forwarding its arguments unchanged to one activity method.
 */
package com.garrerix.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.utils.PickerViewUtil;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.update.view.CustomMessagePopup;

public final class SettleInListener implements
        PickerViewUtil.PickerViewCityClickListener,
        CustomMessagePopup.CustomMessageClick,
        RecyclerCommonAdapter.OnItemClickListener {

    public final SettleInActivity activity;

    public SettleInListener(SettleInActivity activity) {
        this.activity = activity;
    }

    /**
     * All seven picker values, the names, the codes and the detail text, are passed in the same
     * order to onCitySelected.
     */
    @Override
    public void onOptionsSelect(String province, String provinceCode, String city, String cityCode,
                                String area, String areaCode, String detail) {
        activity.onCitySelected(province, provinceCode, city, cityCode, area, areaCode, detail);
    }

    /**
     * Confirm in the message popup goes to onPopupConfirm with the clicked view.
     */
    @Override
    public void onCustomMessageClick(View v) {
        activity.onPopupConfirm(v);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        activity.handleItemClick(view, holder, position);
    }
}
