/*
 * Shows three law-content tabs, each an EveryDayLawFragment, under a search box. A keyword from
 * the keyboard action or from the search button is stored in mTitle and pushed to every fragment
 * through searchUpdate. The fragments are created once in initTab, so later searches update them
 * instead of rebuilding the pager.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.ui.fragment.EveryDayLawFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.SearchBtView;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;

import java.util.ArrayList;

import kotlin.Unit;

public class EveryDayLawActivity extends BaseMvpActivity {

    SearchBtView sbv_view;
    SlidingTabLayout stl_tab;
    ViewPager vp_pager;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;

    private String mTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_every_day_law;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titles = new String[]{getString(com.garrerix.iresource.R.string.law_top), getString(com.garrerix.iresource.R.string.classic_case), getString(com.garrerix.iresource.R.string.law_doubt)};

        sbv_view = findViewById(R.id.sbv_view);
        stl_tab = findViewById(R.id.stl_tab);
        vp_pager = findViewById(R.id.vp_pager);

        // The keyboard search action routes through updateSearchKeyword, which refreshes the same
        // way the button does.
        sbv_view.setEditorAction(keyword -> updateSearchKeyword(keyword));

        findViewById(com.jalriren.company.R.id.btnSearch).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A missing edit text yields an empty keyword instead of null.
                mTitle = sbv_view.getEditText() != null ? sbv_view.getEditText().getText().toString() : "";
                refreshFragmentData();
            }
        });
        initTab();
    }

    private void initTab() {
        // Types 1 to 3 map to tabs in titles order. mTitle is still null here, since no search has
        // happened yet.
        for (int i = 1; i < 4; i++) {
            fragmentList.add(EveryDayLawFragment.getInstance(i, mTitle));
        }
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        // The limit of 3 keeps all three fragments alive, so searchUpdate reaches each one.
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);
    }

    private void refreshFragmentData() {
        if (sbv_view.getEditText() != null) {
            // Hides the keyboard before the fragments reload.
            SoftKeyBoardUtil.hideKeyBoard(sbv_view.getEditText());
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) instanceof EveryDayLawFragment) {
                ((EveryDayLawFragment) fragmentList.get(i)).searchUpdate(mTitle);
            }
        }
    }

    /**
     * Returns Unit so the method fits the Kotlin function type that setEditorAction expects; the
     * value returned is null.
     */
    Unit updateSearchKeyword(String keyword) {
        mTitle = keyword;
        refreshFragmentData();
        return null;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.every_day_law));
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
