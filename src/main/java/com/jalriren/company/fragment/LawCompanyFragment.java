/*
 * A company dashboard fragment that reads the user's ids and flags from its arguments, builds its
 * grids and lists in initView, and then asks LawCompanyHomePresenter for three data sets. The
 * presenter's show* callbacks refill shared list fields and notify the matching adapters: a
 * compliance ring, a per-employee compliance list, a three-slice employee-status pie, a
 * contract-sign bar chart with a seven-step scale, and a four-entry function grid. Taps on the
 * rate panels and the function grid are gated on real-name verification and sometimes on
 * isOpenManpower. Gated taps either open popups or navigate by route path, passing the same
 * userId, source and flags on.
 */
package com.jalriren.company.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.jalriren.company.R;
import com.jalriren.company.convenant.LawCompanyHomeCovenant;
import com.jalriren.company.presenter.LawCompanyHomePresenter;
import com.jalriren.company.view.ComplianceStatePopup;
import com.jalriren.company.view.ScoreDetailPopup;
import com.jalriren.company.view.SetMealCompanyPopup;
import com.jalriren.company.view.TipsPopup;
import com.garrerix.entity.CompanyEmployeeEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.ArchivesDetail;
import com.belratro.common.entity.LawCpyStatistics;
import com.belratro.common.entity.LawCpyStatisticsTop;
import com.belratro.common.entity.LawFun;
import com.belratro.common.entity.LawSituation;
import com.belratro.common.event.ManagerHintEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.CircleBarView;
import com.belratro.common.widget.piechart.PieChartView2;
import com.belratro.common.widget.piechart.PieEntry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the MVP view for the company home covenant; the presenter calls the show* methods below,
 * which expect initView to have assigned every view and adapter field.
 */
public class LawCompanyFragment extends BaseMvpLazyLoadFragment implements LawCompanyHomeCovenant.MvpView, View.OnClickListener {

    /**
     * Ring progress that is animated to the compliance value in showEnterpriseComplianceDashboard.
     */
    private CircleBarView circleBarView;

    /**
     * Shows the compliance value as plain text.
     */
    private TextView starTextView;

    /**
     * Shows the count of identified risk points.
     */
    private TextView riskTextView;

    /**
     * Set from the employee count in showEnterpriseComplianceDashboard, not from a percentage.
     */
    private TextView riskPercentTextView;

    /**
     * Shows the type-2 score from showMark as a percentage string, or "0%" when the score list is
     * empty.
     */
    private TextView rateTextView;

    /**
     * Shows the name of the type-2 score entry.
     */
    private TextView scoreNameTextView;

    /**
     * Vertical list of per-employee compliance rows, backed by empRateList.
     */
    private RecyclerView empRateRecyclerView;

    /**
     * Shown instead of the compliance list when the statistics carry no employees.
     */
    private LinearLayout heguiEmptyView;

    /**
     * Clickable rate panel, visible only when isOpenManpower is true.
     */
    private LinearLayout rateLayout;

    /**
     * Rule description block, which follows the same isOpenManpower visibility as rateLayout.
     */
    private ConstraintLayout ruleDescLayout;


    /**
     * One horizontal bar per contract type, backed by signStatisticsList; the bar widths depend on
     * measuredWidth.
     */
    private RecyclerView signStatisticsRecyclerView;

    private RecyclerCommonAdapter signStatisticsAdapter;

    /**
     * Shown when the statistics carry no contract-sign entries.
     */
    private LinearLayout signEmptyView;

    /**
     * Seven-column grid that prints the scale ticks from signBgList beneath the contract bars.
     */
    private RecyclerView signBgRecyclerView;

    private RecyclerCommonAdapter signBgAdapter;


    /**
     * Employee-status pie; it becomes INVISIBLE rather than GONE when empty, so its space is kept.
     */
    private PieChartView2 pieChartView;

    private LinearLayout kanbanEmptyView;

    /**
     * Legend chip for status type 1; pieTwoView and pieThreeView serve types 2 and 3.
     */
    private RadiusTextView pieOneView;

    private RadiusTextView pieTwoView;

    private RadiusTextView pieThreeView;


    /**
     * Legend label for status type 1, paired with pieOneView.
     */
    private TextView pieOneText;

    private TextView pieTwoText;

    private TextView pieThreeText;

    /**
     * Four-column function grid whose entries are rebuilt in showMark.
     */
    private RecyclerView funRecyclerView;

    /**
     * Rebuilt in showMark; onFunClick looks up entries by their display name, so the names must
     * match the switch labels there.
     */
    private final ArrayList<LawFun> funList = new ArrayList<>();

    private RecyclerCommonAdapter funAdapter;

    /**
     * Screen width minus 121dp in pixels; it is only read by the log line in the contract-bar
     * binder.
     */
    private int staticWidth;

    /**
     * 30dp in pixels, subtracted from measuredWidth before a bar's rate is applied.
     */
    private int barMarginPx;

    /**
     * Backing list for empRateAdapter, cleared and refilled in showAppCompanyStatistics.
     */
    private final ArrayList<LawCpyStatistics.EmpDep> empRateList = new ArrayList<>();

