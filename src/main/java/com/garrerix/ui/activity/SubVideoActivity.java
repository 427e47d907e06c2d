/*
 * Hosts four tab pages in a ViewPager linked to a SlidingTabLayout: a SubIngVideoFragment first,
 * then three CompleteSubIngVideoFragment instances built with 1, 2 and 3. The tab titles and
 * fragments are matched by index, so both arrays must keep the same length and order. The activity
 * loads no data itself and uses no presenter.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.ui.fragment.CompleteSubIngVideoFragment;
import com.garrerix.ui.fragment.SubIngVideoFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;

import java.util.ArrayList;

public class SubVideoActivity extends BaseMvpActivity {

    SlidingTabLayout stl_tab;
    ViewPager vp_pager;

    /**
     * Index i titles fragmentList entry i; adding a tab means adding to both.
     */
    private String[] titles = new String[]{"正在预约", "正在处理", "已完成", "已取消"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_sub_video;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter; all loading happens inside the tab fragments.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        stl_tab = findViewById(R.id.stl_tab);
        vp_pager = findViewById(R.id.vp_pager);

        fragmentList.add(SubIngVideoFragment.getInstance());
        fragmentList.add(CompleteSubIngVideoFragment.getInstance(1));
        fragmentList.add(CompleteSubIngVideoFragment.getInstance(2));
        fragmentList.add(CompleteSubIngVideoFragment.getInstance(3));

        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        // With the limit equal to the tab count, all four pages stay alive once built, so
        // switching tabs does not rebuild them.
        vp_pager.setOffscreenPageLimit(titles.length);
        // Opens on the first tab.
        stl_tab.setCurrentTab(0);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.sub_video));
        titleBar.C(18);
    }

}
