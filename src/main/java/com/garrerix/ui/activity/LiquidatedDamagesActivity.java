/*
 * Collects a principal amount, rate type, agreed rate, date range, day-count basis and calculation
 * mode for a liquidated-damages calculation, then asks the presenter to query the result. Date and
 * rate choices come back through picker listeners into the public static entry points, which
 * update both the visible fields and the hidden state (timestamps, normalized date strings, rate
 * type and position). Submitting first checks that each field is filled, then checks the date
 * order, and only then builds the multipart map. The presenter calls back into setResultData,
 * which shows the day count and amount.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garrerix.R;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.mvp.LiquidatedContract;
import com.garrerix.mvp.LiquidatedPresenter;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.jalriren.company.ui.PopupClickListener;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.LiquidatedBean;
import com.belratro.common.utils.Logger;
import com.belratro.common.utils.TimeChangeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Acts as the MVP view for LiquidatedPresenter and as the single click listener for every tappable
 * field and button.
 */
public class LiquidatedDamagesActivity extends BaseMvpActivity<LiquidatedPresenter> implements LiquidatedContract.MvpView, View.OnClickListener {
    EditText mInputAmount;
    EditText mInputContractRate;
    TextView mInputRate;
    TextView mInputStartTime;
    TextView mRtvRepeat;
    TextView mRtvQuery;
    TextView mInputEndTime;
    TextView mTvLimitDays;
    TextView mTvLimitAmount;
    RadioGroup mRgCalculate;
    RadioGroup mRgDays;

    private TimePickerView pvCustomTime;
    private OptionsPickerView opkCustomRate;
    /**
     * Sent to the server as the rate type; it is always the chosen picker id plus one, so the
     * default of 1 matches the first option (id 0).
     */
    private int mRateType = 1;
    /**
     * Epoch values parsed from the picked dates; subMit compares only these, not the displayed
     * text.
     */
    private long mStartTimeStamp;
    private long mEndTimeStamp;
    /**
     * Normalized date strings sent in the request and passed back to the picker so it reopens on
     * the last chosen date.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Picker index of the last chosen rate, used to preselect that row when the rate picker
     * reopens.
     */
    private int mRateBeanPos;

