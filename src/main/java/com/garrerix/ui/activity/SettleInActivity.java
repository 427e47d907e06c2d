/*
 * Collects a settle-in application and sends it through the presenter. At start it fills the name
 * or business field and the phone field from the stored auth info, then asks the presenter for the
 * need-type list and for area data. The user picks one need type, which is held in mDefaultIndex
 * and mSettleType. Only the first type shows the city row, and a picked city goes into mCityInfo.
 * Submitting sends every field and the selection to the presenter, and on success a popup that
 * cannot be dismissed leads back out of the screen.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusEditText;
import com.garrerix.R;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.config.SignCreditBean;
import com.garrerix.mvp.SettleInCovenant;
import com.garrerix.mvp.SettleInPresenter;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.SerializableSpTools;

import app.strings.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SettleInActivity extends BaseMvpActivity<SettleInPresenter> implements SettleInCovenant.MvpView, View.OnClickListener {


    /**
     * Text of the chosen need type; it stays empty until an item is tapped and is sent as is on
     * submit.
     */
    private String mSettleType = "";
    /**
     * Province and city joined by StringHelper.joinTwo, cleared on every need-type tap so a city
     * chosen under one type never carries over to another.
     */
    private String mCityInfo = "";
    /**
     * -1 means no need type is selected; convert compares each position with this, so no button
     * starts highlighted.
     */
    private int mDefaultIndex = -1;
    private RecyclerCommonAdapter<String> mListAdapter;
    private RecyclerView mRecyclerViewNeed;

    AuthInfo authInfo;
    EditText et_name;
    EditText et_phone;
    EditText et_business;
    RadiusEditText ret_content;
    CustomMessagePopup customMessagePopup;
    LinearLayout layoutCity;
    TextView tvCityInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_settle_in;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_business = findViewById(R.id.et_business);
        ret_content = findViewById(R.id.ret_content);
        layoutCity = findViewById(R.id.layoutCity);
        tvCityInfo = findViewById(R.id.tvCityInfo);

        mRecyclerViewNeed = (RecyclerView) findViewById(R.id.rlvNeed);//需求
        // Two columns, vertical, so need types show as a grid of buttons two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SettleInActivity.this, 2, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewNeed.setLayoutManager(gridLayoutManager);
        mRecyclerViewNeed.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        initAdapter();
        findViewById(R.id.tv_commit).setOnClickListener(this);
        layoutCity.setOnClickListener(this);
        // Kept in a field because onClick reads the user class again on submit.
        authInfo = SerializableSpTools.getAuthInfo();
        // User class 1 puts the stored name in the personal name field and class 2 in the business
        // field; any other class fills neither, while the phone is filled for all.
        if (authInfo.getUser_class() == 1) {
            et_name.setText(authInfo.getName());
        }
        if (authInfo.getUser_class() == 2) {
            et_business.setText(authInfo.getName());
        }
        et_phone.setText(authInfo.getPhone());

        // Two requests start here: the usage guide, whose reply fills the need list, and the area
        // data that feeds the city picker.
        if (null != mvpPresenter) {
            mvpPresenter.getTextUsageGuide();
            Map<String,RequestBody> map = HttpUtils.getAreas("1");
            mvpPresenter.getAreas(map);
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.settle_in_title));
    }

    @Override
    public SettleInPresenter createPresenter() {
        return new SettleInPresenter(this);
    }


    private void initAdapter() {//需求类型列表
        // The list starts empty and is only filled by onGetTextUsageGuideSuccess.
        mListAdapter = new RecyclerCommonAdapter<String>(this, R.layout.item_need, new ArrayList<String>()) {

            @Override
            public void convert(RecyclerViewHolder holder, String o, int position) {
                holder.<Button>getView(R.id.btnNeed).setText(o);
                // Highlight comes only from mDefaultIndex, so changing it and calling
                // notifyDataSetChanged moves the selection.
                holder.<Button>getView(R.id.btnNeed).setSelected(position == mDefaultIndex);
            }
        };
        mRecyclerViewNeed.setAdapter(mListAdapter);

        // 设置Item点击事件
        mListAdapter.setOnItemClickListener(this::handleItemClick);
    }

    /**
     * Single selection: tapping position 2 sets mDefaultIndex to 2, takes its text as mSettleType,
     * clears any city and hides the city row, which shows only for position 0.
     */
    void handleItemClick(View view, RecyclerView.ViewHolder holder, int i) {
        mDefaultIndex = i;
        List<String> lists = mListAdapter.getData();
        mSettleType = lists.get(i);
        mCityInfo = "";
        tvCityInfo.setText("");
        layoutCity.setVisibility(mDefaultIndex == 0 ? View.VISIBLE : View.GONE);
        mListAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_commit) {
            // Raw field text is passed without checks here; with nothing chosen the index is -1
            // and the type and city are empty.
            mvpPresenter.addSettleIn(authInfo.getUser_class(), et_name.getText().toString(), et_phone.getText().toString(), et_business.getText().toString(),ret_content.getText().toString(),mSettleType,mCityInfo,mDefaultIndex);
        }else{
            // layoutCity is the only other view registered with this listener, so any click other
            // than commit opens the city picker.
            showCitySelector();
        }
    }

    @Override
    public void onGetTextUsageGuideSuccess(ConfigEntity entity) {

        // The config value is comma-separated, so "A,B,C" becomes three buttons; the old items are
        // cleared first, while mDefaultIndex is left as it was.
        if (entity != null && null != entity.getCooperation_needs_type()) {
            SignCreditBean signCreditBean = entity.getCooperation_needs_type();
            if (!TextUtils.isEmpty(signCreditBean.getValue())) {
                try {
                    List<String> needLists = Arrays.asList(signCreditBean.getValue().split(","));
                    mListAdapter.getDatas().clear();
                    mListAdapter.getDatas().addAll(needLists);
                    mListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAddSettleInSuccess(BaseModel<Object> objectBaseModel) {
        showDialogPop();
    }

    @Override
    public void onGetAreasSuccess(String data) {
        // The picker helper is reached through a shared accessor, and city data is parsed only
        // when it has not loaded yet and the reply is non-empty. The listener shows the loading
        // view while parsing and hides it on success or failure.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad() && !TextUtils.isEmpty(data)){
            PickerViewUtil.getPickerViewUtil().loadingCityData(data);
            PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(new PickerViewUtil.PickerViewCityListener() {
                @Override
                public void onSuccess() {
                    hide();
                }

                @Override
                public void onLoading() {
                    showLoading();
                }

                @Override
                public void onFail() {
                    hide();
                }
            });
        }
    }

    /**
     * Confirm is the popup's only exit, because cancel and outside touches are turned off.
     */
    void onPopupConfirm(View view) {
        customMessagePopup.dismiss();
        onBackPressed();
    }

    /**
     * The popup is built once and reused on later successes; outside touch and outside dismiss are
     * set off again before each show.
     */
    private void showDialogPop() {
        if (customMessagePopup == null) {
            customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "通知设置", "我们已收到您的信息，将尽快与您联系，感谢您的支持。");
            customMessagePopup.setPopupGravity(Gravity.CENTER);
            customMessagePopup.setEnableCancel(false);
            customMessagePopup.setTitleEnable(false);
            customMessagePopup.setContentFontSize(16);
            customMessagePopup.setContentColor(com.dalrivia.module.ibase.R.color.c_4B4B4B);
            customMessagePopup.setConfirmContent("好的");
            customMessagePopup.setCustomMessageClick(this::onPopupConfirm);
        }
        customMessagePopup.setOutSideTouchable(false);
        customMessagePopup.setOutSideDismiss(false);
        customMessagePopup.showPopupWindow();
    }

    @Override
    public void onDestroy() {
        // The picker is also ended in onPause, so it never stays open while the screen is in the
        // background.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onPause();
    }

    private void showCitySelector(){
        // Until the area data has loaded, tapping the city row does nothing.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()){
            return;
        }

        PickerViewUtil.getPickerViewUtil().setPickerViewCityClickListener(this::onCitySelected);
        PickerViewUtil.getPickerViewUtil().showCityPickerView(this,true,false);
    }

    /**
     * Only province and city are kept; the area name and all the codes are ignored, and the shown
     * text ends with a space.
     */
    void onCitySelected(String provinceName, String cityName, String areaName, String provinceCode, String cityCode, String areaCode, String regionCode){
        mCityInfo = StringHelper.joinTwo(provinceName,cityName);
        tvCityInfo.setText(provinceName + " " + cityName + " ");
    }
}
