/*
 * Shows two order lists for one group as tabs over a ViewPager, with both pages built from
 * CommonOrderFragment using the same group detail and flag from the intent. The two fragments
 * differ only by index, 0 or 1. Count events from the event bus rewrite the matching tab title.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.event.CommonOrderCountEvent;
import com.garrerix.ui.fragment.CommonOrderFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 包名:com.garrerix.ui.activity
 */
public class SingleServiceActivity extends BaseActivity {


    ViewPager vp_pager;
    SlidingTabLayout stl_tab;

    private String[] titles;
    private GroupDetailEntity mDetailData;
    private boolean mIsFw;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent().getExtras() != null){
            // Extras are read before the view is built so initView can pass them to both
            // fragments; with no extras both stay at their defaults.
            mDetailData = (GroupDetailEntity) getIntent().getExtras().getSerializable("groupDetail");
            mIsFw = getIntent().getExtras().getBoolean("isFw");
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_single_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titles = new String[]{getString(com.garrerix.iresource.R.string.common_order),getString(com.garrerix.iresource.R.string.ding_talk_order)};
        stl_tab = findViewById(R.id.stl_tab);
        vp_pager =findViewById(R.id.vp_pager);

        // The index argument must follow the order of titles, since tab i shows titles[i].
        fragmentList.add(CommonOrderFragment.getInstance(mDetailData,0,mIsFw));
        fragmentList.add(CommonOrderFragment.getInstance(mDetailData,1,mIsFw));
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        // The limit equals the tab count, so both fragments stay alive while switching tabs.
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.single_service));
    }

    @Subscribe
    public void setTitleCount(CommonOrderCountEvent commonOrderCountEvent){
        if(stl_tab!=null){
                    stl_tab.getTitleView(commonOrderCountEvent.getState()).setText(commonOrderCountEvent.getState() == 0 ? (commonOrderCountEvent.getCount() == 0 ? getString(com.garrerix.iresource.R.string.common_order):String.format(getString(com.garrerix.iresource.R.string.common_order_num),commonOrderCountEvent.getCount())) : (commonOrderCountEvent.getCount() == 0 ? getString(com.garrerix.iresource.R.string.ding_talk_order) : String.format(getString(com.garrerix.iresource.R.string.ding_talk_order_num),commonOrderCountEvent.getCount())));
        }

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
