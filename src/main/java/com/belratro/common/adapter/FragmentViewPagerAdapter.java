/*
 * Serves a fixed list of fragments to a ViewPager by position, with an optional parallel array of
 * tab titles.
 */
package com.belratro.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments with optional tab titles. Pages get setUserVisibleHint calls, which
 * BaseLazyLoadFragment relies on.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    @SuppressWarnings("deprecation")
    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be absent or shorter than the page list; pages past the array's end, or every
        // page when titles is null, get a null title.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return null;
    }
}