    @Override
    public int getLayout() {
        return R.layout.activity_liquidated;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mInputAmount = findViewById(R.id.input_amount);
        mInputContractRate = findViewById(R.id.input_contract_rate);
        mInputRate = findViewById(R.id.input_rate);
        mInputStartTime = findViewById(R.id.input_start_time);
        mRtvRepeat = findViewById(R.id.rtv_repeat);
        mRtvQuery = findViewById(R.id.rtv_query);
        mInputEndTime = findViewById(R.id.input_end_time);
        mTvLimitDays = findViewById(R.id.tv_limit_days);
        mTvLimitAmount = findViewById(R.id.tv_limit_amount);
        mRgCalculate = findViewById(R.id.rg_calculate);
        mRgDays = findViewById(R.id.rg_days);

        mInputStartTime.setOnClickListener(this);
        mInputEndTime.setOnClickListener(this);
        mInputRate.setOnClickListener(this);
        mInputRate.setOnClickListener(this);
        mRtvRepeat.setOnClickListener(this);
        mRtvQuery.setOnClickListener(this);

        // Both numeric fields accept decimals, but the filter limits the amount to 2 decimal
        // places and the agreed rate to 5.
        mInputAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilter(mInputAmount, 2);

        mInputContractRate.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilter(mInputContractRate, 5);

        ((RadioButton) mRgCalculate.getChildAt(0)).setChecked(true);
        ((RadioButton) mRgDays.getChildAt(0)).setChecked(true);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.title_liquidated));
    }

    @Override
    public LiquidatedPresenter createPresenter() {
        return new LiquidatedPresenter(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_start_time:
                showTimePop(mInputStartTime, true);
                break;
            case R.id.input_end_time:
                showTimePop(mInputEndTime, false);

                break;
            case R.id.input_rate:
                showRatePickerView();

                break;
            case R.id.rtv_repeat:
                initValue();

                break;
            case R.id.rtv_query:
                subMit();

                break;
        }
    }

    /**
     * Clears the inputs and puts the result labels back to their bare units; both radio groups
     * return to their first option, as set in initView.
     */
    private void initValue() {
        mInputAmount.setText("");
        mInputContractRate.setText("");
        mInputRate.setText("");
        mInputStartTime.setText("");
        mInputEndTime.setText("");
        mTvLimitDays.setText("天");
        mTvLimitAmount.setText("元");

        ((RadioButton) mRgCalculate.getChildAt(0)).setChecked(true);
        ((RadioButton) mRgDays.getChildAt(0)).setChecked(true);

    }

    /**
     * Validates in display order (amount, rate type, agreed rate, start, end) and stops at the
     * first empty field with a toast, so only one message is shown per tap.
     */
    private void subMit() {
        String amount = mInputAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            showToast("请输入计算金额");
            return;
        }
        String rate = mInputRate.getText().toString();
        if (TextUtils.isEmpty(rate)) {
            showToast("请选择利率计算方式");
            return;
        }
        String contractRate = mInputContractRate.getText().toString();
        if (TextUtils.isEmpty(contractRate)) {
            showToast("请输入约定利率");
            return;
        }

        String startTime = mInputStartTime.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间");
            return;
        }

        String endTime = mInputEndTime.getText().toString();
        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间");
            return;
        }

        // 选中 rg_calculate_confirm 时结束时间可与开始时间相同 (>=)，否则结束时间须晚于开始时间 (>)
        if (mRgCalculate.getCheckedRadioButtonId() == R.id.rg_calculate_confirm) {
            if (mEndTimeStamp < mStartTimeStamp) {
                showToast("开始时间和结束时间不正确");
                return;
            }
        } else {
            if (mEndTimeStamp <= mStartTimeStamp) {
                showToast("开始时间和结束时间不正确");
                return;
            }
        }

        // The day basis is "360" only when rg_day_360 is checked and "365" otherwise; the mode
        // flag is "1" for rg_calculate_confirm and "0" otherwise. Example: amount 1000, first rate
        // option, confirm mode and the 360 button send rate type "1", basis "360" and flag "1".
        Map<String, RequestBody> requestBodyMap = HttpUtils.liquidatedRequestBody(
                amount,
                mRateType + "",
                contractRate + "",
                mStartTime,
                mEndTime,
                mRgDays.getCheckedRadioButtonId() == R.id.rg_day_360 ? "360" : "365",
                mRgCalculate.getCheckedRadioButtonId() == R.id.rg_calculate_confirm ? "1" : "0");

        // If the presenter is null the query is skipped and no message is shown.
        if (mvpPresenter != null) {
            mvpPresenter.queryLiquidate(requestBodyMap);
        }

    }

    @Override
    public void setResultData(LiquidatedBean bean) {
        // A null bean leaves the previous result labels unchanged.
        if (bean != null) {
            mTvLimitDays.setText(bean.getTime() + " 天");
            mTvLimitAmount.setText(bean.getPrice() + " 元");
        }
    }

    /**
     * Seeds the picker with the stored normalized date for that end of the range, which is null
     * until that date has been picked once.
     */
    private void showTimePop(TextView textView, boolean isStart) {
        String timeStr = isStart ? mStartTime : mEndTime;

        SelectorViewUtil.getSelectorViewUtil().timeSelectorView(LiquidatedDamagesActivity.this, timeStr, new PopupClickListener(this, isStart, textView, 3));
    }

    private void showRatePickerView() {
        ArrayList<DialogScaleBean> list = new ArrayList<>();
        list.add(new DialogScaleBean(0, "年利率"));
        list.add(new DialogScaleBean(1, "月利率"));
        list.add(new DialogScaleBean(2, "日利率"));

        // The listener is built with request code 13 and the date listener with 3; the rate list
        // ids 0 to 2 become rate types 1 to 3 in onRateChosen.
        SelectorViewUtil.getSelectorViewUtil().customSelectorView(LiquidatedDamagesActivity.this,mRateBeanPos,list,new ListenerDispatcher(this, 13));
    }

    @Override
    public void onDestroy() {
        // Ends the shared picker before the activity is torn down.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }
    /**
     * Static bridges that let outside listener classes reach the private handlers below.
     */
    public static void applyRateChoice(LiquidatedDamagesActivity liquidatedDamagesActivity,DialogScaleBean dialogScaleBean) {
        liquidatedDamagesActivity.onRateChosen(dialogScaleBean);
    }
    public static void applyPickedDate(LiquidatedDamagesActivity liquidatedDamagesActivity,boolean isStart,TextView textView,int year,int month,int day) {
        liquidatedDamagesActivity.onDatePicked(isStart,textView, year, month, day);
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }
    private String getTime2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    private void onRateChosen(DialogScaleBean dialogScaleBean) {
        String content = dialogScaleBean.getName();
        mInputRate.setText(content);
        // Offsets the 0-based picker id to the 1-based value the request expects; for example the
        // third option (id 2) sends rate type 3.
        mRateType = dialogScaleBean.getId()+1;
        mRateBeanPos = dialogScaleBean.getId();
        Logger.i("", "选择了类型：：：content " + content + "，option == " + dialogScaleBean.getId());

    }
    private void onDatePicked(boolean isStart,TextView textView, int year, int month, int day) {
        // The label is built from the raw picker numbers, while the stored value goes through
        // TimeChangeUtils, so the two can differ in format (for example month 3 shows as "3月").
        String result = year + "年" + month + "月" + day + "日";
        Logger.i("", "选中时间：：：" + result);
        if (isStart) {
            String time = TimeChangeUtils.getYYMMDD(year + "-" + month + "-" + day);
            // The timestamp is parsed from the normalized string with the same yyyy-MM-dd pattern,
            // so the start and end values compare on the same basis.
            mStartTimeStamp = TimeChangeUtils.getStringToDate(time, "yyyy-MM-dd");
            mStartTime = time;
        } else {
            String time = TimeChangeUtils.getYYMMDD(year + "-" + month + "-" + day);
            mEndTimeStamp = TimeChangeUtils.getStringToDate(time, "yyyy-MM-dd");
            mEndTime = time;
        }
        textView.setText(result);
    }

    /**
     * Caps the decimal places at i by looking at the text the field would hold after the edit. With i = 2, "12.3"
     * has the tail ".3" (length 2), so one more digit is accepted; "12.34" has ".34" (length 3),
     * so further input is rejected.
     */
    private void setFilter(EditText editText, int i) {
        // Returning null accepts the typed text unchanged; returning "" discards it, and any other
        // string replaces it.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Typing "." into an empty field becomes "0.", so the value never starts with a bare
            // dot.
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // Rebuilds the full candidate text: the kept prefix, the inserted text, then the kept
            // suffix. This catches pastes and edits in the middle, not just typing at the end.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            if (result.contains(".")) {
                int index = result.indexOf(".");
                // A second dot anywhere rejects the edit, so each value has at most one decimal
                // point.
                if (result.indexOf(".", index + 1) >= 0) return "";
                int length = result.substring(index).length();
                if (length > i + 1) return "";
            }
            return null;
        }});
    }
}
