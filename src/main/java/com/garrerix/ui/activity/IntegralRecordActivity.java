/*
 * Builds a two-tab record screen: each tab is an IntegralRecordFragment created with type 1 or 2,
 * paged by a ViewPager and linked to a sliding tab strip.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.ui.fragment.IntegralRecordFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseActivity;

import java.util.ArrayList;

public class IntegralRecordActivity extends BaseActivity {
    private ViewPager vp_pager;
    private SlidingTabLayout stl_tab;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;

    @Override
    public int getLayout() {
        return R.layout.activity_integral_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Titles are indexed in step with fragmentList: title 0 goes with getInstance(1) and title
        // 1 with getInstance(2).
        titles = new String[]{
                this.getString(com.garrerix.iresource.R.string.get_history),
                this.getString(com.garrerix.iresource.R.string.del_history)};

        stl_tab = findViewById(R.id.stl_tab);
        vp_pager = findViewById(R.id.vp_pager);

        fragmentList.add(IntegralRecordFragment.getInstance(1));
        fragmentList.add(IntegralRecordFragment.getInstance(2));

        FragmentViewPagerAdapter mAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        vp_pager.setAdapter(mAdapter);
        // The tab strip is bound only after the pager has its adapter.
        stl_tab.setViewPager(vp_pager);
        // A limit equal to the tab count, here 2, keeps both pages retained rather than destroyed
        // when they are off screen.
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("积分记录");
    }
}
