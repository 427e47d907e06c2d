/*
 * Runs a work-injury disability compensation calculator. The user picks a province and a
 * disability grade from picker dialogs, types age, wages and expense amounts, and submits them to
 * the presenter. Province names come from an area request made in onResume and are kept in
 * mAreasDatas. Opening the province picker turns them into mAreaData, and mAreaPos remembers the
 * chosen index. On submit the expense fields are summed into two BigDecimal totals and sent with
 * the other inputs. A cost result then replaces the five rows of the result list, which starts
 * with the same titles and blank amounts.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.iresource.R;
import com.garrerix.mvp.InjuryDisabilityCovenant;
import com.garrerix.mvp.InjuryDisabilityPresenter;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.AIHttpUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.InjuryCostEntity;
import com.belratro.common.entity.LawyerCountMoneyEntity;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 伤残补助金计算
 */
public class InjuryDisabilityFragment extends BaseMvpLazyLoadFragment<InjuryDisabilityPresenter> implements InjuryDisabilityCovenant.MvpView, View.OnClickListener {

    /**
     * View fields stay null until initView binds them from mView, so no handler may touch them
     * earlier.
     */
    NonScrollRecyclerView nsrv_cost_list;
    TextView tv_province;
    TextView tv_rank;
    EditText et_year;
    EditText et_stop_time;
    EditText et_stop_wages;
    EditText et_pay;
    EditText et_nurse;
    EditText et_appraisal;
    EditText et_medical;
    EditText et_recovery;
    EditText et_traffic;
    EditText et_assist;
    EditText et_assets;
    ImageView iv_yes;
    ImageView iv_no;

    private OptionsPickerView mPvOptions;
    private OptionsPickerView mPvRankOptions;
    private List<AreasEntity> mAreasDatas;
    private RecyclerCommonAdapter<LawyerCountMoneyEntity> mListCostAdapter;
    private String mProvince;
    private List<String> options1RankItems = new ArrayList<>();

    /**
     * Returns a new fragment with no arguments; all state is built later in initView and onResume.
     */
    public static InjuryDisabilityFragment getInstance() {
        return new InjuryDisabilityFragment();
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.fragment_injury_disabillty;
    }

    /**
     * Options for the province picker: index 0 is the no-region entry, then one entry per loaded
     * area. Empty until the picker has been opened with loaded areas, and onResume uses that
     * emptiness to decide whether to request areas.
     */
    private List<DialogScaleBean> mAreaData = new ArrayList<>();

    /**
     * Index into mAreaData of the last chosen province, used as the picker's starting position; 0
     * until a choice is made.
     */
    private int mAreaPos;

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_cost_list = mView.findViewById(com.garrerix.R.id.nsrv_cost_list);
        tv_province = mView.findViewById(com.garrerix.R.id.tv_province);
        tv_rank = mView.findViewById(com.garrerix.R.id.tv_rank);

        et_year = mView.findViewById(com.garrerix.R.id.et_year);
        et_stop_time = mView.findViewById(com.garrerix.R.id.et_stop_time);
        et_stop_wages = mView.findViewById(com.garrerix.R.id.et_stop_wages);
        et_pay = mView.findViewById(com.garrerix.R.id.et_pay);
        et_nurse = mView.findViewById(com.garrerix.R.id.et_nurse);
        et_appraisal = mView.findViewById(com.garrerix.R.id.et_appraisal);
        et_medical = mView.findViewById(com.garrerix.R.id.et_medical);
        et_recovery = mView.findViewById(com.garrerix.R.id.et_recovery);
        et_traffic = mView.findViewById(com.garrerix.R.id.et_traffic);
        et_assist = mView.findViewById(com.garrerix.R.id.et_assist);
        et_assets = mView.findViewById(com.garrerix.R.id.et_assets);
        iv_yes = mView.findViewById(com.garrerix.R.id.iv_yes);
        iv_no = mView.findViewById(com.garrerix.R.id.iv_no);

