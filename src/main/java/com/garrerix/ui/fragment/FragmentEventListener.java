/*
 * Serves as one listener type for several fragments: it holds an untyped owner and an index, and
 * each callback casts the owner to the fragment type that callback expects. City picks, list item
 * clicks, reload requests and selector picks each land on a different fragment, so an instance
 * works only for the callbacks that match its owner's type. The index chooses the target only for
 * item clicks and reloads.
 */
package com.garrerix.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.entity.DialogScaleBean;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.SelectorViewUtil;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.widget.LoadingLayout;

public final class FragmentEventListener implements ThreeCityPopup.ThreeCityListener, RecyclerCommonAdapter.OnItemClickListener, SelectorViewUtil.CustomSelectorViewListener, LoadingLayout.OnReloadListener {
    /**
     * Must be of the type that the invoked callback casts to; a mismatched owner throws
     * ClassCastException at the cast.
     */
    public final Object owner;

    public final int index;

    public FragmentEventListener(Object owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    /**
     * Ignores the index: the owner must be a ChangeServiceFragment.AddressPickerClickListener,
     * which receives all six names and codes in the same order.
     */
    @Override
    public void onDefine(String provinceName, String provinceCode, String cityName, String cityCode, String areaName, String areaCode) {
        ((ChangeServiceFragment.AddressPickerClickListener) owner).onCityChosen(provinceName, provinceCode, cityName, cityCode, areaName, areaCode);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Index 1 goes to HomeBusinessCircleFragment.handleItemClick with the full event; any
        // other index treats the owner as a VideoListFragment and passes only the position.
        switch (index) {
            case 1:
                HomeBusinessCircleFragment.handleItemClick((HomeBusinessCircleFragment) owner, view, holder, position);
                break;
            default:
                ((VideoListFragment) owner).openVideoPlayList(position);
                break;
        }
    }

    @Override
    public void onReload(View view) {
        // Index 3 reloads IntegralRecordFragment, 4 reloads MyCardVoucherFragment and 6 reloads
        // ViolationJobFragment. The default branch, though written before case 6, catches every
        // other value, such as 5, and reloads ViolationMsgFragment.
        switch (index) {
            case 3:
                ((IntegralRecordFragment) owner).reloadData(view);
                break;
            case 4:
                MyCardVoucherFragment.handleReloadClick((MyCardVoucherFragment) owner, view);
                break;
            default:
                ViolationMsgFragment.onReload((ViolationMsgFragment) owner, view);
                break;
            case 6:
                ((ViolationJobFragment) owner).onReload(view);
        }
    }

    /**
     * Ignores the index; the owner must be an InjuryDieCompensateFragment.
     */
    @Override
    public void onSelectorView(DialogScaleBean bean) {
        ((InjuryDieCompensateFragment) owner).onAreaPicked(bean);
    }
}
