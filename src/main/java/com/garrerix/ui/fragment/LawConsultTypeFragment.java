/*
 * Shows one tab and one pager page per consultation question type, with the types taken from a
 * shared cache. initView reads the cached list and finds the tab strip and pager. initData then
 * builds matching title and child-page lists, attaches them to the pager, and links the tab strip
 * to it. updateData swaps in a new list and rebuilds everything. A page-change listener stores the
 * selected position so that each rebuild can reopen the same tab while it still exists.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.entity.select_question.SelectQuestionTypeEntity;
import com.garrerix.mvp.LawConsultPresenter;
import com.garrerix.mvp.LawConsultTypeCovenant;
import com.garrerix.utils.LawKnowCacheUtil;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

public class LawConsultTypeFragment extends BaseMvpFragment<LawConsultPresenter>
        implements LawConsultTypeCovenant.MvpView {

    /**
     * Starts as the cached list in initView and is refilled in place by updateData. While it is
     * null, initData builds nothing.
     */
    List<SelectQuestionTypeEntity> mDataList;

    SlidingTabLayout stl_tab;
    ViewPager vp_pager;

    /**
     * Last selected tab. pageChangeListener writes it and initData reads it back to restore the
     * selection after a rebuild.
     */
    private int mDefaultIndex = 0;
    private String[] titles = null;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    FragmentViewPagerAdapter fragmentViewPagerAdapter;

    //创建对象
    public static LawConsultTypeFragment getInstance() {
        LawConsultTypeFragment fragment = new LawConsultTypeFragment();
        return fragment;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_law_consult_type;
    }

    @Override
    public void setTitleBar(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDataList = LawKnowCacheUtil.getInstance().getBeanList();
        stl_tab = (SlidingTabLayout) mView.findViewById(R.id.stlConsult);
        vp_pager = (ViewPager) mView.findViewById(R.id.vpConsult);
        initData();
    }

    /**
     * Creates new titles and fragmentList in parallel, so index i of titles labels the child page
     * at index i, which holds the id of entry i. An empty list produces an adapter with no pages.
     */
    private void initData() {
        if (mDataList != null) {
            int size = mDataList.size();
            titles = new String[size];
            fragmentList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                titles[i] = mDataList.get(i).getName();
                fragmentList.add(LawConsultChildFragment.getInstance(mDataList.get(i).getId()));
            }

            fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList, titles);
            // Clearing first stops repeated rebuilds from adding the same listener more than once.
            vp_pager.clearOnPageChangeListeners();
            vp_pager.addOnPageChangeListener(pageChangeListener);
            vp_pager.setAdapter(fragmentViewPagerAdapter);
            stl_tab.setViewPager(vp_pager);
            // The offscreen limit is the page count, so every type page stays alive, e.g. five
            // types keep five pages.
            vp_pager.setOffscreenPageLimit(titles.length);

            // Falls back to the first tab when the remembered index no longer exists, e.g. index 4
            // with only three types selects tab 0.
            if (mDefaultIndex < fragmentList.size()) {
                stl_tab.setCurrentTab(mDefaultIndex);
            } else {
                stl_tab.setCurrentTab(0);
            }
        }

    }

    /**
     * Clears and refills mDataList, creating it first if it is null, then rebuilds the pager. list
     * must be non-null because addAll cannot take null.
     */
    public void updateData(List<SelectQuestionTypeEntity> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        mDataList.addAll(list);
        initData();
    }

    @Override
    public LawConsultPresenter createPresenter() {
        return new LawConsultPresenter(this);
    }

    /**
     * Only onPageSelected acts. It keeps mDefaultIndex in step with the visible page.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mDefaultIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
