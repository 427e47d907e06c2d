/*
 * Shows the work-injury compensation screen as two tabs, disability and death compensation, backed
 * by the injury-specific fragments. It builds the same pager and tab setup as the traffic screen.
 * Because it extends the plain BaseActivity, no presenter is created here.
 */
package com.garrerix.ui.activity.ai;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.ui.fragment.InjuryDieCompensateFragment;
import com.garrerix.ui.fragment.InjuryDisabilityFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;

/**
 * 工伤赔偿
 */
public class WorkInjuryActivity extends BaseActivity {

    SlidingTabLayout stl_tab;
    ViewPager vp_pager;

    /**
     * Labels are matched to fragmentList by index, so the disability fragment must stay first and
     * the death fragment second.
     */
    private String[] titles = {"伤残赔偿", "死亡赔偿"};

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_work_injury;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        stl_tab = findViewById(R.id.stl_tab);
        vp_pager = findViewById(R.id.vp_pager);

        fragmentList.add(InjuryDisabilityFragment.getInstance());
        fragmentList.add(InjuryDieCompensateFragment.getInstance());

        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        // titles.length is 2, so both pages stay in memory once created, and swiping between them
        // never recreates either fragment.
        vp_pager.setOffscreenPageLimit(titles.length);
        // Opens on the disability tab.
        stl_tab.setCurrentTab(0);

    }

    @Override
    public void setTitleBar() {
        titleBar.y("工伤赔偿");
        titleBar.C(18f);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_2083E7));
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        titleBar.q(SizeUtils.dp2px(16));
        titleBar.m(ContextCompat.getDrawable(this, com.tencent.qcloud.tim.tuikit.live.R.drawable.white_back));
    }
}
