/*
 * Lawyer fee calculator: the user picks civil, criminal or administrative from a fixed three-row
 * picker, enters an amount and picks a province from a list fetched in onResume. The presenter's
 * cost result then fills a non-scrolling list. Picker selections are handed to
 * LawyerMuchSelectorListener instances created with 0 for case type and 1 for area. The static
 * handle methods forward a chosen row to this activity. The province list, the picker rows built
 * from it, the remembered row and the chosen name are kept in fields, so the area picker reopens
 * on the last choice.
 */
package com.garrerix.ui.activity.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garrerix.R;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.mvp.LawyerMuchCovenant;
import com.garrerix.mvp.LawyerMuchPresenter;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.AIHttpUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.LawyerCountMoneyEntity;
import com.belratro.common.entity.LawyerMuchTotalEntity;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LawyerMuchActivity extends BaseMvpActivity<LawyerMuchPresenter> implements LawyerMuchCovenant.MvpView, View.OnClickListener {
    TextView tv_type; //案件类型
    TextView et_much; //金额
    NonScrollRecyclerView nsrv_list; //结果列表
    TextView tv_province; //省份
    /**
     * Backs the result list; its data list is cleared and refilled in place on each result.
     */
    private RecyclerCommonAdapter<LawyerCountMoneyEntity> mListAdapter;
    private List<String> mItemArea = new ArrayList<>();
    private OptionsPickerView mPvOptions;
    /**
     * Area picker rows, rebuilt each time the picker opens: row 0 is 不限区域 (any region), followed
     * by one row per area in server order.
     */
    private List<DialogScaleBean> mAreaData = new ArrayList<DialogScaleBean>();
    private LawyerMuchTotalEntity mData;
    /**
     * Picker row of the chosen area; it equals the DialogScaleBean id because ids are assigned by
     * position.
     */
    private int mAreaPos;
    /**
     * Name of the chosen area as shown; it stays null until an area is chosen, and submission is
     * blocked until then.
     */
    private String mProvince;
    /**
     * Raw area list from the server; stays null until a non-empty response arrives.
     */
    private List<AreasEntity> mAreasDatas;

    @Override
    public int getLayout() {
        return R.layout.activity_lawyer_mush;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_type = (TextView) findViewById(R.id.tv_type);
        et_much = (TextView) findViewById(R.id.et_much);
        tv_province = (TextView) findViewById(R.id.tv_province);
        nsrv_list = (NonScrollRecyclerView) findViewById(R.id.nsrv_list);
        findViewById(R.id.rrl_layout).setOnClickListener(this);
        findViewById(R.id.rtv_commit).setOnClickListener(this);
        findViewById(R.id.rl_province).setOnClickListener(this);

        com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(nsrv_list);
        mListAdapter = new RecyclerCommonAdapter<LawyerCountMoneyEntity>(this, R.layout.item_lawyer_count, new ArrayList<LawyerCountMoneyEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawyerCountMoneyEntity heightEntity, final int position) {
                holder.setText(R.id.tv_title, heightEntity.getTitle());
                holder.setText(R.id.tv_much, heightEntity.getPrice());
            }
        };
        nsrv_list.setAdapter(mListAdapter);
        // Seeds a single 律师费用 row with an empty price so the list shows something before any
        // result.
        com.aliyun.auikits.aiagent.CommonCalls.addCostRow("律师费用", "", mListAdapter.getDatas());
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rrl_layout) {
            showCasePickerView();
        } else if (v.getId() == R.id.rtv_commit) {
            // Inputs are checked in the order type, amount, province; the first missing one shows
            // a toast and stops the request.
            if (TextUtils.isEmpty(tv_type.getText().toString().trim())) {
                showToast("请选择案件类型");
                return;
            }
            if (TextUtils.isEmpty(et_much.getText().toString().trim())) {
                showToast("请输入金额");
                return;
            }

            if (TextUtils.isEmpty(mProvince)) {
                showToast("请选择省份");
                return;
            }
            Map<String, RequestBody> requestBodyMap = AIHttpUtils.getLawyerCost(et_much.getText().toString(),
                    mProvince.replace("市", "").replace("省", "").replace("自治区", ""));
            mvpPresenter.getLawyerCost(requestBodyMap);
        } else if (v.getId() == R.id.rl_province) {
            showPickerView();
        }
    }


    private void showCasePickerView() {
        // Defaults to the first row when the label matches no entry, for instance before any
        // choice has been made.
        int selected = 0;
        ArrayList<DialogScaleBean> list = new ArrayList<DialogScaleBean>();
        list.add(new DialogScaleBean(0, "民事案件"));
        list.add(new DialogScaleBean(1, "刑事案件"));
        list.add(new DialogScaleBean(2, "行政案件"));

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(tv_type.getText().toString())) {
                selected = i;
            }
        }
        SelectorViewUtil.getSelectorViewUtil().customSelectorView(this, selected, list,
                new LawyerMuchSelectorListener(this, 0));
    }

    //展示省份
    private void showPickerView() {
        // Does nothing until areas have loaded, so taps made before the response arrives open no
        // picker.
        if (mAreasDatas != null && mAreasDatas.size() > 0) {
            mAreaData.clear();
            mAreaData.add(new DialogScaleBean(0, "不限区域"));
            // Numbering starts at 1 because row 0 is the 不限区域 entry; for example, the first area
            // from the server gets id 1.
            int i = 1;
            for (AreasEntity areaBean : mAreasDatas) {
                DialogScaleBean dialogScaleBean = new DialogScaleBean(i, areaBean.getName());
                mAreaData.add(dialogScaleBean);
                i++;
            }

            SelectorViewUtil.getSelectorViewUtil().customSelectorView(this, mAreaPos, mAreaData,
                    new LawyerMuchSelectorListener(this, 1));
        }
    }

    @Override
    public void onDestroy() {
        if (mItemArea != null && mItemArea.size() > 0)
            mItemArea.clear();
        super.onDestroy();
    }

    @Override
    public void onGetAreasSuccess(BaseModel<List<AreasEntity>> response) {
        // A null or empty response leaves any earlier list in place.
        if (response.getData() != null && response.getData().size() > 0) {
            mAreasDatas = response.getData();
        }
    }

    @Override
    public void onGetLawyerCostSuccess(LawyerMuchTotalEntity data) {
        mData = data;
        // Rows are rebuilt from scratch, and the branch follows the case type shown in tv_type
        // when the response arrives.
        mListAdapter.getDatas().clear();
        if (tv_type.getText().toString().trim().equals("民事案件")) {
            mListAdapter.getDatas().add(new LawyerCountMoneyEntity("律师费用", mData.getMinshi()));
        } else if (tv_type.getText().toString().trim().equals("行政案件")) {
            mListAdapter.getDatas().add(new LawyerCountMoneyEntity("律师费用", mData.getXingzheng()));
        } else {
            mListAdapter.getDatas().add(new LawyerCountMoneyEntity("侦查阶段", mData.getCril().getZhencha()));
            mListAdapter.getDatas().add(new LawyerCountMoneyEntity("审查起诉阶段", mData.getCril().getShencha()));
            mListAdapter.getDatas().add(new LawyerCountMoneyEntity("一审阶段", mData.getCril().getYishen()));
        }
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public LawyerMuchPresenter createPresenter() {
        return new LawyerMuchPresenter(this);
    }

    @Override
    public void onResume() {
        // Runs on every resume while mItemArea holds no entries, requesting the area list with an
        // empty argument.
        if (mItemArea.size() <= 0) {
            Map<String, RequestBody> requestBodyMap = HttpUtils.getAreas("");
            mvpPresenter.getAreas(requestBodyMap);
        }
        super.onResume();
    }

    @Override
    public void setTitleBar() {
        titleBar
                .y("律师费用计算")
                .C(18);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_2083E7));
        titleBar
                .m(ContextCompat.getDrawable(this, com.tencent.qcloud.tim.tuikit.live.R.drawable.white_back))
                .z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite))
                .q(SizeUtils.dp2px(16));
    }

    public static void handleCaseTypeSelected(LawyerMuchActivity activity, DialogScaleBean selectedBean) {
        activity.applyCaseTypeSelection(selectedBean);
    }

    public static void handleAreaSelected(LawyerMuchActivity activity, DialogScaleBean selectedBean) {
        activity.applyAreaSelection(selectedBean);
    }

    private void applyCaseTypeSelection(DialogScaleBean selectedBean) {
        tv_type.setText(selectedBean.getName());
    }

    private void applyAreaSelection(DialogScaleBean selectedBean) {
        // Ignores selections when no rows exist or the id points past the last row, so mAreaPos
        // stays a valid index into mAreaData.
        if (mAreaData.size() == 0) {
            return;
        }
        if (selectedBean.getId() > mAreaData.size() - 1) {
            return;
        }
        mAreaPos = selectedBean.getId();
        mProvince = selectedBean.getName();
        tv_province.setText(mProvince);
    }
}
