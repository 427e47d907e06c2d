/*
 * Collects a work-injury death case (province, age, contribution wage, other amounts and yes/no
 * answers about dependants), sends it to the presenter and lists the five amounts it returns. When
 * the fragment resumes, it asks the presenter for areas, and onGetAreasSuccess stores them.
 * Tapping the province row turns that list into picker entries, and onAreaPicked records the
 * choice. Tapping commit checks the inputs, builds the multipart map and calls the presenter.
 * onGetInjuryMoneyCostSuccess then replaces the rows that initView seeded. Each toggle handler
 * writes one of the four flags that commit sends.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garrerix.R;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.entity.user.JsonBean;
import com.garrerix.mvp.InjuryDieCompensateCovenant;
import com.garrerix.mvp.InjuryDieCompensatePresenter;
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
 * The presenter is created in createPresenter with this fragment as its view, so both network
 * results come back through the two success callbacks below.
 */
public class InjuryDieCompensateFragment extends BaseMvpLazyLoadFragment<InjuryDieCompensatePresenter> implements InjuryDieCompensateCovenant.MvpView, View.OnClickListener {

    private List<JsonBean> options1Items = new ArrayList<>();

    private OptionsPickerView pvOptions;
    private List<DialogScaleBean> areaData = new ArrayList<>();
    /**
     * Raw areas from the last non-empty response; stays null until then, and showPickerView does
     * nothing while it is null.
     */
    private List<AreasEntity> mAreasDatas;
    /**
     * Display name of the picked entry; commit is refused while it is empty.
     */
    private String mProvince;

    /**
     * Index of the current choice in areaData, handed to the picker as its starting position; 0
     * selects the leading entry that showPickerView adds.
     */
    private int mAreaPos;

    /**
     * Set by iv_yes and iv_no and sent as "1" or "0"; iv_no also clears mIsSpousealone.
     */
    private boolean mIsSpouse;

    /**
     * Set by iv_family_yes and iv_family_no and sent as "1" or "0"; iv_family_no also clears
     * mIsFamilyalone.
     */
    private boolean mIsFamily;

    private boolean mIsSpousealone;

    private boolean mIsFamilyalone;


    /**
     * Holds the five result rows in a fixed order, with placeholders first and server amounts
     * later; the convert callback reads its list size to place dividers.
     */
    private RecyclerCommonAdapter<LawyerCountMoneyEntity> listCostAdapter;

    NonScrollRecyclerView nsrv_cost_list;

    TextView tv_province;

    public static InjuryDieCompensateFragment getInstance() {
        return new InjuryDieCompensateFragment();
    }

    EditText et_pay;
    EditText et_rescue;
    EditText et_miss_free;
    EditText et_subsidy;
    EditText et_year;
    EditText et_number_old;


    LinearLayout ll_layout_spouse;
    LinearLayout ll_layout_family;

    ImageView iv_yes;
    ImageView iv_no;
    ImageView iv_old_yes;
    ImageView iv_old_no;
    ImageView iv_family_yes;
    ImageView iv_family_no;
    ImageView iv_old_family_yes;
    ImageView iv_old_family_no;
    ImageView iv_situation_yes;
    ImageView iv_situation_no;
    ImageView iv_situation_family_yes;
    ImageView iv_situation_family_no;

    @Override
    public int getLayout() {
        return R.layout.fragment_injury_die_compensate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        nsrv_cost_list = mView.findViewById(R.id.nsrv_cost_list);
        tv_province = mView.findViewById(R.id.tv_province);
        et_pay = mView.findViewById(R.id.et_pay);
        et_rescue = mView.findViewById(R.id.et_rescue);
        et_miss_free = mView.findViewById(R.id.et_miss_free);
        et_subsidy = mView.findViewById(R.id.et_subsidy);
        et_year = mView.findViewById(R.id.et_year);
        et_number_old = mView.findViewById(R.id.et_number_old);

        ll_layout_spouse = mView.findViewById(R.id.ll_layout_spouse);

        ll_layout_family = mView.findViewById(R.id.ll_layout_family);

        iv_yes = mView.findViewById(R.id.iv_yes);
        iv_no = mView.findViewById(R.id.iv_no);
        iv_old_yes = mView.findViewById(R.id.iv_old_yes);
        iv_old_no = mView.findViewById(R.id.iv_old_no);
        iv_family_yes = mView.findViewById(R.id.iv_family_yes);
        iv_family_no = mView.findViewById(R.id.iv_family_no);
        iv_old_family_yes = mView.findViewById(R.id.iv_old_family_yes);
        iv_old_family_no = mView.findViewById(R.id.iv_old_family_no);
        iv_situation_yes = mView.findViewById(R.id.iv_situation_yes);
        iv_situation_no = mView.findViewById(R.id.iv_situation_no);
        iv_situation_family_yes = mView.findViewById(R.id.iv_situation_family_yes);
        iv_situation_family_no = mView.findViewById(R.id.iv_situation_family_no);


        mView.findViewById(R.id.rl_province).setOnClickListener(this);
        mView.findViewById(R.id.rtv_commit).setOnClickListener(this);
        iv_yes.setOnClickListener(this);
        iv_no.setOnClickListener(this);
        iv_old_yes.setOnClickListener(this);
        iv_old_no.setOnClickListener(this);
        iv_family_yes.setOnClickListener(this);
        iv_family_no.setOnClickListener(this);
        iv_old_family_yes.setOnClickListener(this);
        iv_old_family_no.setOnClickListener(this);
        iv_situation_yes.setOnClickListener(this);
        iv_situation_no.setOnClickListener(this);
        iv_situation_family_yes.setOnClickListener(this);
        iv_situation_family_no.setOnClickListener(this);
        com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(nsrv_cost_list);
        nsrv_cost_list.setAdapter(listCostAdapter = new RecyclerCommonAdapter<LawyerCountMoneyEntity>(mContext, R.layout.item_lawyer_count, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawyerCountMoneyEntity item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                // With five rows, only position 4 gives size - 1 == position, so only that row
                // hides view_line.
                holder.setText(R.id.tv_much, item.getPrice());
                // no divider below the last row
                holder.setVisible(R.id.view_line, listCostAdapter.getDatas().size() - 1 != position);
            }
        });


