/*
 * Collects the inputs for a disability compensation estimate, checks them, sends them through
 * DisabilityPresenter and shows the returned amounts in a cost list. initView binds the views and
 * builds two lists: rows for supported dependants, whose values live only in the row views, and a
 * cost list seeded with five titled rows with empty prices. onClick drives the form: toggles set
 * the foster and fixed flags, three pickers fill province, household type and disability rank
 * through DisabilitySelectorListener and the static on...Selected callbacks, and the commit button
 * validates, sums the money fields and calls getTrafficMoney. The area list is requested in
 * onResume and must arrive through onGetAreasSuccess before the province picker will open;
 * onGetTrafficMoneySuccess then rebuilds the cost list from the reply.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.garrerix.R;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.mvp.DisabilityCovenant;
import com.garrerix.mvp.DisabilityPresenter;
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

/**
 * @packageName: com.garrerix.ui.fragment
 * @Description: 残疾赔偿
 */
public class DisabilityFragment extends BaseMvpLazyLoadFragment<DisabilityPresenter> implements DisabilityCovenant.MvpView, View.OnClickListener {
    NonScrollRecyclerView nsrv_list;
    NonScrollRecyclerView nsrv_cost_list;
    ImageView iv_yes;
    ImageView iv_no;
    ImageView iv_foster_yes;
    ImageView iv_foster_no;
    EditText et_year;
    EditText et_nutrition;
    EditText et_nurse;
    EditText et_subsidy;
    EditText et_year_revenue;
    EditText et_miss_day;
    EditText et_medical;
    EditText et_appraisal;
    EditText et_traffic;
    EditText et_assist;
    EditText et_assets;
    TextView tv_province;
    TextView tv_registered;
    TextView tv_rank;
    /**
     * Set true by iv_yes and false by iv_no; starts false until one of them is tapped.
     */
    private boolean mIsFixed;
    /**
     * True after iv_foster_yes and false after iv_foster_no; gates both adding dependant rows and
     * collecting them on commit.
     */
    private boolean mIsFoster;
    /**
     * Index into mAreaData that the province picker opens on; starts at 0 and is updated by
     * applyArea.
     */
    private int mAreaPos;
    /**
     * Name of the chosen area as listed in mAreaData; null until applyArea has run, and its
     * suffixes are stripped only when the request is built.
     */
    private String mProvince;
    private OptionsPickerView mPvOptions;//地区选择器
    private OptionsPickerView mPvRegisteredOptions;//户口类型选择器
    private OptionsPickerView mPvRankOptions;//伤残等级选择器
    /**
     * Dependant rows; each item is an empty string placeholder, so the age, count and household
     * choice are held only in the row's views.
     */
    private RecyclerCommonAdapter<String> mListAdapter;
    /**
     * Cost rows shown under the form; seeded in initView and replaced on every successful
     * estimate.
     */
    private RecyclerCommonAdapter<LawyerCountMoneyEntity> mListCostAdapter;
    private List<String> options1RegisteredItems = new ArrayList<>();
    private List<String> options1RankItems = new ArrayList<>();
    /**
     * Picker entries built from mAreasDatas each time the province picker opens, with "不限区域" at id
     * 0 so that every id equals its list position.
     */
    private List<DialogScaleBean> mAreaData = new ArrayList<>();
    /**
     * Areas from the last non-empty onGetAreasSuccess reply; stays null until then.
     */
    private List<AreasEntity> mAreasDatas;

