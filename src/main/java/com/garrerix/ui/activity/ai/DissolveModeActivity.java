/*
 * Shows tabbed pages in a ViewPager, one DissolveModeFragment per title, linked to a
 * SlidingTabLayout header under a styled title bar. initView builds the fragments from the titles
 * array, so the number of titles sets both the page count and each fragment's index.
 */
package com.garrerix.ui.activity.ai;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.ui.fragment.DissolveModeFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;

public class DissolveModeActivity extends BaseActivity {
    ViewPager vp_pager;
    SlidingTabLayout stl_tab;
    /**
     * The tab titles. Their count drives the fragment loop and the offscreen page limit below.
     */
    private String[] titles = {"协商", "调解", "仲裁", "诉讼"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_dissolve_mode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.stl_tab = (SlidingTabLayout) findViewById(R.id.stl_tab);
        this.vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        for (int i = 0; i < this.titles.length; i++) {
            this.fragmentList.add(DissolveModeFragment.getInstance(i));
        }
        // The adapter gets the same list and titles, so fragment i sits under title i.
        this.vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), this.fragmentList, this.titles));
        this.stl_tab.setViewPager(this.vp_pager);
        // The limit equals the page count, so with four pages every page stays alive and switching
        // tabs never destroys and rebuilds a fragment.
        this.vp_pager.setOffscreenPageLimit(this.titles.length);
        this.stl_tab.setCurrentTab(0);
    }

    @Override
    public void setTitleBar() {
        this.titleBar.y("解纷方式");
        this.titleBar.C(18.0f);
        this.titleBar.m(ContextCompat.getDrawable(this, com.tencent.qcloud.tim.tuikit.live.R.drawable.white_back));
        this.titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_2083E7));
        this.titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        this.titleBar.q(SizeUtils.dp2px(16.0f));
    }
}
