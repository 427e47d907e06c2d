/*
 * Litigation fee calculator: the user picks a case type from a list loaded at start and says
 * whether property is involved. If it is, the user also enters an amount; the presenter then
 * returns acceptance, execution and preservation fees, which are shown with a 元 suffix. The
 * integer extra isLaw chooses the app* presenter calls when 0 and the plain ones otherwise, for
 * both the type list and the calculation, and both callback pairs handle results identically. mId,
 * mLawsuitTypePos and mIsAssets carry the current choices, and setPrice keeps mIsAssets in step
 * with the yes/no icons and the amount row.
 */
package com.garrerix.ui.activity.ai;

import android.annotation.SuppressLint;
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
import com.garrerix.mvp.LawsuitCovenant;
import com.garrerix.mvp.LawsuitPresenter;
import com.garrerix.signature.view.DispatchingListener;
import com.garrerix.ui.activity.SeeLawsuitActivity;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.AIHttpUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.LawsuitCountEntity;
import com.belratro.common.entity.LawsuitTypeEntity;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LawsuitActivity extends BaseMvpActivity<LawsuitPresenter> implements LawsuitCovenant.MvpView, View.OnClickListener {
    TextView tv_accept_much; //受理费
    TextView tv_execute_much; //执行费
    TextView tv_save_much; //保全费

    TextView tv_type; //案例类型
    EditText et_much; //案例金额
    LinearLayout ll_price; //涉及标的 金额

    ImageView iv_yes; //是
    ImageView iv_no; //否

    private List<LawsuitTypeEntity> mLawsuitTypeList; //案例类型数据
    private List<String> options1CaseItems = new ArrayList<String>();
    private OptionsPickerView mPvOptions;

    /**
     * Written only by setPrice; sent as the string "1" or "2" with the calculation request.
     */
    private int mIsAssets; //1为是 2为否
    /**
     * Stays 0 when the intent has no extras, which selects the app* requests.
     */
    private int mIsLaw;
    /**
     * Picker row of the chosen type, used to preselect that row the next time the picker opens; 0
     * before any choice.
     */
    private int mLawsuitTypePos;
    /**
     * Server id of the chosen type, null until a type is picked.
     */
    private String mId;

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mIsLaw = getIntent().getExtras().getInt("isLaw");
        }
    }

    @Override
    public void setTitleBar() {
        titleBar
                .y("诉讼费计算")
                .C(18)
                .q(SizeUtils.dp2px(16));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_lawsuit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_yes = findViewById(R.id.iv_yes);
        iv_no = findViewById(R.id.iv_no);
        tv_type = findViewById(R.id.tv_type);
        tv_accept_much = findViewById(R.id.tv_accept_much);
        tv_execute_much = findViewById(R.id.tv_execute_much);
        tv_save_much = findViewById(R.id.tv_save_much);
        et_much = findViewById(R.id.et_much);
        ll_price = findViewById(R.id.ll_price);

        findViewById(R.id.rrl_layout).setOnClickListener(this);
        findViewById(R.id.iv_yes).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
        findViewById(R.id.rtv_commit).setOnClickListener(this);
        findViewById(R.id.tv_see).setOnClickListener(this);
        findViewById(R.id.rtv_ret).setOnClickListener(this);
        iv_no.setOnClickListener(this);

        // Start with property involved set to yes, so the amount row is visible.
        setPrice(true);
        Map<String, RequestBody> requestBodyMap = HttpUtils.getCurrencyUserRequestBody();
        if (mIsLaw == 0) {
            mvpPresenter.appLitigationType(requestBodyMap);
        } else {
            mvpPresenter.litigationType(requestBodyMap);
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onAppLitigationSuccess(LawsuitCountEntity data) {
        tv_accept_much.setText(data.getAcceptance_fee() + "元");
        tv_execute_much.setText(data.getExecution_fee() + "元");
        tv_save_much.setText(data.getPreservation_fee() + "元");
    }

    @Override
    public void onAppLitigationTypeSuccess(List<LawsuitTypeEntity> data) {
        mLawsuitTypeList = data;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rrl_layout) {
            // The type list arrives asynchronously; the picker cannot open until a non-empty list
            // has been stored.
            if (mLawsuitTypeList == null || mLawsuitTypeList.size() == 0) {
                showToast("数据加载失败");
                return;
            }
            showTypePickerView();
        } else if (v.getId() == R.id.iv_yes || v.getId() == R.id.tv_yes) {

            // Types whose name contains 非财产 (non-property) are locked to no, so switching to yes
            // is refused while such a type is shown.
            if (!TextUtils.isEmpty(tv_type.getText().toString().trim()) && tv_type.getText().toString().contains("非财产")) {
                ToastUtil.toastShortMessage("非财产案件无法更改此项");
            } else {
                setPrice(true);
            }
        } else if (v.getId() == R.id.iv_no || v.getId() == R.id.tv_no) {
            setPrice(false);
        } else if (v.getId() == R.id.tv_see) {
            startActivity(SeeLawsuitActivity.class);
        } else if (v.getId() == R.id.rtv_commit) {
            if (tv_type.getText().toString().equals("选择案件类型") || TextUtils.isEmpty(tv_type.getText().toString())) {
                showToast("请选择案件类型");
                return;
            } else {
                // With no property involved, the amount is cleared so an empty amount is sent.
                // With property involved, a blank amount stops the request.
                if (mIsAssets == 2) {
                    et_much.setText("");
                } else if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(et_much)) {
                    showToast("请输入金额");
                    return;
                }
                // Rejects sending property for the 其他非财产案件 type even if yes is still set at this
                // point.
                if (tv_type.getText().toString().equals("其他非财产案件") && mIsAssets == 1) {
                    showToast("其他非财产案件类型，涉及财产只能选择否");
                    return;
                }
                Map<String, RequestBody> requestBodyMap = AIHttpUtils.getSusongCost(mId, String.valueOf(mIsAssets), et_much.getText().toString());
                if (mIsLaw == 0) {
                    mvpPresenter.appLitigation(requestBodyMap);
                } else {
                    mvpPresenter.litigation(requestBodyMap);
                }
            }
        } else if (v.getId() == R.id.rtv_ret) {
            // Full reset that also restores the placeholder type label.
            resetView(true);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onLitigationSuccess(LawsuitCountEntity data) {
        tv_accept_much.setText(data.getAcceptance_fee() + "元");
        tv_execute_much.setText(data.getExecution_fee() + "元");
        tv_save_much.setText(data.getPreservation_fee() + "元");
    }

    @Override
    public void onLitigationTypeSuccess(List<LawsuitTypeEntity> data) {
        mLawsuitTypeList = data;
    }

    @Override
    public LawsuitPresenter createPresenter() {
        return new LawsuitPresenter(this);
    }

    /**
     * Restores yes, blanks the three fee fields to just the unit, and clears the amount. Passing
     * false keeps the type label, as happens when a new type has just been picked.
     */
    private void resetView(boolean isResetType) {
        setPrice(true);
        tv_accept_much.setText("元");
        tv_execute_much.setText("元");
        tv_save_much.setText("元");
        et_much.setText("");
        if (isResetType) {
            tv_type.setText("选择案件类型");
        }
    }

    /**
     * true checks the yes icon, shows the amount row and sets mIsAssets to 1; false checks no,
     * hides the row and sets mIsAssets to 2.
     */
    private void setPrice(boolean isBool) {
        if (isBool) {
            iv_yes.setImageDrawable(ContextCompat.getDrawable(this, com.garrerix.iresource.R.mipmap.check_selected));
            iv_no.setImageDrawable(ContextCompat.getDrawable(this, com.garrerix.iresource.R.mipmap.check_selecte));
            ll_price.setVisibility(View.VISIBLE);
            mIsAssets = 1;
        } else {
            iv_no.setImageDrawable(ContextCompat.getDrawable(this, com.garrerix.iresource.R.mipmap.check_selected));
            iv_yes.setImageDrawable(ContextCompat.getDrawable(this, com.garrerix.iresource.R.mipmap.check_selecte));
            ll_price.setVisibility(View.GONE);
            mIsAssets = 2;
        }
    }

    private void showTypePickerView() {
        if (mLawsuitTypeList == null) return;
        ArrayList<DialogScaleBean> list = new ArrayList<DialogScaleBean>();
        int i = 0;
        for (LawsuitTypeEntity areaBean : mLawsuitTypeList) {
            // Each entry carries its list index as id plus the server id, so the picked row maps
            // back to both mLawsuitTypePos and mId; for example, the third type gets id 2.
            DialogScaleBean dialogScaleBean = new DialogScaleBean(i, areaBean.getName(), areaBean.getId());
            list.add(dialogScaleBean);
            i++;
        }

        // Opens on the previously chosen row and hands selection to a DispatchingListener built
        // with this activity and the value 2.
        SelectorViewUtil.getSelectorViewUtil().customSelectorView(this, mLawsuitTypePos, list, new DispatchingListener(this, 2));
    }

    /**
     * Static entry point that forwards a selected type to the given activity instance.
     */
    public static void handleTypeSelected(LawsuitActivity activity, DialogScaleBean selectedBean) {
        activity.applyTypeSelection(selectedBean);
    }

    private void applyTypeSelection(DialogScaleBean selectedBean) {
        // The reset runs first because it sets yes; setPrice(false) must follow it for 非财产 types,
        // or the type would be left marked as involving property.
        LawsuitActivity.this.resetView(false);
        if (selectedBean.getName().contains("非财产")) {
            LawsuitActivity.this.setPrice(false);
        }
        mLawsuitTypePos = selectedBean.getId();
        // Gives the label the normal title colour once a real type is shown.
        LawsuitActivity.this.tv_type.setTextColor(ContextCompat.getColor(LawsuitActivity.this, com.garrerix.iresource.R.color.theme_title_black));
        LawsuitActivity.this.tv_type.setText(selectedBean.getName());
        mId = selectedBean.getBeanId();
    }


}
