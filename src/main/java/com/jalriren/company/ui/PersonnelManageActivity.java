/*
 * Shows an employee-management screen whose tabs are built from a list of personnel states loaded
 * by the presenter, with one PersonnelListFragment per state in a ViewPager. Intent extras read in
 * beforeSetView decide the layout in initView, and the presenter's answers come back through
 * showUserStatusList and showCompanyEmployee. Searching, clearing and reloading talk to the list
 * fragments only by posting PersonnelListEvent on EventBus, never by calling them directly. An
 * AddPersonnelTitleEvent reloads the states so the tab counts refresh. Tapping invite may first
 * ask the presenter for seat counts before opening the invite QR route.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jalriren.company.R;
import com.jalriren.company.event.AddPersonnelTitleEvent;
import com.jalriren.company.event.PersonnelListEvent;
import com.jalriren.company.event.UpdatePersonnelListEvent;
import com.jalriren.company.mvp.PersonnelManageCovenant;
import com.jalriren.company.mvp.PersonnelManagePresenter;
import com.jalriren.company.view.SetMealCompanyPopup;
import com.jalriren.company.view.TipsPopup;
import com.garrerix.entity.CompanyEmployeeEntity;
import com.garrerix.entity.company.PersonnelStateEntity;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonnelManageActivity extends BaseMvpActivity<PersonnelManagePresenter> implements PersonnelManageCovenant.MvpView, View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public String[] tabTitles;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public RadiusTextView searchButton, addButton, inviteButton;
    public EditText searchEdit;
    public LinearLayout layoutContainer;

    public String userId;
    public boolean isCompany;
    public String source;
    public boolean isOpenManpower;
    /**
     * Holds PersonnelStateEntity items in the order the tabs were built, so index i matches tab i
     * and fragments entry i.
     */
    public List stateList;

    /**
     * One fragment per state, in the same order as tabTitles, handed to the pager adapter once.
     */
    public final ArrayList fragments = new ArrayList();
    /**
     * Set after the first showUserStatusList call so later calls only relabel existing tabs
     * instead of adding fragments again.
     */
    public boolean tabsInitialized;
    /**
     * Stays null until the first state list arrives; onClick relies on that to ignore the add
     * button before loading finishes.
     */
    public StringBuffer statusBuffer;

    @Override
    public final void beforeSetView() {
        super.beforeSetView();
        // With no extras the fields keep their defaults (null strings, false flags), so initView
        // hides the add button and uses the 16dp padding.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userId = getIntent().getExtras().getString("userId");
            source = getIntent().getExtras().getString("source");
            isCompany = getIntent().getExtras().getBoolean("isCompany");
            isOpenManpower = getIntent().getExtras().getBoolean("isOpenManpower");
        }
    }

    @Override
    public final PersonnelManagePresenter createPresenter() {
        PersonnelManagePresenter presenter = new PersonnelManagePresenter();
        // Attaching here lets the presenter call back into showUserStatusList and
        // showCompanyEmployee on this activity.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_personnel_manage;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.stl_tab);
        viewPager = findViewById(R.id.vp_pager);
        searchButton = findViewById(R.id.rtv_search);
        searchEdit = findViewById(R.id.et_search);
        addButton = findViewById(R.id.rtv_add);
        inviteButton = findViewById(R.id.rtv_invite);
        layoutContainer = findViewById(R.id.ll_layout);
        // The add button shows only for a company user whose source is "1"; the same test widens
        // the invite button's margin and the container padding so the layout matches.
        addButton.setVisibility(isCompany && "1".equals(source) ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inviteButton.getLayoutParams();
        params.leftMargin = isCompany && "1".equals(source) ? SizeUtil.dp2px(20) : 0;
        inviteButton.setLayoutParams(params);
        if (isCompany && "1".equals(source)) {
            layoutContainer.setPadding(SizeUtil.dp2px(38), SizeUtil.dp2px(16), SizeUtil.dp2px(38), SizeUtil.dp2px(16));
        } else {
            layoutContainer.setPadding(SizeUtil.dp2px(16), SizeUtil.dp2px(16), SizeUtil.dp2px(16), SizeUtil.dp2px(16));
        }
        // Search from the keyboard's search action
        searchEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(searchEdit);
                EventBus.getDefault().post(new PersonnelListEvent(searchEdit.getText().toString()));
                return true;
            }
            return false;
        });
        // Status loading starts only after the views exist, because the callback writes into
        // tabLayout and viewPager.
        mvpPresenter.loadUserStatus(userId);
        findViewById(R.id.rtv_add).setOnClickListener(this);
        findViewById(R.id.rtv_invite).setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public final void showUserStatusList(List list) {
        stateList = list;
        if (!tabsInitialized) {
            tabTitles = new String[list.size()];
            tabLayout = findViewById(R.id.stl_tab);
            viewPager = findViewById(R.id.vp_pager);
            statusBuffer = new StringBuffer();

            for (int i = 0; i < stateList.size(); i++) {
                // Integer.parseInt throws NumberFormatException if the count is not a whole
                // number. A count of "5" gives a title like "label\n5", while "0" or "-2" both
                // give "label\n0".
                if (Integer.parseInt(((PersonnelStateEntity) stateList.get(i)).getNumber()) > 0) {
                    tabTitles[i] = ((PersonnelStateEntity) stateList.get(i)).getExplain() + "\n" + ((PersonnelStateEntity) stateList.get(i)).getNumber();
                } else {
                    tabTitles[i] = ((PersonnelStateEntity) stateList.get(i)).getExplain() + "\n0";
                }
                // Only states 1, 3 and 2 are collected, joined by commas in list order. List order
                // 1,3,2 gives "1,3,2", and order 1,2,3 gives "1,2,3".
                if ("1".equals(((PersonnelStateEntity) stateList.get(i)).getStatus())) {
                    statusBuffer.append(statusBuffer.length() > 0 ? "," : "").append(((PersonnelStateEntity) stateList.get(i)).getStatus());
                }
                if ("3".equals(((PersonnelStateEntity) stateList.get(i)).getStatus())) {
                    statusBuffer.append(statusBuffer.length() > 0 ? "," : "").append(((PersonnelStateEntity) stateList.get(i)).getStatus());
                }
                if ("2".equals(((PersonnelStateEntity) stateList.get(i)).getStatus())) {
                    statusBuffer.append(statusBuffer.length() > 0 ? "," : "").append(((PersonnelStateEntity) stateList.get(i)).getStatus());
                }
                Fragment fragment = new PersonnelListFragment();
                fragment.setArguments(new BundleBuilder()
                        .putString("userId", userId)
                        .putBoolean("isOpenManpower", isOpenManpower)
                        .putString("status", ((PersonnelStateEntity) stateList.get(i)).getStatus())
                        .create());
                fragments.add(fragment);
            }
            viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
            tabLayout.setViewPager(viewPager);
            // Setting the limit to the tab count keeps every page alive, so each fragment stays
            // able to receive search events while off screen.
            viewPager.setOffscreenPageLimit(tabTitles.length);
            tabLayout.setCurrentTab(DEFAULT_INDEX);
            for (int i = 0; i < stateList.size(); i++) {
                // Titles hold a line break between label and count, so each title view must allow
                // more than one line.
                tabLayout.getTitleView(i).setSingleLine(false);
            }
            tabsInitialized = true;
        } else {
            // Relabels titles by index only, so it expects the new list to have the same length
            // and order as the one the tabs were built from.
            for (int i = 0; i < stateList.size(); i++) {
                if (Integer.parseInt(((PersonnelStateEntity) stateList.get(i)).getNumber()) > 0) {
                    tabLayout.getTitleView(i).setText(((PersonnelStateEntity) stateList.get(i)).getExplain() + "\n" + ((PersonnelStateEntity) stateList.get(i)).getNumber());
                } else {
                    tabLayout.getTitleView(i).setText(((PersonnelStateEntity) stateList.get(i)).getExplain() + "\n0");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_add) {
            // A tap before the first state list arrives does nothing, because the status string to
            // forward does not exist yet.
            if (statusBuffer == null) {
                return;
            }
            JumpUtil.Companion.jumpTo("/module_company/rolePersonnel", new BundleBuilder()
                    .putString("userId", userId)
                    .putString("status", statusBuffer.toString())
                    .create());
        } else if (v.getId() == R.id.rtv_invite) {
            if (isOpenManpower) {
                // TextUtils.isEmpty also covers null, so a missing userId is sent as an empty
                // string.
                mvpPresenter.loadCompanyEmployee(TextUtils.isEmpty(userId) ? "" : userId);
            } else {
                JumpUtil.Companion.jumpTo("/module_company/createInviteQr", new BundleBuilder()
                        .putString("userId", userId)
                        .create());
            }
        } else if (v.getId() == R.id.rtv_search) {
            // Does the same as the keyboard search action, so both paths post the current text to
            // the list fragments.
            KeyboardUtils.hideSoftInput(searchEdit);
            EventBus.getDefault().post(new PersonnelListEvent(searchEdit.getText().toString()));
        }
    }

    @Override
    public final void showCompanyEmployee(CompanyEmployeeEntity companyEmployeeEntity) {
        // Branches are checked in order, so total 0 wins even when the employee count is also 0.
        // With total 10: a count of 10 hits the limit branch, 12 hits the over-limit branch, and 4
        // falls through to the invite QR jump.
        if (companyEmployeeEntity.getTotal() == 0) {
            // A company user who did not come from source "1" only gets a one-button notice, while
            // others are offered the package popup.
            if (isCompany && !"1".equals(source)) {
                TipsPopup tipsPopup = new TipsPopup(this, "当前企业未开通此服务，请联系管理员开通", "", "确定");
                tipsPopup.centerTitle();
                tipsPopup.adjustLineMargin();
                tipsPopup.applyTitleMargins();
                tipsPopup.setTips(getString(R.string.popup_tip));
                tipsPopup.allowTitleMultiLine();
                tipsPopup.showPopupWindow();
            } else {
                //在售套餐选择
                SetMealCompanyPopup mealCompanyPopup = new SetMealCompanyPopup(this);
                mealCompanyPopup.showPopupWindow();
            }
        } else if (companyEmployeeEntity.getTotal() == companyEmployeeEntity.getEmployeeCount()) {
            TipsPopup tipsPopup = null;
            // Company users outside source "1" get a single confirm button; everyone else gets a
            // two-button popup whose listener handles the purchase choice.
            if (isCompany && !"1".equals(source)) {
                tipsPopup = new TipsPopup(this, "当前员工数量已达上限，请联系管理员购买员工席位", "", "确定");
            } else {
                tipsPopup = new TipsPopup(this, "当前员工数量已达上限，请购买员工席位", "暂不购买", "前往购买");
                tipsPopup.listener = new com.aliyun.auikits.aicall.CompanyScreenCallbacks(16);
            }
            tipsPopup.adjustLineMargin();
            tipsPopup.applyTitleMargins();
            tipsPopup.setTips(getString(R.string.popup_tip));
            tipsPopup.allowTitleMultiLine();
            tipsPopup.centerTitle();
            tipsPopup.showPopupWindow();
        } else if (companyEmployeeEntity.getEmployeeCount() > companyEmployeeEntity.getTotal()) {
            TipsPopup tipsPopup = null;
            // Same split as the limit case, with the over-limit wording and a different callback
            // argument.
            if (isCompany && !"1".equals(source)) {
                tipsPopup = new TipsPopup(this, "当前员工数量已超上限，请联系管理员购买员工席位", "", "确定");
            } else {
                tipsPopup = new TipsPopup(this, "当前员工数量已超上限，请购买员工席位", "暂不购买", "前往购买");
                tipsPopup.listener = new com.aliyun.auikits.aicall.CompanyScreenCallbacks(17);
            }
            tipsPopup.adjustLineMargin();
            tipsPopup.applyTitleMargins();
            tipsPopup.setTips(getString(R.string.popup_tip));
            tipsPopup.allowTitleMultiLine();
            tipsPopup.centerTitle();
            tipsPopup.showPopupWindow();
        } else {
            // Seats remain (count below total), so the invite QR screen opens directly, as it does
            // when manpower is off.
            JumpUtil.Companion.jumpTo("/module_company/createInviteQr", new BundleBuilder()
                    .putString("userId", userId)
                    .create());
        }
    }

    @Override
    public final boolean isRegisterEventBus() {
        // The two @Subscribe methods below receive events only while this activity is registered
        // with EventBus, which this flag reports to the base class.
        return true;
    }

    @Subscribe
    public void updateData(UpdatePersonnelListEvent event) {
        // The text is cleared before it is read, so the posted event always carries an empty
        // keyword and the lists reload unfiltered.
        searchEdit.setText("");
        // Returning to the first tab keeps the tab view in step with the reset search.
        tabLayout.setCurrentTab(DEFAULT_INDEX);
        EventBus.getDefault().post(new PersonnelListEvent(searchEdit.getText().toString()));
    }

    @Subscribe
    public void addPersonnelTitle(AddPersonnelTitleEvent event) {
        // Because tabsInitialized is already true by now, the reply only updates tab titles and
        // counts and leaves the fragments in place.
        mvpPresenter.loadUserStatus(userId);
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("员工管理");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(PersonnelManageActivity.this, com.dalrivia.module.ibase.R.color.c_333333));
    }

}