        // placeholder rows with empty amounts until the result arrives
        com.aliyun.auikits.aiagent.CommonCalls.addCostRow("工亡补助金（一次性）", "", listCostAdapter.getDatas());
        com.aliyun.auikits.aiagent.CommonCalls.addCostRow("丧葬补助金（一次性）", "", listCostAdapter.getDatas());
        com.aliyun.auikits.aiagent.CommonCalls.addCostRow("配偶抚恤金（每月）", "", listCostAdapter.getDatas());
        com.aliyun.auikits.aiagent.CommonCalls.addCostRow("其他亲属抚恤金（每月）", "", listCostAdapter.getDatas());
        com.aliyun.auikits.aiagent.CommonCalls.addCostRow("死亡其余赔偿（一次性）", "", listCostAdapter.getDatas());
        // The seeding calls change the adapter's list directly, so this refresh is needed to draw
        // the rows.
        listCostAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        if (!isPrepared) {
            isPrepared = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_province) {
            showPickerView();
            return;
        }
        if (v.getId() == R.id.rtv_commit) {
            // The checks run in a fixed order (province, then age, then wage), so only the first
            // missing input is reported.
            if (TextUtils.isEmpty(mProvince)) {
                showToast("请选择省份");
                return;
            }
            if (TextUtils.isEmpty(et_year.getText().toString().trim())) {
                showToast("请输入年龄");
                return;
            }
            if (TextUtils.isEmpty(et_pay.getText().toString().trim())) {
                showToast("请输入缴费工资");
                return;
            }
            // Sum of the two optional amounts, each treated as 0 when its trimmed text is empty;
            // for example 1200 and 300.5 give 1500.5. Only these two fields are parsed here; the
            // wage, age and rescue texts go into the request unparsed.
            BigDecimal  bigDecimal;
            try {
                bigDecimal=new BigDecimal(com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_miss_free)==0?"0":com.aliyun.auikits.aiagent.CommonCalls.trimmedText(et_miss_free)).add(new BigDecimal(com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_subsidy)==0?"0":com.aliyun.auikits.aiagent.CommonCalls.trimmedText(et_subsidy)));
            } catch (NumberFormatException e) {
                showToast("请输入正确的金额");
                return;
            }
            // the province is sent without its administrative suffix
            Map<String, RequestBody> map = AIHttpUtils.getInjuryMoney("1", "0", com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_pay) == 0 ? "0" : com.aliyun.auikits.aiagent.CommonCalls.trimmedText(et_pay), com.aliyun.auikits.aiagent.CommonCalls.trimmedText(et_year), "0", "0", com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_rescue) == 0 ? "0" : com.aliyun.auikits.aiagent.CommonCalls.trimmedText(et_rescue), bigDecimal.toString(), mProvince.replace("市", "").replace("省", "").replace("自治区", ""), mIsSpouse ? "1" : "0", mIsSpousealone ? "1" : "0", mIsFamily ? "1" : "0", mIsFamilyalone ? "1" : "0");
            mvpPresenter.getInjuryMoney(map);
            return;
        }
        // Choosing yes shows the spouse sub-layout but leaves mIsSpousealone as it was, which is
        // false after a prior no.
        if (v.getId() == R.id.iv_yes) {
            mIsSpouse = true;
            iv_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            ll_layout_spouse.setVisibility(View.VISIBLE);
            return;
        }

        // Choosing no clears both spouse flags and resets the sub-question icons to no. If yes is
        // later chosen again, the hidden sub-answer therefore starts from no.
        if (v.getId() == R.id.iv_no) {
            mIsSpouse = false;
            mIsSpousealone = false;
            iv_old_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_old_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            ll_layout_spouse.setVisibility(View.GONE);

            return;
        }
        if (v.getId() == R.id.iv_old_yes) {
            mIsSpousealone = true;
            iv_old_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_old_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            return;
        }

        if (v.getId() == R.id.iv_old_no) {
            mIsSpousealone = false;
            iv_old_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_old_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));

            return;
        }
        // Same pattern as the spouse answers, applied to the other-relatives group and
        // ll_layout_family.
        if (v.getId() == R.id.iv_family_yes) {
            mIsFamily = true;
            iv_family_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_family_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            ll_layout_family.setVisibility(View.VISIBLE);
            return;
        }
        if (v.getId() == R.id.iv_family_no) {
            mIsFamily = false;
            mIsFamilyalone = false;
            iv_old_family_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_old_family_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_family_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_family_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            ll_layout_family.setVisibility(View.GONE);
            return;
        }
        if (v.getId() == R.id.iv_old_family_yes) {
            mIsFamilyalone = true;
            iv_old_family_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_old_family_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));

            return;
        }
        if (v.getId() == R.id.iv_old_family_no) {
            mIsFamilyalone = false;
            iv_old_family_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_old_family_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            return;
        }
        // The two situation pairs only swap icons; no field records them and they are not part of
        // the request.
        if (v.getId() == R.id.iv_situation_yes) {
            iv_situation_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_situation_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            return;
        }
        if (v.getId() == R.id.iv_situation_no) {

            iv_situation_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_situation_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            return;
        }
        if (v.getId() == R.id.iv_situation_family_yes) {
            iv_situation_family_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            iv_situation_family_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            return;
        }
        if (v.getId() == R.id.iv_situation_family_no) {
            iv_situation_family_yes.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            iv_situation_family_no.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
            return;
        }

    }

    /**
     * Rebuilds areaData on each open. The leading entry gets id 0 and each loaded area gets ids 1
     * to n, so every id equals that entry's index in areaData; three areas give ids 0 to 3. Before
     * the areas have arrived, the tap is ignored.
     */
    private void showPickerView() {
        if (mAreasDatas != null && mAreasDatas.size() > 0) {
            areaData.clear();
            areaData.add(new DialogScaleBean(0, "不限区域"));
            int i = 1;
            for (AreasEntity areasEntity : mAreasDatas) {
                areaData.add(new DialogScaleBean(i, areasEntity.getName()));
                i++;
            }
            SelectorViewUtil.getSelectorViewUtil().customSelectorView(getMyActivity(), mAreaPos, areaData, areaPos -> onAreaPicked(areaPos));
        }

    }

    /**
     * Rejects an id past the end of areaData. The leading entry (id 0) is accepted, and its
     * non-empty name then satisfies the province check on commit.
     */
    void onAreaPicked(DialogScaleBean areaPos) {
        if (areaData.size() == 0 || areaPos.getId() > areaData.size() - 1) {
            return;
        }
        mAreaPos = areaPos.getId();
        mProvince = areaPos.getName();
        tv_province.setText(mProvince);

    }

    @Override
    public void onGetInjuryMoneyCostSuccess(InjuryCostEntity model) {
        if (model != null) {
            listCostAdapter.getDatas().clear();
            listCostAdapter.getDatas().add(new LawyerCountMoneyEntity("工亡补助金（一次性）", model.getDeathfee()));
            listCostAdapter.getDatas().add(new LawyerCountMoneyEntity("丧葬补助金（一次性）", model.getFuneralfee()));
            listCostAdapter.getDatas().add(new LawyerCountMoneyEntity("配偶抚恤金（每月）", model.getDeathspousefee()));
            listCostAdapter.getDatas().add(new LawyerCountMoneyEntity("其他亲属抚恤金（每月）", model.getDeathfamilyfee()));
            listCostAdapter.getDatas().add(new LawyerCountMoneyEntity("死亡其余赔偿（一次性）", model.getDeathotherfee()));
            listCostAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onGetAreasSuccess(BaseModel<List<AreasEntity>> model) {
        if (model.getData() != null && model.getData().size() > 0) {
            mAreasDatas = model.getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (areaData.size() <= 0) {
            Map<String, RequestBody> map = HttpUtils.getAreas("");
            mvpPresenter.getAreas(map);
        }

    }

    @Override
    public InjuryDieCompensatePresenter createPresenter() {
        return new InjuryDieCompensatePresenter(this);
    }
}