    /**
     * Builds a fragment with no arguments; all state is set up later in initView.
     */
    public static DisabilityFragment getInstance() {
        DisabilityFragment fragment = new DisabilityFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_disability;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_list = mView.findViewById(R.id.nsrv_list);
        nsrv_cost_list = mView.findViewById(R.id.nsrv_cost_list);
        iv_yes = mView.findViewById(R.id.iv_yes);
        iv_no = mView.findViewById(R.id.iv_no);
        iv_foster_yes = mView.findViewById(R.id.iv_foster_yes);
        iv_foster_no = mView.findViewById(R.id.iv_foster_no);
        et_year = mView.findViewById(R.id.et_year);
        et_nutrition = mView.findViewById(R.id.et_nutrition);
        et_nurse = mView.findViewById(R.id.et_nurse);
        et_subsidy = mView.findViewById(R.id.et_subsidy);
        et_year_revenue = mView.findViewById(R.id.et_year_revenue);
        et_miss_day = mView.findViewById(R.id.et_miss_day);
        et_medical = mView.findViewById(R.id.et_medical);
        et_appraisal = mView.findViewById(R.id.et_appraisal);
        et_traffic = mView.findViewById(R.id.et_traffic);
        et_assist = mView.findViewById(R.id.et_assist);
        et_assets = mView.findViewById(R.id.et_assets);
        tv_province = mView.findViewById(R.id.tv_province);
        tv_registered = mView.findViewById(R.id.tv_registered);
        tv_rank = mView.findViewById(R.id.tv_rank);

        mView.findViewById(R.id.add_relative).setOnClickListener(this);
        mView.findViewById(R.id.rtv_commit).setOnClickListener(this);
        mView.findViewById(R.id.rl_registered).setOnClickListener(this);
        mView.findViewById(R.id.rl_rank).setOnClickListener(this);
        mView.findViewById(R.id.rl_province).setOnClickListener(this);
        iv_foster_yes.setOnClickListener(this);
        iv_foster_no.setOnClickListener(this);
        iv_yes.setOnClickListener(this);
        iv_no.setOnClickListener(this);


        CommonCalls.setNonScrollingVerticalLayout(nsrv_list);
        // Each row's two work toggles act as one choice stored in the tag of iv_work_yes: "0" for
        // yes, "1" for no, and null while neither has been tapped, which commit rejects.
        nsrv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(mContext, R.layout.item_disabillty_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String o, final int position) {
                ImageView iv_work_yes = holder.getView(R.id.iv_work_yes);
                ImageView iv_work_no = holder.getView(R.id.iv_work_no);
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
                        // Removes the row this holder shows now, so the other rows keep their
                        // views and the values entered in them.
                        int pos = holder.getAdapterPosition();
                        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a holder
                        // that is no longer bound, and that case removes nothing.
                        if (pos >= 0) {
                            mListAdapter.getDatas().remove(pos);
                            mListAdapter.notifyItemRemoved(pos);
                        }
                    }
                });
            }
        });


        CommonCalls.setNonScrollingVerticalLayout(nsrv_cost_list);
        nsrv_cost_list.setAdapter(mListCostAdapter = new RecyclerCommonAdapter<LawyerCountMoneyEntity>(mContext, R.layout.item_lawyer_count, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawyerCountMoneyEntity lawyerCountMoneyEntity, int position) {
                holder.setText(R.id.tv_title, lawyerCountMoneyEntity.getTitle());
                holder.setText(R.id.tv_much, lawyerCountMoneyEntity.getPrice());
                // Hides the separator only on the last row, so with five rows positions 0 to 3
                // show it and position 4 does not.
                holder.setVisible(R.id.view_line, mListCostAdapter.getDatas().size() - 1 != position);
            }
        });

        // Five titled rows with empty prices, in the same order that onGetTrafficMoneySuccess
        // later fills with amounts.
        CommonCalls.addCostRow("残疾赔偿金", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("误工费用", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("精神抚慰金", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("医疗费用", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("其他费用", "", mListCostAdapter.getDatas());
        // One full refresh after all seeded rows are added, instead of one per row.
        mListCostAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_relative) {
            // Adding a dependant row does nothing unless the foster choice is yes.
            if (mIsFoster) {
                mListAdapter.getDatas().add("");
                mListAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.rtv_commit) {
            // NoDoubleClickUtils drops a second quick tap, so one press of commit sends at most
            // one request.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                List<FosterEntity> fosterEntities = new ArrayList<>();
                // Dependant rows are checked first and in list order; the first row with a missing
                // value shows its toast and stops the whole commit before any other field is
                // checked.
                if (mIsFoster && mListAdapter.getDatas().size() > 0) {

                    for (int a = 0; a < mListAdapter.getDatas().size(); a++) {
                        // Row a's inputs are read from the list's a-th child view rather than from
                        // the adapter data, which holds only empty strings; these locals hide the
                        // fragment's own et_year field inside the loop.
                        EditText et_year = nsrv_list.getChildAt(a).findViewById(R.id.et_year);
                        ImageView iv_work_yes = nsrv_list.getChildAt(a).findViewById(R.id.iv_work_yes);
                        EditText et_number = nsrv_list.getChildAt(a).findViewById(R.id.et_number);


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
                        // The tag is "0" or "1" as set by the row's work toggles, and it is sent
                        // as the dependant's hukou value.
                        fosterEntity.setHukou(iv_work_yes.getTag().toString());
                        fosterEntities.add(fosterEntity);
                    }
                }

                // The three pickers are judged unset while their labels still equal these prompt
                // texts, so changing those texts in the layout would let an unset value pass.
                if (tv_province.getText().toString().trim().equals("选择省份")) {
                    showToast("选择省份");
                    return;
                }
                if (tv_registered.getText().toString().trim().equals("选择户口类型")) {
                    showToast("选择户口类型");
                    return;
                }

                if (tv_rank.getText().toString().trim().equals("选择伤残等级")) {
                    showToast("选择伤残等级");
                    return;
                }

                // The fragment's own age field, not a row's; it is the only required field among
                // the free text inputs.
                if (CommonCalls.trimmedTextLength(et_year) == 0) {
                    showToast("请输入年龄");
                    return;
                }

                // A field for which CommonCalls.trimmedTextLength returns 0 counts as "0". Any other text goes to new
                // BigDecimal; if it is not a plain decimal number a toast is shown and nothing is
                // sent.
                BigDecimal b9;
                BigDecimal b10;
                try {
                BigDecimal b1 = new BigDecimal(CommonCalls.trimmedTextLength(et_nutrition) == 0 ? "0" : CommonCalls.trimmedText(et_nutrition));
                BigDecimal b2 = new BigDecimal(CommonCalls.trimmedTextLength(et_nurse) == 0 ? "0" : CommonCalls.trimmedText(et_nurse));
                BigDecimal b3 = new BigDecimal(CommonCalls.trimmedTextLength(et_subsidy) == 0 ? "0" : CommonCalls.trimmedText(et_subsidy));
                BigDecimal b4 = new BigDecimal(CommonCalls.trimmedTextLength(et_medical) == 0 ? "0" : CommonCalls.trimmedText(et_medical));
                BigDecimal b5 = new BigDecimal(CommonCalls.trimmedTextLength(et_appraisal) == 0 ? "0" : CommonCalls.trimmedText(et_appraisal));
                BigDecimal b6 = new BigDecimal(CommonCalls.trimmedTextLength(et_traffic) == 0 ? "0" : CommonCalls.trimmedText(et_traffic));
                BigDecimal b7 = new BigDecimal(CommonCalls.trimmedTextLength(et_assist) == 0 ? "0" : CommonCalls.trimmedText(et_assist));
                BigDecimal b8 = new BigDecimal(CommonCalls.trimmedTextLength(et_assets) == 0 ? "0" : CommonCalls.trimmedText(et_assets));

                // b9 sums nutrition, nurse, subsidy, medical and appraisal; e.g. nutrition 100,
                // nurse 200 and the rest empty gives 300.
                b9 = b1.add(b2).add(b3).add(b4).add(b5);
                // b10 sums traffic, assist and assets; e.g. traffic "50.5", assist empty and
                // assets "20" gives 70.5.
                b10 = b6.add(b7).add(b8);
                } catch (NumberFormatException e) {
                    showToast("请输入正确的金额");
                    return;
                }

                // Stays an empty string when foster is no or there are no rows; otherwise the rows
                // are sent as one JSON array.
                String tracker = "";
                if (fosterEntities.size() > 0) {
                    tracker = GsonUtils.toJson(fosterEntities);
                }
                // Province suffixes are stripped in this order, e.g. "广东省" becomes "广东", "北京市"
                // becomes "北京", and "广西壮族自治区" becomes "广西壮族". Registered type "农村" is sent as "0"
                // and any other text as "1"; the missed-days count is sent as "0" when CommonCalls.trimmedTextLength
                // returns 0 for that field.
                Map<String, RequestBody> map = AIHttpUtils.getTrafficMoney("0", et_year_revenue.getText().toString(),
                        CommonCalls.trimmedTextLength(et_miss_day) == 0 ? "0" : et_miss_day.getText().toString(),
                        mProvince.replace("市", "").replace("省", "").replace("自治区", ""),
                        tv_rank.getText().toString(),
                        !tv_registered.getText().toString().trim().equals("农村") ? "1" : "0", b9.toString(),
                        et_year.getText().toString(), tracker,
                        b10.toString());
                // The reply arrives in onGetTrafficMoneySuccess or onGetTrafficMoneyFailure;
                // yearly revenue and age are sent as typed, untrimmed and without a default.
                mvpPresenter.getTrafficMoney(map);

            }
        } else if (v.getId() == R.id.iv_foster_yes) {
            // Choosing yes always starts over with a single blank row, dropping any rows and
            // values entered before.
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().add("");
            mListAdapter.notifyDataSetChanged();

            mIsFoster = true;
            iv_foster_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_foster_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
        } else if (v.getId() == R.id.iv_foster_no) {
            // Choosing no removes every dependant row, so commit sends an empty tracker.
            mListAdapter.getDatas().clear();
            mListAdapter.notifyDataSetChanged();

            mIsFoster = false;
            iv_foster_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_foster_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
        } else if (v.getId() == R.id.iv_yes) {
            mIsFixed = true;
            iv_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
        } else if (v.getId() == R.id.iv_no) {
            mIsFixed = false;
            iv_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
        } else if (v.getId() == R.id.rl_province) {
            showPickerView();
        } else if (v.getId() == R.id.rl_registered) {
            shoRegisteredPickerView();
        } else if (v.getId() == R.id.rl_rank) {
            showRankPickerView();
        }
    }

    @Override
    public void lazyLoad() {
        if (!isPrepared) {
            isPrepared = true;
            return;
        }


    }

    /**
     * 展示省份
     */
    private void showPickerView() {
        // Does nothing until areas have arrived, so a tap before onGetAreasSuccess opens no
        // picker.
        if (mAreasDatas != null && mAreasDatas.size() > 0) {
            mAreaData.clear();
            mAreaData.add(new DialogScaleBean(0, "不限区域"));
            int row = 1;
            for (AreasEntity item : mAreasDatas) {
                mAreaData.add(new DialogScaleBean(row, item.getName()));
                row++;
            }
            // Listener code 0 is used for the province picker, 2 for household type and 1 for
            // rank.
            SelectorViewUtil.getSelectorViewUtil().customSelectorView(getMyActivity(), mAreaPos, mAreaData, new DisabilitySelectorListener(this, 0));
        }
    }

    /**
     * 展示户口类型
     */
    private void shoRegisteredPickerView() {
        List<DialogScaleBean> scale = new ArrayList<>();
        scale.add(new DialogScaleBean(0, "农村"));
        scale.add(new DialogScaleBean(1, "城镇"));
        // Opens on the item whose name equals the current label, or on item 0 ("农村") while the
        // prompt text is still shown.
        int row = 0;

        for (int i = 0; i < scale.size(); i++) {
            if (scale.get(i).getName().equals(tv_registered.getText().toString())) {
                row = i;
            }
        }
        SelectorViewUtil.getSelectorViewUtil().customSelectorView(getMyActivity(), row, scale, new DisabilitySelectorListener(this, 2));
    }

    /**
     * 展示伤残等级
     */
    private void showRankPickerView() {
        List<DialogScaleBean> scale = new ArrayList<>();
        scale.add(new DialogScaleBean(0, "一级伤残"));
        scale.add(new DialogScaleBean(1, "二级伤残"));
        scale.add(new DialogScaleBean(3, "三级伤残"));
        scale.add(new DialogScaleBean(4, "四级伤残"));
        scale.add(new DialogScaleBean(5, "五级伤残"));
        scale.add(new DialogScaleBean(6, "六级伤残"));
        scale.add(new DialogScaleBean(7, "七级伤残"));
        scale.add(new DialogScaleBean(8, "八级伤残"));
        scale.add(new DialogScaleBean(9, "九级伤残"));
        scale.add(new DialogScaleBean(10, "十级伤残"));
        // The preselected row is the list index of the name matching the current label, not that
        // entry's id, and is 0 when nothing matches.
        int row = 0;
        for (int i = 0; i < scale.size(); i++) {
            if (scale.get(i).getName().equals(tv_rank.getText().toString())) {
                row = i;
            }
        }
        SelectorViewUtil.getSelectorViewUtil().customSelectorView(getMyActivity(), row, scale, new DisabilitySelectorListener(this, 1));
    }

    /**
     * Static entry point for the household type picker's result; it only forwards to the
     * fragment's private setter.
     */
    public static void onRegisteredSelected(DisabilityFragment fragment, DialogScaleBean scale) {
        fragment.setRegisteredText(scale);
    }

    private void setRegisteredText(DialogScaleBean scale) {
        tv_registered.setText(scale.getName());
    }

    /**
     * Static entry point for the province picker's result, forwarded to applyArea.
     */
    public static void onAreaSelected(DisabilityFragment fragment, DialogScaleBean scale) {
        fragment.applyArea(scale);
    }

    private void applyArea(DialogScaleBean scale) {
        // An id past the end of mAreaData, or an empty list, is ignored; since ids equal
        // positions, the id is stored directly as the next preselected index.
        if (mAreaData.size() == 0 || scale.getId() > mAreaData.size() - 1) {
            return;
        }
        mAreaPos = scale.getId();
        mProvince = scale.getName();
        tv_province.setText(mProvince);
    }

    /**
     * Static entry point for the rank picker's result; the label text itself is what commit later
     * sends as the rank.
     */
    public static void onRankSelected(DisabilityFragment fragment, DialogScaleBean scale) {
        fragment.setRankText(scale);
    }

    private void setRankText(DialogScaleBean scale) {
        tv_rank.setText(scale.getName());
    }

    @Override
    public void onDestroy() {
        // Emptying mAreaData means a later onResume on a fresh view requests the areas again.
        if (mAreaData != null && mAreaData.size() > 0) {
            mAreaData.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onGetAreasSuccess(BaseModel<List<AreasEntity>> areas) {
        // A null or empty reply keeps whatever area list was already held.
        if (areas.getData() != null && areas.getData().size() > 0) {
            mAreasDatas = areas.getData();

        }
    }

    @Override
    public DisabilityPresenter createPresenter() {
        return new DisabilityPresenter(this);
    }

    @Override
    public void onGetAreasFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getMsg());
    }

    @Override
    public void onGetTrafficMoneySuccess(TrafficMoneyEntity trafficMoneyEntity) {
        // Rebuilds the list from scratch: five fixed rows first, then one per supported person, so
        // a reply with two such entries gives seven rows.
        mListCostAdapter.getDatas().clear();
        mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("残疾赔偿金", trafficMoneyEntity.getDisabfee()));
        mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("误工费用", trafficMoneyEntity.getDelayworkfee()));
        mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("精神抚慰金", trafficMoneyEntity.getMentalfee()));
        mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("医疗费用", trafficMoneyEntity.getMedicalfee()));
        mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("其他费用", trafficMoneyEntity.getOtherfee()));

        // Each entry of getBesupport() is read as a FosterFreeEntity; an entry of another type
        // throws ClassCastException.
        if (trafficMoneyEntity.getBesupport().size() > 0) {
            for (int i = 0; i < trafficMoneyEntity.getBesupport().size(); i++) {
                int row = i + 1;
                // Titles count from 1, so the entry at index 0 is shown as "第1位被抚养人".
                mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("第" + row + "位被抚养人", trafficMoneyEntity.getBesupport().get(i).getFee()));
            }
        }
        mListCostAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetTrafficMoneyFailure(BaseModel<Object> trafficMoneyEntity) {
        // Shows getReportInfo here, while the area failure handler shows getMsg.
        showToast(trafficMoneyEntity.getReportInfo());
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAreaData is filled only when the province picker opens, so until then each resume sends
        // a new area request.
        if (mAreaData.size() <= 0) {
            Map<String, RequestBody> map = HttpUtils.getAreas("");
            mvpPresenter.getAreas(map);
        }
    }
}
