/*
 * Hosts a two-tab pager of in-progress and completed cases, built from CaseDoingFragment and
 * CaseCompleteFragment with titles from shared string resources. initView has to fill titles
 * before it calls initTab, because the pager adapter and the offscreen limit both read that array,
 * and the screen uses no presenter.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.ui.fragment.CaseCompleteFragment;
import com.garrerix.ui.fragment.CaseDoingFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;

import java.util.ArrayList;

/** 
 * 类描述：业务 委托
 */
public class CaseEntrustActivity extends BaseMvpActivity {


    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;
    SlidingTabLayout stl_tab;
    ViewPager vp_pager;


    /**
     * Fragments are added in the same order as titles, so tab 0 shows cases in progress and tab 1
     * shows completed ones. An offscreen limit of titles.length keeps both pages alive.
     */
    private void initTab() {
        fragmentList.add(new CaseDoingFragment());
        fragmentList.add(new CaseCompleteFragment());
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);
    }

    @Override
    public void setTitleBar() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_case_entrust;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titles = new String[]{getString(com.garrerix.iresource.R.string.progress_ing),
                getString(com.garrerix.iresource.R.string.already_complete)};
        stl_tab = findViewById(R.id.stl_tab);
        vp_pager = findViewById(R.id.vp_pager);
        initTab();
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter; the screen only switches between the two fragments.
        return null;
    }
}
