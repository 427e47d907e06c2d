/*
 * Bottom sheet for picking a province, city and area through a ThreeCityLayoutUI, optionally
 * preloaded with a previous choice. onViewCreated loads the first level, then preselects the given
 * values when all three are present. The list widget reports through onDefine and onNoDefine
 * whether a choice is complete. That flag, mIsDefine, both recolours the confirm text and gates
 * onDefineClicked, which hands the names and codes to ThreeCityListener and closes the sheet.
 */
package com.garrerix.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.garrerix.widget.ThreeCityLayoutUI;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 城市选择
 */
public class ThreeCityPopup extends BasePopupWindow {

    /**
     * Empty or null arguments leave the matching field null. A preset only takes effect if all
     * three are non-empty; for example, province and city without an area just load the first
     * level.
     */
    public ThreeCityPopup(Context context, String province, String city, String area) {
        super(context, 0, 0);

        if(!TextUtils.isEmpty(province)){
            this.mProvince = province;
        }

        if(!TextUtils.isEmpty(city)){
            this.mCity = city;
        }

        if(!TextUtils.isEmpty(area)){
            this.mArea = area;
        }

        setContentView(R.layout.popup_three_city);
    }

    private ThreeCityLayoutUI tcl_list;
    private TextView tv_define;
    private ThreeCityListener mListener;
    /**
     * True only after the list last reported a complete choice; it starts false, so confirm is
     * inert until then.
     */
    private boolean mIsDefine;
    private String mProvince;
    private String mCity;
    private String mArea;

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.FROM_BOTTOM);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        tcl_list = findViewById(R.id.tcl_list);
        tv_define = findViewById(R.id.tv_define);

        // Confirm starts in the faded colour that matches mIsDefine being false.
        tv_define.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), com.garrerix.iresource.R.color.theme_40006EDC));

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        tv_define.setOnClickListener(this::onDefineClicked);

        // The first level is loaded before the listener is attached and before any preset is
        // applied, so the preset selects within data that is already loaded.
        tcl_list.updateOneData();
        tcl_list.setThreeCityLayoutListener(new ThreeCityLayoutUI.ThreeCityLayoutListener() {
            @Override
            public void onDefine() {
                mIsDefine = true;
                tv_define.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), com.garrerix.iresource.R.color.theme_006EDC));
            }

            @Override
            public void onNoDefine() {
                mIsDefine = false;
                tv_define.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), com.garrerix.iresource.R.color.theme_40006EDC));
            }
        });
        if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mArea)) {
            tcl_list.updateData(mProvince, mCity, mArea);
        }
    }

    public void setThreeCityListener(ThreeCityListener listener) {
        this.mListener = listener;
    }

    public interface ThreeCityListener {
        void onDefine(String province, String city, String area, String provinceCode, String cityCode, String areaCode);
    }

    /**
     * Taps are ignored while no complete choice is reported. A listener must be set through
     * setThreeCityListener before a valid confirm, because it is called without a null check. Any
     * null or empty value is passed as "", so receivers get six non-null strings.
     */
    void onDefineClicked(View v) {
        if (!mIsDefine) {
            return;
        }

        if (TextUtils.isEmpty(tcl_list.getProvince())){
            ToastUtil.toastShortMessage("请选择所在地");
            return;
        }

        mListener.onDefine(TextUtils.isEmpty(tcl_list.getProvince()) ? "" : tcl_list.getProvince(),
                TextUtils.isEmpty(tcl_list.getCity()) ? "" : tcl_list.getCity(),
                TextUtils.isEmpty(tcl_list.getArea()) ? "" : tcl_list.getArea() ,
                TextUtils.isEmpty(tcl_list.getProvinceCode()) ? "" : tcl_list.getProvinceCode() ,
                TextUtils.isEmpty(tcl_list.getCityCode()) ? "" : tcl_list.getCityCode() ,
                TextUtils.isEmpty(tcl_list.getAreaCode()) ? "" : tcl_list.getAreaCode());
        dismiss();
    }

}