        mView.findViewById(com.garrerix.R.id.rl_province).setOnClickListener(this);
        mView.findViewById(com.garrerix.R.id.rl_rank).setOnClickListener(this);
        mView.findViewById(com.garrerix.R.id.rtv_commit).setOnClickListener(this);

        CommonCalls.setNonScrollingVerticalLayout(nsrv_cost_list);

        // Each row shows a title and an amount from a LawyerCountMoneyEntity, with a divider under
        // every row but the last.
        mListCostAdapter = new RecyclerCommonAdapter<LawyerCountMoneyEntity>(mContext, com.garrerix.R.layout.item_lawyer_count, new ArrayList<LawyerCountMoneyEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawyerCountMoneyEntity entity, int position) {


                holder.setText(com.garrerix.R.id.tv_title, entity.getTitle());
                holder.setText(com.garrerix.R.id.tv_much, entity.getPrice());
                // With five rows, positions 0 to 3 show the divider and position 4 hides it.
                holder.setVisible(com.garrerix.R.id.view_line, mListCostAdapter.getDatas().size() - 1 != position);

            }
        };

        nsrv_cost_list.setAdapter(mListCostAdapter);


        // Placeholder rows with empty amounts, so the table shows before any calculation. The
        // titles and their order match those written in onGetInjuryMoneyCostSuccess.
        CommonCalls.addCostRow("伤残津贴（每月）", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("伤残补助金（一次性）", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("医疗补助金（一次性）", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("伤残其余赔偿（一次性）", "", mListCostAdapter.getDatas());
        CommonCalls.addCostRow("就业补助金", "", mListCostAdapter.getDatas());
        // The rows were added straight to the adapter's list, so the adapter must be told to
        // redraw them.
        mListCostAdapter.notifyDataSetChanged();


        // Clicking iv_yes passes false, which gives iv_yes the selected image and iv_no the
        // unselected one; iv_no passes true for the reverse.
        iv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexSelected(false);
            }
        });
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexSelected(true);
            }
        });

    }

    /**
     * 性别选择
     */
    private void sexSelected(boolean isSex) {
        // The flag only swaps the two images; no field records the choice.
        iv_yes.setImageResource(isSex ? R.mipmap.iv_no_select_disability : R.mipmap.iv_select_disability);
        iv_no.setImageResource(isSex ? R.mipmap.iv_select_disability : R.mipmap.iv_no_select_disability);
    }

    @Override
    public void lazyLoad() {
        // Only marks the fragment prepared; no data is loaded here, since areas are requested in
        // onResume.
        if (!isPrepared) {
            isPrepared = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.garrerix.R.id.rl_province) {
            //省市区
            showPickerView();
        } else if (v.getId() == com.garrerix.R.id.rl_rank) {
            //伤残等级
            showRankPickerView();
        } else if (v.getId() == com.garrerix.R.id.rtv_commit) {

            // mProvince is empty until handleProvinceChosen runs. Choosing the no-region entry
            // also sets it, so that choice passes this check.
            if (TextUtils.isEmpty(mProvince)) {
                showToast("请选择省份");
                return;
            }
            // The grade counts as unchosen while the label still reads this placeholder;
            // handleRankChosen replaces it with a grade name.
            if (tv_rank.getText().toString().trim().equals("选择伤残等级")) {
                showToast("请选择伤残等级");
                return;
            }

            // Age and pay are only checked for being non-empty here; their text is not parsed as
            // numbers.
            if (CommonCalls.trimmedTextLength(et_year) == 0) {
                showToast("请输入年龄");
                return;
            }

            if (CommonCalls.trimmedTextLength(et_pay) == 0) {
                showToast("请输入缴费工资");
                return;
            }


            // When the check on a field returns 0, the literal "0" is used instead of its text, so
            // every BigDecimal below gets a number string. Text that is not numeric shows a toast
            // and nothing is sent.
            String s1 = CommonCalls.trimmedTextLength(et_nurse) == 0 ? "0" : CommonCalls.trimmedText(et_nurse);
            String s2 = CommonCalls.trimmedTextLength(et_appraisal) == 0 ? "0" : CommonCalls.trimmedText(et_appraisal);
            String s3 = CommonCalls.trimmedTextLength(et_medical) == 0 ? "0" : CommonCalls.trimmedText(et_medical);
            String s4 = CommonCalls.trimmedTextLength(et_recovery) == 0 ? "0" : CommonCalls.trimmedText(et_recovery);
            BigDecimal decimal;
            BigDecimal decimal1;
            try {
            BigDecimal add = new BigDecimal(s1);



            BigDecimal s1s = new BigDecimal(s2);
            BigDecimal s2s = new BigDecimal(s3);
            BigDecimal s3s = new BigDecimal(s4);

            // First total: nursing + appraisal + medical + recovery. For example 100, empty, 250.5
            // and 0 give 350.5.
            decimal = add.add(s1s.add(s2s).add(s3s));

            String s5 = CommonCalls.trimmedTextLength(et_traffic) == 0 ? "0" : CommonCalls.trimmedText(et_traffic);
            String s6 = CommonCalls.trimmedTextLength(et_assist) == 0 ? "0" : CommonCalls.trimmedText(et_assist);
            String s7 = CommonCalls.trimmedTextLength(et_assets) == 0 ? "0" : CommonCalls.trimmedText(et_assets);

            
                BigDecimal s5n = new BigDecimal(s5);
                BigDecimal s6n = new BigDecimal(s6);
                BigDecimal s7n = new BigDecimal(s7);

                // Second total: traffic + assist + assets, with blank fields counted as 0.
                decimal1 = s5n.add(s6n).add(s7n);
            } catch (NumberFormatException e) {
                showToast("请输入正确的金额");
                return;
            }

            // The grade label and the two totals are sent as strings. The province loses every
            // "市", "省" and "自治区", so "广东省" is sent as "广东" and "内蒙古自治区" as "内蒙古".
            Map<String, RequestBody> injuryMoney = AIHttpUtils.getInjuryMoney(
                    "0", tv_rank.getText().toString(),
                    CommonCalls.trimmedTextLength(et_pay) == 0 ? "0" : CommonCalls.trimmedText(et_pay),
                    et_year.getText().toString(),
                    CommonCalls.trimmedTextLength(et_stop_time) == 0 ? "0" : CommonCalls.trimmedText(et_stop_time),
                    CommonCalls.trimmedTextLength(et_stop_wages) != 0 ? CommonCalls.trimmedText(et_stop_wages) : "0",
                    decimal.toString(), decimal1.toString(), mProvince.replace("市", "").replace("省", "").replace("自治区", ""),
                    "", "", "", "");
            // A cost result comes back through onGetInjuryMoneyCostSuccess, which fills the table.
            mvpPresenter.getInjuryMoney(injuryMoney);

        }
    }


    /**
     * 显示伤残等级选择器
     */
    private void showRankPickerView() {

        // A local list that hides the field of the same name. Building grade options here leaves
        // the province list, its bounds check and the onResume fetch condition untouched.
        List<DialogScaleBean> mAreaData = new ArrayList<>();

        mAreaData.add(new DialogScaleBean(0, "一级伤残"));
        mAreaData.add(new DialogScaleBean(1, "二级伤残"));
        mAreaData.add(new DialogScaleBean(3, "三级伤残"));
        mAreaData.add(new DialogScaleBean(4, "四级伤残"));
        mAreaData.add(new DialogScaleBean(5, "五级伤残"));
        mAreaData.add(new DialogScaleBean(6, "六级伤残"));
        mAreaData.add(new DialogScaleBean(7, "七级伤残"));
        mAreaData.add(new DialogScaleBean(8, "八级伤残"));
        mAreaData.add(new DialogScaleBean(9, "九级伤残"));
        mAreaData.add(new DialogScaleBean(10, "十级伤残"));


        // Starts the picker on the grade currently shown. If the label still holds the
        // placeholder, nothing matches and the picker opens at the first grade.
        int pos = 0;
        for (int i = 0; i < mAreaData.size(); i++) {
            if (mAreaData.get(i).getName().equals(tv_rank.getText().toString())) {
                pos = i;
            }
        }

        // Only the chosen item's name is used later, in handleRankChosen.
        SelectorViewUtil.getSelectorViewUtil().customSelectorView(getMyActivity(), pos, mAreaData, new InjuryDisabilitySelectorListener(this, 1));
    }

    /**
     * 显示省市区选择
     */
    private void showPickerView() {

        // Until the area request has delivered data, a tap on the province row opens nothing.
        if (mAreasDatas != null && mAreasDatas.size() > 0) {
            // rebuild the list so repeated opens do not duplicate entries
            mAreaData.clear();
            mAreaData.add(new DialogScaleBean(0, "不限区域"));
            int i = 1;
            for (AreasEntity item : mAreasDatas) {
                mAreaData.add(new DialogScaleBean(i, item.getName()));
                i++;
            }

            SelectorViewUtil.getSelectorViewUtil().customSelectorView(getMyActivity(), mAreaPos, mAreaData, new InjuryDisabilitySelectorListener(this, 0));
        }
    }

    //IView

    @Override
    public void onGetAreasSuccess(BaseModel<List<AreasEntity>> todoModel) {
        //区域
        if (todoModel.getData() != null && todoModel.getData().size() > 0) {
            // An empty or missing list keeps any areas loaded earlier.
            mAreasDatas = todoModel.getData();
        }
    }

    @Override
    public void onGetInjuryMoneyCostSuccess(InjuryCostEntity entity) {
        // A null result leaves the rows as they were. Otherwise all five rows are rebuilt in the
        // same order as the placeholders, so the last-row divider rule still holds.
        if (entity != null) {
            mListCostAdapter.getDatas().clear();
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("伤残津贴（每月）", entity.getDisabfee()));
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("伤残补助金（一次性）", entity.getOnetimedisabfee()));
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("医疗补助金（一次性）", entity.getMedicaldisabfee()));
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("伤残其余赔偿（一次性）", entity.getDisabotherfee()));
            mListCostAdapter.getDatas().add(new LawyerCountMoneyEntity("就业补助金", entity.getJobdisabfee()));
            mListCostAdapter.notifyDataSetChanged();
        }
    }

    //选择器监听

    public static void applyRankSelection(InjuryDisabilityFragment fragment, DialogScaleBean selectedItem) {
        // Static bridge that lets code outside the class forward a chosen grade to the private
        // handler.
        fragment.handleRankChosen(selectedItem);
    }

    public static void applyProvinceSelection(InjuryDisabilityFragment fragment, DialogScaleBean selectedItem) {
        // Static bridge that forwards a chosen province to the private handler.
        fragment.handleProvinceChosen(selectedItem);
    }

    /**
     * 区域选择回调
     */
    private void handleProvinceChosen(DialogScaleBean selectedItem) {
        // Accepts only ids that are valid positions in mAreaData. With 34 areas the list holds 35
        // entries, so ids 0 to 34 are accepted.
        if (mAreaData.size() != 0 && selectedItem.getId() <= mAreaData.size() - 1) {
            mAreaPos = selectedItem.getId();
            mProvince = selectedItem.getName();
            tv_province.setText(mProvince);
        }
    }

    /**
     * 伤残等级选择回调
     */
    private void handleRankChosen(DialogScaleBean selectedItem) {
        // Only the name is kept; the submit reads the grade back from this label.
        tv_rank.setText(selectedItem.getName());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Because mAreaData fills only when the province picker opens, areas are requested again
        // on every resume until that happens.
        if (mAreaData.size() <= 0) {
            //获取省份地址
            Map<String, RequestBody> province = HttpUtils.getAreas("");
            mvpPresenter.getAreas(province);
        }

    }

    @Override
    public InjuryDisabilityPresenter createPresenter() {
        // The presenter receives this fragment as its view, so results come back to the callbacks
        // above.
        return new InjuryDisabilityPresenter(this);
    }

}
