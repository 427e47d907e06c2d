/*
 * Hosts the signing center. beforeSetView reads the launch parameters from either intent extras or
 * URI query parameters. initView then asks the presenter for the tab titles with their counts and,
 * unless isOpenManpower is set, for the remaining signing count. The first call to
 * showCertificateList builds one SigningCenterListFragment per category; later calls, such as
 * those triggered by UpdateSigningCenterNumEvent, only rewrite the tab captions. The title-bar
 * action either checks employee seats through showCompanyEmployee or goes straight to the
 * contract-init request, and showIsInitContract then opens the new-signing page. Search text typed
 * here is broadcast as a SigningCenterListEvent.
 */
package com.jalriren.company.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jalriren.company.R;
import com.jalriren.company.event.SigningCenterListEvent;
import com.jalriren.company.event.UpdateSigningCenterNumEvent;
import com.jalriren.company.mvp.SigningCenterCovenant;
import com.jalriren.company.mvp.SigningCenterPresenter;
import com.jalriren.company.view.SetMealCompanyPopup;
import com.jalriren.company.view.TipsPopup;
import com.garrerix.entity.CompanyEmployeeEntity;
import com.garrerix.entity.company.IsInitContractEntity;
import com.garrerix.entity.company.SignNumberEntity;
import com.garrerix.entity.company.SigningCenterTitleEntity;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.SignSendSucEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.aliyun.auikits.aicall.TypedCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 签署中心
 */
