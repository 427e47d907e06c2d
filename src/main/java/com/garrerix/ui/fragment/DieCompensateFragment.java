/*
 * Collects the inputs for a death-compensation estimate (province, hukou type, age, rescue field,
 * three optional amounts and an optional list of dependents), sends them through
 * DieCompensatePresenter, and shows the returned fee breakdown in a cost list. On resume it
 * requests the area list, and the success callback stores it for the province picker. The foster
 * yes/no buttons switch the dependents list on or off. The commit button checks the inputs, reads
 * each dependent row back from its views, builds the request parameters and calls the presenter.
 * The success callback then rebuilds the cost rows from the result.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.garrerix.R;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.mvp.DieCompensateCovenant;
import com.garrerix.mvp.DieCompensatePresenter;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.AIHttpUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.FosterEntity;
import com.belratro.common.entity.LawyerCountMoneyEntity;
import com.belratro.common.entity.TrafficMoneyEntity;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class DieCompensateFragment extends BaseMvpLazyLoadFragment<DieCompensatePresenter> implements DieCompensateCovenant.MvpView, View.OnClickListener {

    /**
     * Builds a new fragment with no arguments, so all state starts at its defaults.
     */
    public static DieCompensateFragment getInstance() {
        DieCompensateFragment mInstance = new DieCompensateFragment();
        return mInstance;
    }

    /**
     * Holds one row per dependent. On commit these rows are read back through their child views,
     * not through the adapter data.
     */
    NonScrollRecyclerView nsrv_list;

    NonScrollRecyclerView nsrv_cost_list;

    ImageView iv_foster_yes;

    ImageView iv_foster_no;

    TextView tv_province;

    TextView tv_registered;

    EditText et_year;

    EditText et_rescue;

    EditText et_miss_free;

    EditText et_subsidy;

    EditText et_assets;

    private LinearLayout layoutAdd;

    /**
     * Set by the foster yes/no buttons. Commit reads dependent rows only while this is true.
     */
    private boolean mIsFoster;

    private RecyclerCommonAdapter<String> mListAdapter;

    private RecyclerCommonAdapter<LawyerCountMoneyEntity> mListCostAdapter;

    private OptionsPickerView mPvOptions;
    /**
     * Picker entries rebuilt from mAreasDatas each time the province picker opens, with "不限区域" at
     * index 0. It is only filled when the picker opens, so onResume keeps requesting areas until
     * then.
     */
    private List<DialogScaleBean> mAreaData = new ArrayList<>();

    private String mProvince;

    /**
     * Id of the last picked area, used as the picker's initial selection. It starts at 0, which is
     * "不限区域".
     */
    private int mAreaPos;

    private OptionsPickerView mPvRegisteredOptions;

    private List<String> options1RegisteredItems = new ArrayList<>();

    /**
     * Server area list. It stays null until onGetAreasSuccess receives a non-empty list, and until
     * then the province picker does nothing.
     */
    private List<AreasEntity> mAreasDatas;

    /**
     * Offers two fixed options, id 0 "农村" and id 1 "城镇", and preselects the one matching the
     * current text. If the text matches neither, such as the hint, pos stays 0. The local list
     * shadows the mAreaData field.
     */
    private void showRegisteredPickerView() {
        List<DialogScaleBean> mAreaData = new ArrayList<>();
        mAreaData.add(new DialogScaleBean(0, "农村"));
        mAreaData.add(new DialogScaleBean(1, "城镇"));
        int pos = 0;
        for (int i = 0; i < mAreaData.size(); i++) {
            if (mAreaData.get(i).getName().equals(tv_registered.getText().toString())) {
                pos = i;
            }
        }
        SelectorViewUtil.getSelectorViewUtil().customSelectorView(getMyActivity(), pos, mAreaData, this::onRegisteredPicked);

    }

    /**
     * Entry ids are consecutive from 0, so each id equals its list index. For example, areas [A,
     * B] become "不限区域"(0), A(1), B(2), which onAreaPicked relies on.
     */
    private void showPickerView() {
        if (mAreasDatas != null && mAreasDatas.size() > 0) {
            mAreaData.clear();
            mAreaData.add(new DialogScaleBean(0, "不限区域"));
            int i = 1;
            for (AreasEntity mAreasData : mAreasDatas) {
                mAreaData.add(new DialogScaleBean(i, mAreasData.getName()));
                i++;
            }
            SelectorViewUtil.getSelectorViewUtil().customSelectorView(getMyActivity(), mAreaPos, mAreaData, this::onAreaPicked);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_die_compensate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_list = (NonScrollRecyclerView) mView.findViewById(R.id.nsrv_list);
        nsrv_cost_list = (NonScrollRecyclerView) mView.findViewById(R.id.nsrv_cost_list);
        iv_foster_yes = (ImageView) mView.findViewById(R.id.iv_foster_yes);
        iv_foster_no = (ImageView) mView.findViewById(R.id.iv_foster_no);
        tv_province = (TextView) mView.findViewById(R.id.tv_province);
        tv_registered = (TextView) mView.findViewById(R.id.tv_registered);
        et_year = (EditText) mView.findViewById(R.id.et_year);
        et_rescue = (EditText) mView.findViewById(R.id.et_rescue);
        et_miss_free = (EditText) mView.findViewById(R.id.et_miss_free);
        et_subsidy = (EditText) mView.findViewById(R.id.et_subsidy);
        et_assets = (EditText) mView.findViewById(R.id.et_assets);
        layoutAdd = (LinearLayout) mView.findViewById(R.id.layoutAdd);
        mView.findViewById(R.id.rl_province).setOnClickListener(this);
        mView.findViewById(R.id.rl_registered).setOnClickListener(this);
        mView.findViewById(R.id.rtv_commit).setOnClickListener(this);
        iv_foster_yes.setOnClickListener(this);
        iv_foster_no.setOnClickListener(this);

        CommonCalls.setNonScrollingVerticalLayout(nsrv_list);
        // Items are placeholder strings. The actual age, count and hukou values live only in each
        // row's views.
        nsrv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(mContext, R.layout.item_disabillty_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String s, int position) {
                // The tag on iv_work_yes records the hukou choice, "0" for yes and "1" for no. It
                // is null until one is tapped, and commit rejects a null tag.
                ImageView iv_work_yes = holder.getView(R.id.iv_work_yes);//户口类型
                ImageView iv_work_no = holder.getView(R.id.iv_work_no);//户口类型

                iv_work_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_work_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
                        iv_work_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
                        iv_work_yes.setTag("0");
                    }
                });

                iv_work_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_work_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
                        iv_work_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
                        iv_work_yes.setTag("1");
                    }
                });

                holder.setOnClickListener(R.id.tv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time. notifyDataSetChanged
                        // rebinds every row, so the later rows get their positions refreshed.
                        mListAdapter.getDatas().remove(position);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        CommonCalls.setNonScrollingVerticalLayout(nsrv_cost_list);
        nsrv_cost_list.setAdapter(mListCostAdapter = new RecyclerCommonAdapter<LawyerCountMoneyEntity>(mContext, R.layout.item_lawyer_count, new ArrayList<>()) {


            @Override
            public void convert(RecyclerViewHolder holder, LawyerCountMoneyEntity data, int position) {
                holder.setText(R.id.tv_title, data.getTitle());
                holder.setText(R.id.tv_much, data.getPrice());
                // Hides the divider on the last row only.
                holder.setVisible(R.id.view_line, mListCostAdapter.getDatas().size() - 1 != position);
            }
        });

        // Fills the list with titled rows and empty prices so the layout shows before any result
        // arrives. The order matches the rows built in onGetTrafficMoneyCostSuccess.
        CommonCalls.addCostRow("丧葬费", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("死亡赔偿金", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("误工费用", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("精神抚慰金", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("医疗费用", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("其他费用", "", mListCostAdapter.getDatas());


        mListCostAdapter.notifyDataSetChanged();

    }

    /**
     * Only marks the fragment as prepared. Areas are requested in onResume instead.
     */
    @Override
    public void lazyLoad() {
        if (!isPrepared) {
            isPrepared = true;
        }
    }

    @Override
    public DieCompensatePresenter createPresenter() {
        return new DieCompensatePresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_province) {
            showPickerView();
        } else if (v.getId() == R.id.rl_registered) {
            showRegisteredPickerView();
        } else if (v.getId() == R.id.iv_foster_yes) {
            // Choosing yes resets the dependents list to exactly one blank row.
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().add("");
            mListAdapter.notifyDataSetChanged();
            mIsFoster = true;
            layoutAdd.setVisibility(View.VISIBLE);
            iv_foster_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_foster_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
        } else if (v.getId() == R.id.iv_foster_no) {
            mListAdapter.getDatas().clear();
            mListAdapter.notifyDataSetChanged();
            mIsFoster = false;
            layoutAdd.setVisibility(View.GONE);
            iv_foster_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_foster_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
        } else if (v.getId() == R.id.rtv_commit) {
            // Ignores a tap that follows the previous one too quickly, so the request is not sent
            // twice.
            if (NoDoubleClickUtils.isDoubleClick())
                return;
            // Dependent rows are checked in order. The first row with a missing age, count or
            // hukou choice shows a toast and aborts, so nothing is sent.
            List<FosterEntity> fosterEntities = new ArrayList<>();
            //被抚养人信息
            if (mIsFoster && mListAdapter.getDatas().size() > 0) {
                for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
                    // Row views are matched to data items by child index i. The local et_year
                    // shadows the fragment's et_year field.
                    EditText et_year = nsrv_list.getChildAt(i).findViewById(R.id.et_year);//年龄
                    ImageView iv_work_yes = nsrv_list.getChildAt(i).findViewById(R.id.iv_work_yes);//户口类型
                    EditText et_number = nsrv_list.getChildAt(i).findViewById(R.id.et_number);//人数
                    if (CommonCalls.trimmedTextLength(et_year) == 0) {
                        showToast("请输入年龄");
                        return;
                    }
                    if (CommonCalls.trimmedTextLength(et_number) == 0) {
                        showToast("请输入人数");
                        return;
                    }
                    if (iv_work_yes.getTag() == null) {
                        showToast("请选择户口类型");
                        return;
                    }
                    FosterEntity fosterEntity = new FosterEntity();
                    fosterEntity.setAge(et_year.getText().toString());
                    fosterEntity.setAmount(et_number.getText().toString());
                    fosterEntity.setHukou(iv_work_yes.getTag().toString());
                    fosterEntities.add(fosterEntity);
                }
            }
            // Province and hukou are checked by comparing against the literal placeholder texts,
            // so any other text counts as chosen.
            if (tv_province.getText().toString().trim().equals("选择省份")) {
                showToast("选择省份");
                return;
            }
            if (tv_registered.getText().toString().trim().equals("选择户口类型")) {
                showToast("选择户口类型");
                return;
            }
            if (CommonCalls.trimmedTextLength(et_year) == 0) {
                showToast("请输入年龄");
                return;
            }

            // A blank field counts as 0, and text that BigDecimal cannot parse aborts with a
            // toast. For example, 1000, blank and 250.5 give a money value of 1250.5.
            BigDecimal one, two, three;
            try {
                one = new BigDecimal(CommonCalls.trimmedTextLength(et_miss_free) == 0 ? "0" : CommonCalls.trimmedText(et_miss_free));
                two = new BigDecimal(CommonCalls.trimmedTextLength(et_subsidy) == 0 ? "0" : CommonCalls.trimmedText(et_subsidy));
                three = new BigDecimal(CommonCalls.trimmedTextLength(et_assets) == 0 ? "0" : CommonCalls.trimmedText(et_assets));
            } catch (NumberFormatException e) {
                showToast("请输入正确的金额");
                return;
            }
            BigDecimal money = one.add(two.add(three));
            // Sent as an empty string when there are no dependents, including when foster is off.
            String fosterJson = "";
            if (fosterEntities.size() > 0) {
                fosterJson = GsonUtils.toJson(fosterEntities);
            }

            // Strips administrative suffixes. For example, "广东省" becomes "广东" and "广西壮族自治区"
            // becomes "广西壮族".
            String areData = mProvince.replace("市", "")
                    .replace("省", "")
                    .replace("自治区", "");
            // Hukou text "农村" maps to "0" and anything else to "1". The rescue and age texts are
            // sent untrimmed.
            Map<String, RequestBody> params = AIHttpUtils.getTrafficMoney("1", "", "",
                    areData, "", tv_registered.getText().toString().trim().equals("农村") ? "0" : "1",
                    et_rescue.getText().toString(),
                    et_year.getText().toString(), fosterJson, money.toString());
            mvpPresenter.getTrafficMoney(params);
        }
    }

    /**
     * Empties the picker entries before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (mAreaData != null && mAreaData.size() > 0) {
            mAreaData.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onGetTrafficMoneyFailure(BaseModel<Object> t) {
        showToast(t.getReportInfo());
    }

    @Override
    public void onGetTrafficMoneyCostSuccess(TrafficMoneyEntity t) {
        // A null result leaves the list as it is. Otherwise the six fixed rows are rebuilt,
        // followed by one row per dependent fee titled "第1位被抚养人", "第2位被抚养人" and so on.
        if (t != null) {
            mListCostAdapter.getDatas().clear();
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("丧葬费", t.getFuneralfee()));
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("死亡赔偿金", t.getDeathfee()));
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("误工费用", t.getDelayworkfee()));
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("精神抚慰金", t.getMentalfee()));
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("医疗费用", t.getMedicalfee()));
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("其他费用", t.getOtherfee()));
            if (t.getBesupport().size() > 0) {
                for (int i = 0; i < t.getBesupport().size(); i++) {
                    mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity(("第" + (i + 1) + "位被抚养人"), t.getBesupport().get(i).getFee()));
                }
            }
            mListCostAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAreasFailure(BaseModel<Object> t) {
        showToast(t.getMsg());
    }

    @Override
    public void onGetAreasSuccess(BaseModel<List<AreasEntity>> t) {
        // A null or empty response keeps any area list stored earlier.
        if (t.getData() != null && t.getData().size() > 0) {
            mAreasDatas = t.getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses an empty filter argument. It repeats on every resume while mAreaData is still
        // empty.
        if (mAreaData.size() <= 0) {
            Map<String, RequestBody> params = HttpUtils.getAreas("");
            mvpPresenter.getAreas(params);
        }
    }

    /**
     * Stores only the displayed name. Commit later derives the hukou code from this text.
     */
    void onRegisteredPicked(DialogScaleBean data) {
        tv_registered.setText(data.getName());
    }

    void onAreaPicked(DialogScaleBean data) {
        // Ignores ids beyond the current entries. Because ids equal indices, the id can be kept
        // directly as the next initial selection.
        if (mAreaData.size() == 0 || data.getId() > mAreaData.size() - 1)
            return;
        mAreaPos = data.getId();
        mProvince = data.getName();
        tv_province.setText(mProvince);
    }

}
