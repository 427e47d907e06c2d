/*
 * Hosts two case-list fragments in a ViewPager linked to a sliding tab bar, with tab titles from
 * the two string resources in the same order as the fragments. It needs no presenter of its own.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.ui.fragment.EntrustCaseCompleteFragment;
import com.garrerix.ui.fragment.EntrustCaseInFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;

import java.util.ArrayList;

/**
 * 委托案件列表
 */
public class EntrustCaseListActivity extends BaseMvpActivity {

    SlidingTabLayout stl_tab;
    ViewPager vp_pager;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;


    @Override
    public int getLayout() {
        return R.layout.activity_entrust_case_lsit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Titles must stay in the same order as fragmentList, because the adapter pairs them by
        // index.
        titles = new String[]{getString(com.garrerix.iresource.R.string.progress_ing), getString(com.garrerix.iresource.R.string.already_complete)};

        stl_tab = findViewById(R.id.stl_tab);
        vp_pager = findViewById(R.id.vp_pager);

        fragmentList.add(new EntrustCaseInFragment());
        fragmentList.add(new EntrustCaseCompleteFragment());

        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        // The limit equals the tab count (2), so both fragments are kept alive when switching
        // tabs.
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);

    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.entrust_case_title));
        titleBar.q(SizeUtils.dp2px(20.0f));
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the fragments load their own data.
        return null;
    }

}
