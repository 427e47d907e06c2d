/*
 * Collects a contact request: the user picks one of four fixed demand types in a two-column grid
 * and fills name, phone, business and description fields, some of them prefilled from the stored
 * AuthInfo. Picking the type with code "1" also requires a province and city. initView requests
 * area data through the presenter, onGetAreasSuccess feeds it into the PickerViewUtil instance,
 * and showCitySelector opens the picker only once that data is loaded. mDefaultIndex holds the
 * chosen grid position; rows are drawn from it, and onClick reads it to validate and submit
 * through the presenter's commitFaced. A successful result opens a completion page and closes this
 * screen.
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
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.aries.ui.view.radius.RadiusEditText;
import com.garrerix.R;
import com.garrerix.mvp.ContractCovenant;
import com.garrerix.mvp.ContractPresenter;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.bean.ContactUsItem;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public class ContractMeActivity extends BaseMvpActivity<ContractPresenter> implements ContractCovenant.MvpView, View.OnClickListener {

    AuthInfo authInfo;
    private RecyclerView mRecyclerViewNeed;
    private RecyclerCommonAdapter<ContactUsItem> mListAdapter;
    private TextView tvCityInfo;
    private LinearLayout layoutCity;//选择城市布局
    RadiusEditText ret_content;
    CustomMessagePopup customMessagePopup;
    EditText et_name;
    EditText et_phone;
    EditText et_business;
    /**
     * Position of the selected demand type in the adapter, or -1 while none is chosen; onClick
     * refuses to submit at -1, and convert highlights only the row at this position.
     */
    private int mDefaultIndex = -1;

    @Override
    public int getLayout() {
        return R.layout.activity_contract;
    }

    @Override
    public void initView(Bundle bundle) {
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        tvCityInfo = findViewById(R.id.tvCityInfo);
        layoutCity = findViewById(R.id.layoutCity);
        et_business = findViewById(R.id.et_business);
        ret_content = findViewById(R.id.ret_content);

        mRecyclerViewNeed = findViewById(R.id.rlvNeed);
        mRecyclerViewNeed.setLayoutManager(new GridLayoutManager(ContractMeActivity.this, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerViewNeed.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        initAdapter();
        findViewById(R.id.tv_commit).setOnClickListener(this);
        authInfo = SerializableSpTools.getAuthInfo();
        // User class 1 gets the stored name in the name field and class 2 gets it in the business
        // field; any other class leaves both empty. The phone is prefilled for every user.
        if(authInfo.getUser_class()==1){
            et_name.setText(authInfo.getName());
        }
        if(authInfo.getUser_class()==2){
            et_business.setText(authInfo.getName());
        }
        et_phone.setText(authInfo.getPhone());
        //省市区数据加载
        Map<String, RequestBody> areas = HttpUtils.getAreas("1");
        // The area request is skipped when no presenter exists; without it the city picker never
        // becomes available on this screen.
        if (mvpPresenter != null) {
            mvpPresenter.getAreas(areas);
        }
        //选择城市
        layoutCity.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCitySelector();
            }
        });
    }

    private void initAdapter() {
        mListAdapter = new RecyclerCommonAdapter<ContactUsItem>(ContractMeActivity.this, R.layout.item_need, new ArrayList<>()) {
            // Selection is drawn from mDefaultIndex, so a new choice shows only after
            // notifyDataSetChanged rebinds every row.
            @Override
            public void convert(RecyclerViewHolder holder, ContactUsItem model, int layoutPosition) {
                ((Button) holder.getView(R.id.btnNeed)).setText(model.getName());
                ((Button) holder.getView(R.id.btnNeed)).setSelected(layoutPosition == mDefaultIndex);
            }
        };
        mRecyclerViewNeed.setAdapter(mListAdapter);

        mListAdapter.setOnItemClickListener(this::onNeedItemClick);
        // Fills the grid with the fixed demand types right after the adapter is attached.
        setAdapterItem();
    }

    void onNeedItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        mDefaultIndex = position;
        // Only type "1" needs a city; switching to any other type also clears the city text, so a
        // stale city is neither sent nor demanded later.
        if ("1".equals(mListAdapter.getDatas().get(position).getType())) {
            //代理商加盟需要选择城市
            layoutCity.setVisibility(View.VISIBLE);
        } else {
            tvCityInfo.setText("");
            layoutCity.setVisibility(View.GONE);
        }
        mListAdapter.notifyDataSetChanged();
    }

    void onCitySelected(String province, String city, String district, String town, String account, String code, String postalCode) {
        // Only province and city are kept, each followed by a space, and the remaining picker
        // values are ignored. onClick strips the spaces, so "A" and "B" are submitted as "AB".
        tvCityInfo.setText(province + " " + city+" ");
    }

    void onDialogConfirmClick(View view) {
        customMessagePopup.dismiss();
        onBackPressed();
    }

    /**
     * The popup is built on first use and reused afterwards. It cannot be cancelled or dismissed
     * by an outside touch, so its confirm button, which dismisses it and leaves the screen, is the
     * only way out.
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
            customMessagePopup.setCustomMessageClick(this::onDialogConfirmClick);
        }
        customMessagePopup.setOutSideTouchable(false);
        customMessagePopup.setOutSideDismiss(false);
        customMessagePopup.showPopupWindow();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_commit) {//提交
            // Checks run in a fixed order and stop at the first failure with a toast: demand type,
            // name, phone, city when the type is "1", then description. The business field is sent
            // even when empty.
            if (mDefaultIndex == -1) {
                showToast("请选择您的需求类型");
                return;
            }
            String demand = ret_content.getText().toString().trim();
            String name = CommonCalls.trimmedText(et_name);
            String phone = CommonCalls.trimmedText(et_phone);
            String businessId = CommonCalls.trimmedText(et_business);
            if (TextUtils.isEmpty(name)) {
                showToast("请输入用户名称");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入联系方式");
                return;
            }
            // Removing every space joins the text written by onCitySelected into one string, and
            // makes a field holding only spaces count as empty.
            String cityInfo = tvCityInfo.getText().toString().trim().replaceAll(" ", "");
            if ("1".equals(mListAdapter.getData().get(mDefaultIndex).getType())
                    && TextUtils.isEmpty(cityInfo)) {
                showToast("请选择您所在的城市");
                return;
            }
            if (TextUtils.isEmpty(demand)) {
                showToast("请描述您的需求");
                return;
            }
            if (mvpPresenter != null) {
                // The selected item's type code is sent as the demand type, while the literal "1"
                // is passed unchanged in every request.
                mvpPresenter.commitFaced(mListAdapter.getData().get(mDefaultIndex).getType(), demand, name, phone,"1",businessId,cityInfo);
            }
        }
    }

    private void showCitySelector() {      //选择城市,市
        // Returns silently until onGetAreasSuccess has loaded the area data, so taps before that
        // do nothing.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) return;
        // Setting the listener before each show routes the picker's result to onCitySelected on
        // this screen.
        PickerViewUtil.getPickerViewUtil().setPickerViewCityClickListener(this::onCitySelected);
        PickerViewUtil.getPickerViewUtil().showCityPickerView(this, true, false);
    }

    @Override
    public void onDestroy() {
        // The picker is ended both here and in onPause, so it is not left open once the screen
        // goes to the background or is destroyed.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onPause();

    }

    @Override
    public void commitFaced(boolean isSuccess) {
        // A failed submit does nothing here; on success the completion page is opened with request
        // code 1009 and this screen closes at once.
        if (isSuccess) {
            JumpUtil.Companion.jumpTo(this, "/app/change/backToGroup", CommonCalls.bundleWithTwoStrings("title", "申诉",
                            "completeContent", "提交成功，我们将安排工作人员尽快与您联系\n感谢您的支持！")
                    .putString("btnContent", "返回上一级")
                    .putInt("resId", R.mipmap.pay_img)
                    .create(), 1009);
            onBackPressed();
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("联系我们");
    }

    private void setAdapterItem() {
        ArrayList<ContactUsItem> contactUsItems = new ArrayList<>();
        contactUsItems.add(new ContactUsItem("代理商加盟", "1"));
        contactUsItems.add(new ContactUsItem("生态合作", "2"));
        contactUsItems.add(new ContactUsItem("购买服务", "3"));
        contactUsItems.add(new ContactUsItem("建议与反馈", "4"));
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(contactUsItems);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter(this);
    }

    @Override
    public void onGetAreasSuccess(String areas) {
        // Area data is loaded into the picker only once: if it is already loaded or the response
        // is empty, nothing changes.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad() && !TextUtils.isEmpty(areas)) {
            PickerViewUtil.getPickerViewUtil().loadingCityData(areas);
            PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(new PickerViewUtil.PickerViewCityListener() {
                @Override
                public void onSuccess() {
                    // Both outcomes hide the loading indicator that onLoading started.
                    hide();
                }

                @Override
                public void onFail() {
                    hide();
                }

                @Override
                public void onLoading() {
                    ContractMeActivity.this.showLoading();
                }
            });
        }
    }

}