    //是否已实名认证
    private boolean isReal;
    //用户id
    private String userId;
    //企业id
    private String companyId;
    //是否为企业
    private boolean isCompany;
    //是否购买员工账号
    private boolean isOpenManpower;
    //是否设置了密码
    private boolean isSetPassword;
    //是否为企业来源
    private String source;


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // Without arguments the String fields stay null and the flags stay false; the later
        // "1".equals(source) checks then treat source as not "1".
        if (getArguments() != null) {
            userId = getArguments().getString("userId", "");
            companyId = getArguments().getString("companyId", "");
            source = getArguments().getString("source", "");
            isReal = getArguments().getBoolean("isReal", false);
            isSetPassword = getArguments().getBoolean("isSetPassword", false);
            isCompany = getArguments().getBoolean("isCompany",false);
            isOpenManpower = getArguments().getBoolean("isOpenManpower",false);
        }
    }

    /**
     * loadData also creates this presenter type itself when mvpPresenter is still null.
     */
    @Override
    public BasePresenter createPresenter() {
        return new LawCompanyHomePresenter(this);
    }

    @Subscribe
    public void refreshIdentity(ManagerHintEvent managerHintEvent) {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_company_home;
    }


    @Override
    public void setTitleBar(Bundle savedInstanceState) {
    }

    @Override
    public void lazyLoad() {
    }


    /**
     * Builds a centered confirm dialog each time it is called; confirming hands the given userId
     * to jumpToVerify.
     */
    private void showCertifyPopup(String userId) {

        CustomMessagePopup customMessagePopup = new CustomMessagePopup(mContext,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "操作提示", "当前还未认证，请前往认证");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setContentFontSize(14);
        customMessagePopup.setContentTextStyle(Typeface.NORMAL);
        customMessagePopup.setCancelContent("稍后认证");
        customMessagePopup.setConfirmContent("前往认证");
        // Only the confirm action is wired, so cancel just closes the dialog.
        customMessagePopup.setCustomMessageClick(v -> jumpToVerify(userId));
        customMessagePopup.showPopupWindow();
    }

    /**
     * Chooses the verification route from source and passes request code 1001 with the userId in
     * the bundle.
     */
    private void jumpToVerify(String userId) {
        // Any source other than "1", including null, goes to person verification, and no userId
        // check is made on this path.
        if (!"1".equals(source)) {
            JumpUtil.Companion.jumpTo(mContext, "/module_company/verifyPerson",
                    new BundleBuilder().putString("userId", userId).create(), 1001);
            return;
        }
        // For source "1" the company verification route is opened only when userId is non-empty;
        // otherwise the method does nothing.
        if (!TextUtils.isEmpty(userId)) {
            JumpUtil.Companion.jumpTo(mContext, "/module_company/verifyCpy",
                    new BundleBuilder().putString("userId", userId).create(), 1001);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Worked example: 60 + 30 + 31 = 121dp is removed from the full screen width before
        // conversion to pixels.
        staticWidth = ScreenUtils.instance(mContext).getScreenWidth() - ScreenUtils.instance(mContext).dip2px(60 + 30 + 31);
        // Read later by the contract-bar binder when it computes bar widths.
        barMarginPx = ScreenUtils.instance(mContext).dip2px(30);
        circleBarView = mView.findViewById(R.id.barView);
        rateLayout = mView.findViewById(R.id.linearLayout);
        ruleDescLayout = mView.findViewById(R.id.layoutRuleDec);
        pieOneView = mView.findViewById(R.id.layout1);
        pieOneText = mView.findViewById(R.id.textView1);

        pieTwoView = mView.findViewById(R.id.layout2);
        pieTwoText = mView.findViewById(R.id.textView4);

        pieThreeView = mView.findViewById(R.id.layout3);
        pieThreeText = mView.findViewById(R.id.textView3);
        funRecyclerView = mView.findViewById(R.id.rlvCpyFun);
        kanbanEmptyView = mView.findViewById(R.id.kanbanEmpty);
        starTextView = mView.findViewById(R.id.tvCpyStar);
        riskTextView = mView.findViewById(R.id.tvRisk);
        riskPercentTextView = mView.findViewById(R.id.tvRiskPer);
        rateTextView = mView.findViewById(R.id.tvCpyRate);
        scoreNameTextView = mView.findViewById(R.id.textView2);
        TextView taskView = mView.findViewById(R.id.textView);

        empRateRecyclerView = mView.findViewById(R.id.rlvEmpRate);
        heguiEmptyView = mView.findViewById(R.id.heguiEmpty);

        signStatisticsRecyclerView = mView.findViewById(R.id.rlvSignStatistics);
        signEmptyView = mView.findViewById(R.id.signEmpty);
        signBgRecyclerView = mView.findViewById(R.id.rlvSignStaticticsBg);

        pieChartView = mView.findViewById(R.id.pcvView);

        // Four columns hold the four functions showMark adds, so they fit on one row.
        funRecyclerView.setLayoutManager(new GridLayoutManager(getMContext(), 4));
        // funList is empty until showMark runs, so the grid starts blank.
        funAdapter = new RecyclerCommonAdapter<LawFun>(getMContext(), R.layout.item_company_fun, funList) {
            @Override
            public void convert(RecyclerViewHolder holder, LawFun item, int position) {
                holder.setImageResource(R.id.ivFun, item.getRsId());
                holder.setText(R.id.rtvUnread, String.valueOf(item.getUnreadMsg()));
                // The badge text is always set, but it is only visible for a positive unread
                // count; only the sign-center entry gets a nonzero count.
                holder.setVisible(R.id.rtvUnread, item.getUnreadMsg() > 0);
                holder.setText(R.id.tvFun, item.getFunName());
            }
        };
        // Position 0 is passed to FragmentItemClickListener along with this fragment;
        // handleFunClick below forwards grid positions to onFunClick.
        funAdapter.setOnItemClickListener(new FragmentItemClickListener(this, 0));
        funRecyclerView.setAdapter(funAdapter);

        empRateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Binds name, department and compliance percent, then colors the progress bar by band.
        empRateAdapter = new RecyclerCommonAdapter<LawCpyStatistics.EmpDep>(getMContext(), R.layout.item_emp_rate, empRateList) {
            @Override
            public void convert(RecyclerViewHolder holder, LawCpyStatistics.EmpDep item, int position) {
                // Empty or null names and department names are shown as an empty string.
                holder.setText(R.id.tvEmpName, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                holder.setText(R.id.tvSection, TextUtils.isEmpty(item.getDeptName()) ? "" : item.getDeptName());
                holder.setText(R.id.tvEmpRate, item.getCompliance() + "%");
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pbEmpRate);
                // Bands: below 60 red, 60 to 79 yellow, 80 to 100 green. For example, 75 falls in
                // the yellow band; a value outside 0..100 matches no band, and the row keeps
                // whatever drawable it had.
                if (item.getCompliance() < 60) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(LawCompanyFragment.this.getMContext(), R.drawable.progress_drawable_red));
                } else if (item.getCompliance() >= 60 && item.getCompliance() < 80) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(LawCompanyFragment.this.getMContext(), R.drawable.progress_drawable_yellow));
                } else if (item.getCompliance() >= 80 && item.getCompliance() <= 100) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(LawCompanyFragment.this.getMContext(), R.drawable.progress_drawable_green));
                }
                // Progress is set after the drawable so the new drawable shows the current value.
                progressBar.setProgress(item.getCompliance());
            }
        };
        // Tapping an employee row asks the presenter for that employee's list data, passing
        // compliance, userId and name.
        empRateAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                if (mvpPresenter != null) {
                    // Guards against a stale position after the list has been cleared and
                    // refilled.
                    if (position < empRateAdapter.getData().size()){
                        ((LawCompanyHomePresenter) mvpPresenter).loadList(((LawCpyStatistics.EmpDep) empRateAdapter.getData().get(position)).getCompliance(),((LawCpyStatistics.EmpDep) empRateAdapter.getData().get(position)).getUserId(),((LawCpyStatistics.EmpDep) empRateAdapter.getData().get(position)).getName());
                    }

                }
            }
        });
        empRateRecyclerView.setAdapter(empRateAdapter);
        signStatisticsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each contract-type row shows its formatted count and a bar whose width is scaled by the
        // rate set in showAppCompanyStatistics.
        signStatisticsAdapter = new RecyclerCommonAdapter<LawCpyStatistics.ContractSign>(getMContext(), R.layout.item_emp_sign_statistics, signStatisticsList) {
            @Override
            public void convert(RecyclerViewHolder holder, LawCpyStatistics.ContractSign item, int position) {
                holder.setText(R.id.tvTypeName, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                holder.setText(R.id.tvValue, formatCount(item.getNumber()) + "份");
                RadiusTextView toView = (RadiusTextView) holder.getView(R.id.rtvProgress);
                ViewGroup.LayoutParams layoutParams = toView.getLayoutParams();
                // Width is (measuredWidth − barMarginPx) × rate. For example, with measuredWidth
                // 900, barMarginPx 90 and rate 0.833, the bar is (int)(810 × 0.833) = 674 px;
                // measuredWidth is 0 until the scale grid has been laid out.
                layoutParams.width = (int) ((measuredWidth - barMarginPx) * item.getRate());
                LoggerUtil.i("LawCompanyFragment", "width = " + layoutParams.width + ",staticW = " + staticWidth + ",rate = " + item.getRate() + ",measureW = " + measuredWidth);
                toView.setLayoutParams(layoutParams);
            }
        };
        signStatisticsRecyclerView.setAdapter(signStatisticsAdapter);


        // Seven columns match the seven tick values (0 and six steps) that
        // showAppCompanyStatistics writes to signBgList.
        signBgRecyclerView.setLayoutManager(new GridLayoutManager(getMContext(), 7));
        // Tick values go through formatCount, so large ticks are shown in the abbreviated w form.
        signBgAdapter = new RecyclerCommonAdapter<Integer>(getMContext(), R.layout.item_sign_bg, signBgList) {
            @Override
            public void convert(RecyclerViewHolder holder, Integer item, int position) {
                holder.setText(R.id.tvSingValue, formatCount(item));
            }
        };
        signBgRecyclerView.setAdapter(signBgAdapter);

        // All three panels share clickListener, which first checks real-name verification.
        rateLayout.setOnClickListener(clickListener);
        mView.findViewById(R.id.layoutEmpRate).setOnClickListener(clickListener);
        mView.findViewById(R.id.clRate).setOnClickListener(clickListener);

        // The listener stays registered, so measuredWidth follows every layout pass of the scale
        // grid rather than only the first.
        signBgRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The contract bars use this as their full width; rows bound before the first
                // layout see 0.
                measuredWidth = signBgRecyclerView.getWidth();
            }
        });
        // Runs after every adapter and view field is assigned, because the presenter callbacks
        // dereference them.
        loadData();
        // Both rate panels are hidden unless the employee-account flag from the arguments is set.
        rateLayout.setVisibility(isOpenManpower?View.VISIBLE:View.GONE);
        ruleDescLayout.setVisibility(isOpenManpower?View.VISIBLE:View.GONE);
    }

    /**
     * Latest laid-out width of the scale grid, in pixels; it is written by the global layout
     * listener and read by the contract-bar binder.
     */
    private int measuredWidth = 0;

    /**
     * Formats counts for labels. Values from 1 to 10000 print as-is, larger values become x.yw
     * with the tenth truncated, and zero or negative values print as their plain number.
     */
    private static String formatCount(int number) {
        if (number > 0 && number <= 10000) {
            return String.valueOf(number);
        } else if (number > 10000) {
            int q = number / 10000;
            // Worked example: 12345 gives q = 1 and (12345 − 10000) / 1000 = 2, so "1.2w"; 10000
            // itself takes the first branch and prints "10000".
            return q + "." + (number - 10000 * q) / 1000 + "w";
        } else {
            return number + "";
        }
    }

    /**
     * Fires all three presenter requests in a row; nothing here orders their callbacks, so each
     * show* method refreshes only its own widgets.
     */
    private void loadData() {
        // Covers the case where createPresenter has not yet populated mvpPresenter when initView
        // runs.
        if (mvpPresenter == null) {
            mvpPresenter = new LawCompanyHomePresenter(this);
        }
        ((LawCompanyHomePresenter) mvpPresenter).loadTopStatistics(userId);
        ((LawCompanyHomePresenter) mvpPresenter).loadStatistics(userId);
        ((LawCompanyHomePresenter) mvpPresenter).loadSituation(userId);
    }

    /**
     * The no-double-click base filters repeated taps before this runs; an unverified user gets the
     * certification dialog whichever panel was tapped.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (!isReal){//未实名认证
                showCertifyPopup(userId);
                return;
            }
            int id = v.getId();
            // The compliance score panel asks the presenter for archive details, and the result
            // arrives in showArchivesDetail.
            if (id == R.id.clRate) {
                //合规评分
                if(mvpPresenter != null){
                    ((LawCompanyHomePresenter) mvpPresenter).loadArchivesDetail(userId);
                }
            } else if (id == R.id.layoutEmpRate) {
                // Opens personnel management with the same source, userId and flags that
                // onFunClick passes for the staff-management entry.
                JumpUtil.Companion.jumpTo("/module_company/personnelManage",new BundleBuilder()
                        .putString("source",source)
                        .putString("userId",userId)
                        .putBoolean("isCompany",isCompany)
                        .putBoolean("isOpenManpower",isOpenManpower).create());
            }

        }
    };


    /**
     * Refills the compliance list, the employee-status pie and the contract-sign chart from one
     * statistics object; a failure or a null object returns early and leaves the previous display
     * untouched.
     */
    @Override
    public void showAppCompanyStatistics(LawCpyStatistics cpyStatistics, boolean isSuccess) {

        if (!isSuccess) {
            return;
        }
        if (cpyStatistics == null) {
            return;
        }
        // The list is cleared before the empty check, so a response with no employees leaves the
        // adapter empty and shows the empty view.
        empRateList.clear();
        List<LawCpyStatistics.EmpDep> list = cpyStatistics.getList();
        if (list != null && cpyStatistics.getList().size() > 0) {
            heguiEmptyView.setVisibility(View.GONE);
            empRateList.addAll(cpyStatistics.getList());
        } else {
            heguiEmptyView.setVisibility(View.VISIBLE);
        }
        empRateAdapter.notifyDataSetChanged();

        // An empty or null status list resets the chart with no data and total 0, hides it and
        // shows the empty view.
        if (cpyStatistics.getEmployeeStatus() != null && cpyStatistics.getEmployeeStatus().size() > 0) {
            pieChartView.setVisibility(View.VISIBLE);
            kanbanEmptyView.setVisibility(View.GONE);
            List<PieEntry> valueList = new ArrayList<>();;
            // The total counts every status entry, including types outside 1..3 that have no pie
            // slot.
            int totalNumber = 0;
            for (LawCpyStatistics.EmployeeStatus statistics : cpyStatistics.getEmployeeStatus()){
                totalNumber += statistics.getNumber();
            }
            // The loop below fills a pie-entry list from the percentages as well as the three
            // chart slots.
            int size = cpyStatistics.getEmployeeStatus().size();
            List<PieChartView2.PieData> pieDataList = new ArrayList<>();
            // Three zero-valued placeholder slots keep fixed positions, so a type missing from the
            // response still leaves its slot as a zero-size default-color slice.
            pieDataList.add(new PieChartView2.PieData("", 0,"#FF4C4C"));
            pieDataList.add(new PieChartView2.PieData("", 0,"#FF4C4C"));
            pieDataList.add(new PieChartView2.PieData("", 0,"#FF4C4C"));
            for (int i = 0; i < size; i++) {
                LawCpyStatistics.EmployeeStatus employeeStatus = cpyStatistics.getEmployeeStatus().get(i);
                // Percent is number / total × 100; for example 3 out of 12 gives 25.0.
                float percent = (float)(employeeStatus.getNumber() * 1.0 / totalNumber) * 100;
                valueList.add(new PieEntry(percent,employeeStatus.getName(),employeeStatus.getNumber()));
                // Status type decides the legend chip and the chart slot; an empty color falls
                // back to the default red used by the placeholders.
                if (employeeStatus.getType() == 1){
                    pieOneView.getDelegate().setBackgroundColor(Color.parseColor(TextUtils.isEmpty(employeeStatus.getColor())?"#FF4C4C":employeeStatus.getColor()));
                    pieOneText.setText(TextUtils.isEmpty(employeeStatus.getName())?"":employeeStatus.getName());
                    pieOneView.getDelegate().init();
                    // Type 1 goes to chart slot 1 even though it uses the first legend chip.
                    pieDataList.set(1,new PieChartView2.PieData("人",employeeStatus.getNumber(),TextUtils.isEmpty(employeeStatus.getColor())?"#FF4C4C":employeeStatus.getColor()));
                }
                if (employeeStatus.getType() == 2){
                    pieTwoView.getDelegate().setBackgroundColor(Color.parseColor(TextUtils.isEmpty(employeeStatus.getColor())?"#FF4C4C":employeeStatus.getColor()));
                    pieTwoText.setText(TextUtils.isEmpty(employeeStatus.getName())?"":employeeStatus.getName());
                    pieTwoView.getDelegate().init();
                    // Type 2 fills chart slot 0, so slot order differs from type order.
                    pieDataList.set(0,new PieChartView2.PieData("人",employeeStatus.getNumber(),TextUtils.isEmpty(employeeStatus.getColor())?"#FF4C4C":employeeStatus.getColor()));
                }
                if (employeeStatus.getType() == 3){
                    pieThreeView.getDelegate().setBackgroundColor(Color.parseColor(TextUtils.isEmpty(employeeStatus.getColor())?"#FF4C4C":employeeStatus.getColor()));
                    pieThreeText.setText(TextUtils.isEmpty(employeeStatus.getName())?"":employeeStatus.getName());
                    pieThreeView.getDelegate().init();
                    // Type 3 fills slot 2; a later entry with the same type overwrites an earlier
                    // one.
                    pieDataList.set(2,new PieChartView2.PieData("人",employeeStatus.getNumber(),TextUtils.isEmpty(employeeStatus.getColor())?"#FF4C4C":employeeStatus.getColor()));
                }
            }
            LoggerUtil.i("LawCompanyFragment","setCpyStatisticsData 绘制看板有数据：：" + " pieDataList.size = " + pieDataList.size() + " ,totalNumber = " +  totalNumber);
            // The chart gets the three slots and the summed total.
            pieChartView.initData(pieDataList,totalNumber, Typeface.DEFAULT,"");
        } else {
            LoggerUtil.i("LawCompanyFragment","setCpyStatisticsData 绘制看板无数据：" + "：");
            // Clearing the chart data before hiding it keeps an older pie from reappearing later
            // with stale slices.
            pieChartView.initData(new ArrayList<PieChartView2.PieData>(),0, Typeface.DEFAULT,"");
            pieChartView.setVisibility(View.INVISIBLE);
            kanbanEmptyView.setVisibility(View.VISIBLE);
        }
        // Both chart lists are cleared first, so an empty response leaves both adapters with
        // nothing to show.
        signStatisticsList.clear();
        signBgList.clear();
        List<LawCpyStatistics.ContractSign> signList = cpyStatistics.getContractSign();
        if (signList != null && cpyStatistics.getContractSign().size() > 0) {
            signEmptyView.setVisibility(View.GONE);
            int size = signList.size();
            // maxValue is the largest contract count and drives the scale.
            int maxValue = 0;
            for (int i = 0; i < size; i++) {
                if (signList.get(i).getNumber() > maxValue) {
                    maxValue = signList.get(i).getNumber();
                }
            }
            int drawMaxValue;
            // Scale rule: any maximum up to 120 uses the fixed 0–120 scale in steps of 20; larger
            // maxima are rounded up to the next multiple of their leading digit's power of ten.
            if (maxValue <= 120){
                drawMaxValue = 120;
            }else {
                if (maxValue > 10 && maxValue < 100) {
                    drawMaxValue = ((maxValue / 10) % 10 + 1) * 10;
                }else if (maxValue > 100 && maxValue < 1000) {
                    drawMaxValue = ((maxValue / 100) % 10 + 1) * 100;
                }else if (maxValue >= 1000 && maxValue < 10000) {
                    drawMaxValue = ((maxValue / 1000) % 10 + 1) * 1000;
                }
                else if (maxValue >= 10000 && maxValue < 100000) {
                    drawMaxValue = ((maxValue / 10000) % 10 + 1) * 10000;
                }
                else {
                    // For maxima of 100000 and above, unit grows by ×10 until maxValue / unit is
                    // below 10.
                    int unit = 100000;
                    while (maxValue / unit >= 10) unit *= 10;
                    // Worked example: 350 takes the hundreds branch and rounds to (3 + 1) × 100 =
                    // 400; 123456 keeps unit 100000 and rounds to 200000.
                    drawMaxValue = (maxValue / unit + 1) * unit;
                }
            }
            // 填充刻度轴数值
            if (drawMaxValue > 120) {
                //最大刻度值确定后 "将其六等分" 作为刻度轴数值间距
                int spaceValue = drawMaxValue / 6;
                // The one-sixth step is rounded up the same way; for example 400 / 6 = 66, which
                // becomes (6 + 1) × 10 = 70.
                if (spaceValue > 10 && spaceValue < 100) {
                    spaceValue = ((spaceValue / 10) % 10 + 1) * 10;
                }else if (spaceValue >= 100 && spaceValue < 1000) {
                    spaceValue = ((spaceValue / 100) % 10 + 1) * 100;
                }else if (spaceValue >= 1000 && spaceValue < 10000) {
                    spaceValue = ((spaceValue / 1000) % 10 + 1) * 1000;
                }
                else if (spaceValue >= 10000 && spaceValue < 100000) {
                    spaceValue = ((spaceValue / 10000) % 10 + 1) * 10000;
                }
                else {
                    // Example: a 200000 maximum gives a step of 33333, which takes the branch
                    // above and becomes 40000.
                    int unit = 100000;
                    while (spaceValue / unit >= 10) unit *= 10;
                    spaceValue = (spaceValue / unit + 1) * unit;
                }
                // 用于存储刻度轴数值
                int k = 0;
                // Writes seven ticks: 0 and then one to six steps.
                for (int i = 0; i < 7; i++) {
                    if (i == 0){
                        signBgList.add(0);
                        continue;
                    }
                    k = spaceValue * i;
                    signBgList.add(k);
                    // The sixth tick replaces drawMaxValue, so bars are scaled to the axis as
                    // drawn; with step 70, 70 × 6 = 420 replaces 400.
                    if (i == 6) {
                        drawMaxValue = k;
                    }
                }
            }else {
                // Small maxima always get ticks 0, 20, …, 120, and drawMaxValue stays 120.
                for (int i = 0; i < 7; i++) {
                    int value = 20 * i;
                    signBgList.add(value);
                    if (i == 6) {
                        drawMaxValue = value;
                    }
                }
            }

            // The rows are bound from signStatisticsList and measuredWidth when the adapter lays
            // them out.
            signStatisticsAdapter.notifyDataSetChanged();
            signBgAdapter.notifyDataSetChanged();

            // Each entry's rate is its count divided by the final axis maximum; for example 350 /
            // 420 ≈ 0.833.
            for (int i = 0; i < size; i++) {
                LawCpyStatistics.ContractSign contractSign = signList.get(i);
                contractSign.setRate((contractSign.getNumber() * 1.0) / drawMaxValue);
                LoggerUtil.d("LawCompanyFragment", "number = " + contractSign.getNumber() + ",drawMaxValue = " + drawMaxValue +
                        ",rate = " + contractSign.getRate());
                // Every entry also records the shared axis maximum its rate was computed against.
                contractSign.setRateMaxValue(drawMaxValue);
            }
            // The entries are added only after their rate and axis maximum have been set.
            signStatisticsList.addAll(cpyStatistics.getContractSign());
        } else {
            // Both lists were cleared above, so notifying here empties the bars and the ticks.
            signEmptyView.setVisibility(View.VISIBLE);
            signStatisticsAdapter.notifyDataSetChanged();
            signBgAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Backing list for signStatisticsAdapter, holding contract-sign entries that already carry
     * their rate.
     */
    private final ArrayList<LawCpyStatistics.ContractSign> signStatisticsList = new ArrayList<>();

    /**
     * Backing list for signBgAdapter, holding the seven scale tick values in order.
     */
    private final ArrayList<Integer> signBgList = new ArrayList<>();


    /**
     * Assigned in initView and also read in the row-click listener to look up the tapped employee.
     */
    private RecyclerCommonAdapter empRateAdapter;

    /**
     * Builds a centered score popup from the archive text and time; the score shown is the one
     * showMark stored, not a value from the archive.
     */
    @Override
    public void showArchivesDetail(ArchivesDetail archivesDetail) {
        String info = archivesDetail.getContents();
        // This is null if showMark has not yet stored a type-2 score or set the empty-list
        // default.
        String value = scoreValue;
        String updateTime = archivesDetail.getTime();
        ScoreDetailPopup scoreDetailPopup = new ScoreDetailPopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreDetailPopup.setScoreInfo(info);
        scoreDetailPopup.setScore(value);
        // Show type 1 is passed along with the archive content and the layout set below.
        scoreDetailPopup.setShowType(1);
        scoreDetailPopup.setUpdateTime(updateTime);
        scoreDetailPopup.setContentView(R.layout.popup_score_detail);
        scoreDetailPopup.setOutSideTouchable(true);
        scoreDetailPopup.setOutSideDismiss(true);
        scoreDetailPopup.setPopupGravity(Gravity.CENTER);
        scoreDetailPopup.showPopupWindow();
    }

    /**
     * Score text shared between showMark, which writes it, and showArchivesDetail, which reads it.
     */
    private String scoreValue;

    /**
     * Rebuilds the four function tiles and reads the score list, where type 2 supplies the
     * displayed rate and the score used by the detail popup.
     */
    @Override
    public void showMark(LawCpyStatisticsTop lawCpyStatisticsTop) {
        // The function list is cleared first so repeated calls do not duplicate tiles.
        funList.clear();
        funList.add(new LawFun(R.mipmap.law_fun_ma, 0, "员工管理", ""));
        // Only the sign-center tile gets an unread count, taken from the number of contracts
        // waiting to be signed.
        funList.add(new LawFun(R.mipmap.law_fun_sign, lawCpyStatisticsTop.getWaitSignNum(), "签署中心", ""));
        funList.add(new LawFun(R.mipmap.law_fun_rule, 0, "规章制度", ""));
        funList.add(new LawFun(R.mipmap.law_fun_learn, 0, "合规知识库", ""));
        funAdapter.notifyDataSetChanged();
        // getList is read right away for its size, with no null check.
        List<LawCpyStatisticsTop.Score> list = lawCpyStatisticsTop.getList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LawCpyStatisticsTop.Score score = list.get(i);
            if (score.getType() == 1){
                String value = score.getValue();
            }
            if (score.getType() == 2){
                // With several type-2 entries, the last one wins for the stored score and both
                // labels.
                scoreValue = score.getValue();
                scoreNameTextView.setText(score.getName());
                // An empty value is shown as "0%"; for example "85" is shown as "85%".
                rateTextView.setText(TextUtils.isEmpty(score.getValue()) ? "0%" : score.getValue() + "%");
            }
        }
        // With no score entries the score becomes "0", and the rate text becomes "0%".
        if (size == 0){
            scoreValue = "0";
            rateTextView.setText(TextUtils.isEmpty("0") ? "0%" : scoreValue + "%");
        }
    }

    /**
     * Creates a new compliance popup on every call; a non-empty situation list switches it to
     * state 2 and fills its adapter, otherwise the given compliance value becomes the state.
     */
    @Override
    public void showComplianceSituation(final int complianceValue, String complianceValueDesc, List situationList) {
        ComplianceStatePopup complianceStatePopup = new ComplianceStatePopup(getActivity());
        //  改变数据源，刷新适配器
        if (situationList != null && situationList.size() > 0) {
            // The popup's adapter data is replaced in place and then refreshed, so the list shows
            // only this call's items.
            complianceStatePopup.adapter.getDatas().clear();
            complianceStatePopup.adapter.getDatas().addAll(situationList);
            complianceStatePopup.adapter.notifyDataSetChanged();
            complianceStatePopup.setState(2, complianceValueDesc);
        } else {
            complianceStatePopup.setState(complianceValue, complianceValueDesc);
        }
        complianceStatePopup.showPopupWindow();

    }

    /**
     * Fills the top summary labels and animates the ring; a null situation leaves the previous
     * values on screen.
     */
    @Override
    public void showEnterpriseComplianceDashboard(LawSituation lawSituation) {
        if (lawSituation != null) {
            final int complianceValue = lawSituation.getComplianceValue();
            starTextView.setText(String.valueOf(lawSituation.getComplianceValue()));
            riskTextView.setText(String.valueOf(lawSituation.getIdentifyRiskPoints()));
            // This label shows the employee count despite its field name.
            riskPercentTextView.setText(String.valueOf(lawSituation.getEmployeesCount()));
            //加载环形进度条数据
            Handler handler = new Handler();
            // The Handler is bound to the calling thread's looper; the ring update runs 500 ms
            // later, after the view has had time to be laid out.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The final argument (500) is passed along with the compliance value to the
                    // ring view.
                    circleBarView.setProgress(complianceValue, 500);
                }
            }, 500);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {


        }
    }

    /**
     * Chooses what the knowledge-library tap leads to. A total of 0 gets a not-opened popup, equal
     * counts get the limit-reached tip, more employees than seats get the over-limit tip, and only
     * fewer employees than seats opens the library.
     */
    @Override
    public void showCompanyEmployee(CompanyEmployeeEntity companyEmployeeEntity) {
        // Checked first, so a total of 0 goes here even when the employee count is also 0.
        if (companyEmployeeEntity.getTotal() == 0){
            // A company account whose source is not "1" only gets the contact-an-administrator
            // message; every other case gets the package popup.
            if (isCompany && !"1".equals(source)){
                TipsPopup tipsPopup = new TipsPopup(getMContext(),"当前企业未开通此服务，请联系管理员开通","","确定");
                tipsPopup.centerTitle();
                tipsPopup.applyTitleMargins();
                tipsPopup.allowTitleMultiLine();
                tipsPopup.setTips(getString(R.string.popup_tip));
                tipsPopup.adjustLineMargin();
                tipsPopup.showPopupWindow();
            }else {
                SetMealCompanyPopup setMealCompanyPopup = new SetMealCompanyPopup(getMContext());
                setMealCompanyPopup.showPopupWindow();
            }

        }else if(companyEmployeeEntity.getTotal() == companyEmployeeEntity.getEmployeeCount()){
            // Example: total 10 and count 10 lands here; the wording and buttons depend on the
            // same company/source check as above.
            TipsPopup popEmployee;
            if (isCompany && !"1".equals(source)){
                popEmployee = new TipsPopup(getMContext(),"当前员工数量已达上限，请联系管理员购买员工席位","","确定");
            }else {
                popEmployee = new TipsPopup(getMContext(),"当前员工数量已达上限，请购买员工席位","暂不购买","前往购买");
                popEmployee.setDefineListener(v -> {
                });
            }
            popEmployee.applyTitleMargins();
            popEmployee.adjustLineMargin();
            popEmployee.setTips(getString(R.string.popup_tip));
            popEmployee.allowTitleMultiLine();
            popEmployee.centerTitle();
            popEmployee.showPopupWindow();

        }else if(companyEmployeeEntity.getEmployeeCount() > companyEmployeeEntity.getTotal()){
            // Example: total 10 and count 12 lands here, with the over-limit wording.
            TipsPopup popSpill;
            if (isCompany && !"1".equals(source)){
                 popSpill = new TipsPopup(getMContext(),"当前员工数量已超上限，请联系管理员购买员工席位","","确定");
            }else {
                 popSpill = new TipsPopup(getMContext(),"当前员工数量已超上限，请购买员工席位","暂不购买","前往购买");
                 popSpill.setDefineListener(v -> {
                 });
            }
            popSpill.applyTitleMargins();
            popSpill.adjustLineMargin();
            popSpill.setTips(getString(R.string.popup_tip));
            popSpill.allowTitleMultiLine();
            popSpill.centerTitle();
            popSpill.showPopupWindow();

        }else {
            // Reached only when the employee count is below the total, for example 7 of 10.
            JumpUtil.Companion.jumpTo("/module_company/complianceKnowLibrary",new BundleBuilder().putString("userId",userId).create());
        }
    }

    /**
     * Static entry point that forwards a grid position to the instance handler of the given
     * fragment.
     */
    public static void handleFunClick(LawCompanyFragment fragment, int position) {
        fragment.onFunClick(position);
    }

    /** A tap on the function grid. */
    void onFunClick(int position) {
        // Verified users are routed by the tapped tile's display name, so these labels must stay
        // identical to the names added in showMark; unverified users get the certification dialog.
        if (isReal){ // 已实名认证
            switch (((LawFun) funAdapter.getDatas().get(position)).getFunName()) {
                case "员工管理":
                    JumpUtil.Companion.jumpTo("/module_company/personnelManage",new BundleBuilder()
                            .putString("source",source)
                            .putString("userId",userId)
                            .putBoolean("isCompany",isCompany)
                            .putBoolean("isOpenManpower",isOpenManpower)
                            .create());
                    break;
                case "签署中心":
                    // The company id is passed under the key "company", along with the password
                    // and account flags.
                    JumpUtil.Companion.jumpTo("/module_company/signingCenter",new BundleBuilder()
                            .putString("userId",userId)
                            .putString("company",companyId)
                            .putString("source",source)
                            .putBoolean("isSetPassword",isSetPassword)
                            .putBoolean("isOpenManpower",isOpenManpower)
                            .putBoolean("isCompany",isCompany)
                            .create());
                    break;
                case "规章制度":
                    // Rules and the knowledge base both require isOpenManpower; without it a toast
                    // is shown and nothing opens.
                    if (!isOpenManpower){
                        showToast("解锁人力通权益后可用");
                        return;
                    }
                    // isCompany is passed as a literal true here, not the fragment's own isCompany
                    // flag.
                    JumpUtil.Companion.jumpTo("/module_company/rulesSystem",new BundleBuilder()
                            .putBoolean("isCompany",true)
                            .putString("userId",userId)
                            .create());
                    break;
                case "合规知识库":
                    // When the flag is set, the presenter is asked for employee data with a null
                    // userId passed as "", and the next step is decided in showCompanyEmployee.
                    if (!isOpenManpower){
                        showToast("解锁人力通权益后可用");
                        return;
                    }
                    ((LawCompanyHomePresenter)mvpPresenter).loadEmployee(TextUtils.isEmpty(userId) ? "" : userId);
                    break;
                default:
                    break;
            }
        }else { // 未实名认证
            // Same certification dialog that clickListener shows for unverified users.
            showCertifyPopup(userId);
        }
    }
}