public class SigningCenterActivity extends BaseMvpActivity
        implements SigningCenterCovenant.MvpView, View.OnClickListener {

    //切换的Tab的点，Tab按位置分别不同
    public static final int DEFAULT_TAB_INDEX = 0;

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public RadiusTextView searchButton;
    public EditText searchEditText;

    /**
     * The launch parameters are filled in by beforeSetView, and setTitleBar, initView and the
     * fragment arguments all read them, so they must be set before any of these run.
     */
    public String userId;
    public String company; //企业名称
    public String source;
    public boolean isSetPassword;
    public boolean isOpenManpower;
    public String operation;
    public boolean isCompany;
    public List<SigningCenterTitleEntity> titleEntities;
    public IsInitContractEntity isInitContractEntity;
    public String[] tabTitles;
    public LinearLayout signAlertLayout;
    public TextView signNumberText;
    public TextView signatureBuyText;
    /**
     * This flag is set after the first full tab build. It keeps later count updates from adding
     * duplicate fragments or resetting the adapter.
     */
    public boolean tabsCreated;

    /**
     * Fragments are appended only during the first tab build, in the same order as titleEntities
     * and tabTitles.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public final void showToastText(String text) {
    }

    @Override
    public final void showPageList(List page, boolean exitLoadMore, BaseModel model) {

    }

    @Override
    public final void showIsInitContract(IsInitContractEntity bean) {

        // A null result opens nothing and leaves any earlier bean stored.
        if (bean == null) {
            return;
        }

        isInitContractEntity = bean;
        // The new-signing page gets the returned bean together with this screen's userId, company
        // and isOpenManpower.
        JumpUtil.Companion.jumpTo("/module_company/newSign", new BundleBuilder()
                .putSerializable("businessData", isInitContractEntity)
                .putString("userId", userId)
                .putString("company", company)
                .putBoolean("isOpenManpower", isOpenManpower)
                .create());

    }

    @Override
    public final void showLoading2(boolean isShow) {

    }

    @Override
    public final void showFileUrl(String fileUrl) {

    }

    @Override
    public final void showReminderResult(String message) {

    }


    @Override
    public final void showTitleList(List list) {

    }

    /** Certificates are listed by the SigningCenterListFragment rows. */
    @Override
    public final void showCertificatePopup(List list) {
    }

    /**
     * 根据各类合同的数量创建或刷新Tab
     */
    @Override
    public final void showCertificateList(List list) {
        titleEntities = list;

        //tab根据标题显示数量
        if (tabsCreated) {
            //刷新数量
            for (int i = 0; i < titleEntities.size(); i++) {
                // The refresh loop indexes tabs by list position, so it relies on the new list
                // keeping the first build's order and length. getNumber must parse as an int,
                // because Integer.parseInt throws NumberFormatException otherwise. For example,
                // "3" gives "name\n3", while "0" or "-2" gives "name\n0".
                if (Integer.parseInt(titleEntities.get(i).getNumber()) > 0) {
                    tabLayout.getTitleView(i).setText(String.format("%s\n%s", titleEntities.get(i).getExplain(), titleEntities.get(i).getNumber()));
                } else {
                    tabLayout.getTitleView(i).setText(String.format("%s\n%s", titleEntities.get(i).getExplain(), "0"));
                }
            }
            return;
        }

        // The caption array is sized from the list, so there is one tab and one fragment per
        // category.
        tabTitles = new String[list.size()];

        // The tab starts at 0 unless a category's operation equals the launch operation. If
        // several categories match, the last match wins.
        int index = DEFAULT_TAB_INDEX;
        for (int i = 0; i < titleEntities.size(); i++) {
            if (Integer.parseInt(titleEntities.get(i).getNumber()) > 0) {
                tabTitles[i] = titleEntities.get(i).getExplain() + "\n" + titleEntities.get(i).getNumber();

            } else {
                tabTitles[i] = titleEntities.get(i).getExplain() + "\n0";

            }
            if (!TextUtils.isEmpty(operation) && titleEntities.get(i).getOperation().equals(operation)) {
                index = i;
            }

            // Each fragment gets its own category's operation plus the shared userId, source,
            // isSetPassword and isCompany.
            Fragment fragment = new SigningCenterListFragment();
            fragment.setArguments(new BundleBuilder()
                    .putString("userId", userId)
                    .putString("operation", titleEntities.get(i).getOperation())
                    .putString("source", source)
                    .putBoolean("isSetPassword", isSetPassword)
                    .putBoolean("isCompany", isCompany)
                    .create());
            fragments.add(fragment);
        }
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabLayout.setViewPager(viewPager);
        // Setting the limit to the tab count keeps every page instantiated, so switching tabs does
        // not rebuild the lists.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // The current tab is set only after setViewPager, because the tab layout takes its pages
        // from the pager.
        tabLayout.setCurrentTab(index);

        for (int i = 0; i < titleEntities.size(); i++) {
            // Each caption holds a line break between the name and the count, so single-line mode
            // is turned off to show both lines.
            tabLayout.getTitleView(i).setSingleLine(false);
        }

        tabsCreated = true;
    }

    /**
     * 检测企业员工数量是否达到上限，未达到则查询合同初始化信息
     *
     * @param entity
     */
    @Override
    public final void showCompanyEmployee(CompanyEmployeeEntity entity) {

        // Seats are checked in order: none, full, over, then free. For example, with a total of
        // 10, a count of 10 counts as full, 12 as over and 7 as free, which requests the
        // contract-init data. Each branch shows a different message depending on whether the user
        // is a company member with a source other than "1".
        if (entity.getTotal() == 0) {
            //员工人数上限为0
            if (isCompany && !"1".equals(source)) {
                // A company member who did not come from source "1" only gets a notice with a
                // single confirm button.
                TipsPopup tipsPopup = new TipsPopup(SigningCenterActivity.this,
                        "当前企业未开通此服务，请联系管理员开通", "", "确定");

                tipsPopup.centerTitle();
                tipsPopup.applyTitleMargins();
                tipsPopup.adjustLineMargin();
                tipsPopup.setTips(getString(R.string.popup_tip));
                tipsPopup.allowTitleMultiLine();
                tipsPopup.showPopupWindow();
            } else {
                // Other users see the plan popup instead.
                SetMealCompanyPopup popup = new SetMealCompanyPopup(SigningCenterActivity.this);
                popup.showPopupWindow();
            }
        } else if (entity.getTotal() == entity.getEmployeeCount()) {
            //员工人数达到上限
            TipsPopup tipsPopup;
            if (isCompany && !"1".equals(source)) {
                tipsPopup = new TipsPopup(SigningCenterActivity.this,
                        "当前员工数量已达上限，请联系管理员购买员工席位", "", "确定");
            } else {
                tipsPopup = new TipsPopup(SigningCenterActivity.this,
                        "当前员工数量已达上限，请购买员工席位", "暂不购买", "前往购买");
                // Only the self-purchase branch sets a listener. Its argument is 20 here and 21 in
                // the over-limit branch.
                tipsPopup.listener = new TypedCallbacks(20);  //前往购买
            }

            tipsPopup.applyTitleMargins();
            tipsPopup.adjustLineMargin();
            tipsPopup.setTips(getString(R.string.popup_tip));
            tipsPopup.allowTitleMultiLine();
            tipsPopup.centerTitle();
            tipsPopup.showPopupWindow();
        } else if (entity.getEmployeeCount() > entity.getTotal()) {
            //员工数量超上限
            TipsPopup tipsPopup;
            if (isCompany && !"1".equals(source)) {
                tipsPopup = new TipsPopup(SigningCenterActivity.this,
                        "当前员工数量已超上限，请联系管理员购买员工席位", "", "确定");
            } else {
                tipsPopup = new TipsPopup(SigningCenterActivity.this,
                        "当前员工数量已超上限，请购买员工席位", "暂不购买", "前往购买");
                tipsPopup.listener = new TypedCallbacks(21);  //前往购买
            }

            tipsPopup.applyTitleMargins();
            tipsPopup.adjustLineMargin();
            tipsPopup.setTips(getString(R.string.popup_tip));
            tipsPopup.allowTitleMultiLine();
            tipsPopup.centerTitle();
            tipsPopup.showPopupWindow();
        } else {
            // With an empty userId, nothing is requested and no popup is shown.
            if (!TextUtils.isEmpty(userId)) {
                //查询状态
                ((SigningCenterPresenter) mvpPresenter).isInitContractRequest(userId);
            }
        }

    }

    @Override
    public final void beforeSetView() {
        super.beforeSetView();

        // If the intent has no extras, every launch field keeps its default of null or false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            //通过Bundle参数跳转
            if (getIntent().getData() == null) {
                userId = getIntent().getExtras().getString("userId");
                company = getIntent().getExtras().getString("company");
                source = getIntent().getExtras().getString("source");
                isSetPassword = getIntent().getExtras().getBoolean("isSetPassword");
                isCompany = getIntent().getExtras().getBoolean("isCompany");
                operation = getIntent().getExtras().getString("operation");
                isOpenManpower = getIntent().getExtras().getBoolean("isOpenManpower", false);

            } else {
                //通过Uri参数跳转
                Uri uri = getIntent().getData();
                userId = uri.getQueryParameter("Id");
                company = uri.getQueryParameter("company");
                source = uri.getQueryParameter("Source");
                operation = uri.getQueryParameter("operation");
                isSetPassword = uri.getBooleanQueryParameter("IsSetPassword", false);
                isCompany = uri.getBooleanQueryParameter("IsCompany", false);
                // isOpenManpower is read from the extras in both paths, not from the URI.
                isOpenManpower = getIntent().getExtras().getBoolean("isOpenManpower", false);
            }
        }
    }


    @Override
    public final void showSignNumber(SignNumberEntity bean) {
        // A null result leaves the alert layout unchanged.
        if (bean != null) {
            signAlertLayout.setVisibility(View.VISIBLE);
            // A status of -1 shows the unlimited text and hides the buy button. Any other status
            // shows the count through %d and the buy button.
            if (bean.getSignatureStatus() == -1) {
                //显示不限次数
                signatureBuyText.setVisibility(View.GONE);
                signNumberText.setText("可发起签暑次数：不限次数");
            } else {
                //显示剩余签暑次数
                signatureBuyText.setVisibility(View.VISIBLE);
                signNumberText.setText(String.format("可发起签暑次数: %d次", bean.getNumber()));
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // The presenter is constructed with this activity as its view.
        return new SigningCenterPresenter(this);
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_signing_center;
    }

    @Override
    public final void setTitleBar() {
        // For non-company users, setTitleBar returns before any title or launch action is
        // configured.
        if (!isCompany) {
            return;
        }
        titleBar.y("签署中心");
        int titleColor = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333);
        titleBar.i.setTextColor(titleColor);
        titleBar.A(false);
        titleBar.r("发起签署");
        int rightTextColor = ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_3392FF);
        titleBar.k.setTextColor(rightTextColor);
        titleBar.v(16.0F);
        // With isOpenManpower set, the seat check runs first and passes an empty string for a
        // missing userId. Otherwise the contract-init request is sent directly, but only when
        // userId is non-empty.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (isOpenManpower) {
                    //查询状态
                    ((SigningCenterPresenter) mvpPresenter).getCompanyEmployee(TextUtils.isEmpty(userId) ? "" : userId);
                } else {
                    if (!TextUtils.isEmpty(userId)) {
                        //查询状态
                        ((SigningCenterPresenter) mvpPresenter).isInitContractRequest(userId);
                    }
                }
            }
        });
    }

    @Override
    public final void initView(Bundle savedInstanceState) {

        signAlertLayout = findViewById(R.id.layoutSignAlert);
        signatureBuyText = findViewById(R.id.signatureBuy);
        signNumberText = findViewById(R.id.signNumber);
        tabLayout = findViewById(R.id.stl_tab);
        viewPager = findViewById(R.id.vp_pager);
        searchButton = findViewById(R.id.rtv_search);
        searchEditText = findViewById(R.id.et_search);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                // Only the search action is handled. It hides the keyboard and posts the typed
                // text. Returning false leaves the default editor handling in place.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(textView);
                    EventBus.getDefault().post(new SigningCenterListEvent(textView.getText().toString()));
                }
                return false;
            }
        });
        signatureBuyText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The combo page is opened with from=2 and request code 1001.
                Bundle bundle = new BundleBuilder()
                        .putInt("from", 2)
                        .create();
                JumpUtil.Companion.jumpTo(SigningCenterActivity.this, "/module_signature/combo", bundle, 1001);
            }
        });

        //查询各类合同的Tab标题及数量
        ((SigningCenterPresenter) mvpPresenter).operationNum(userId);

        //查询可发起签署次数
        if (!isOpenManpower) {
            ((SigningCenterPresenter) mvpPresenter).getSignNumberData(userId);
        } else {
            // No signing count is requested in this mode, so the alert bar is hidden.
            signAlertLayout.setVisibility(View.GONE);
        }

        searchButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The search button does the same as the keyboard search action: it hides the keyboard and
        // posts the current text.
        if (v.getId() == R.id.rtv_search) {
            KeyboardUtils.hideSoftInput(searchEditText);
            EventBus.getDefault().post(new SigningCenterListEvent(searchEditText.getText().toString()));
        }
    }

    @Override
    public final void onResume() {
        // The signing count is requested again each time the screen resumes, for example after
        // returning from the combo page.
        super.onResume();

        //每次都去查询是否可以发起签暑
        if (!isOpenManpower) {
            ((SigningCenterPresenter) mvpPresenter).getSignNumberData(userId);
        }
    }

    @Override
    public final boolean isRegisterEventBus() {
        // Returns true so that the @Subscribe methods below receive events.
        return true;
    }

    @Subscribe()
    public void sendSignComplete(SignSendSucEvent signSendSucEvent) {

    }

    /**
     * Re-requesting the counts ends in showCertificateList. Because tabsCreated is already true at
     * that point, only the tab captions change.
     */
    @Subscribe()
    public void updateData(UpdateSigningCenterNumEvent updateSigningCenterNumEvent) {
        ((SigningCenterPresenter) mvpPresenter).operationNum(userId);
    }

}
