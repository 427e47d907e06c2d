package com.garrerix.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.PickerViewUtil;
import com.belratro.common.listener.NoDoubleClickListener;

/**
 * Address picker for the new subject; the chosen parts are written into the fragment fields that
 * the commit step reads.
 */
class ChangeServiceFragment$4 extends NoDoubleClickListener {
	final ChangeServiceFragment fragment;

	public ChangeServiceFragment$4(ChangeServiceFragment fragment) {
		super();
		this.fragment = fragment;
	}

	void onCityChosen(String province, String city, String area, String provinceCode, String cityCode, String areaCode) {
		this.fragment.mProvince = province;
		this.fragment.mCity = city;
		this.fragment.mArea = area;
		// The 12-character limit counts the parts without separators. Example: 3+4+6 = 13
		// characters, so the label shows the first 7 and last 5 characters of spaced, joined by
		// "...".
		String joined = province + city + area;
		String spaced = province + "\u2002" + city + area;
		// long addresses are shortened to their head and tail
		if (joined.length() > 12) {
			this.fragment.tv_et_address_name.setText(spaced.substring(0, 7) + "..." + spaced.substring(spaced.length() - 5));
			return;
		}
		this.fragment.tv_et_address_name.setText(province + "\u2002" + city + "\u2002" + area);
	}

	@Override
	public void onNoDoubleClick(final View view) {
		// Does nothing until area data has loaded.
		if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
			return;
		}
		final ThreeCityPopup threeCityPopup = new ThreeCityPopup(this.fragment.getMyActivity(), TextUtils.isEmpty(this.fragment.mProvince) ? "" : this.fragment.mProvince, TextUtils.isEmpty(this.fragment.mCity) ? "" : this.fragment.mCity, TextUtils.isEmpty(this.fragment.mArea) ? "" : this.fragment.mArea);
		threeCityPopup.setThreeCityListener(this::onCityChosen);
		threeCityPopup.showPopupWindow();
	}
}
