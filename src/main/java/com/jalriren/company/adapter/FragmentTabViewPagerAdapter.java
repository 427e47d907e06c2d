/*
 * Feeds a ViewPager the fragments and tab titles that callers store in its public fields.
 */
package com.jalriren.company.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentTabViewPagerAdapter extends FragmentStatePagerAdapter {
    public String[] titles;
    public ArrayList fragments;

    @Override
    public final CharSequence getPageTitle(int position) {
        String[] titles = this.titles;
        // A null titles array, or a position past its end, gives an empty title.
        return titles != null && titles.length > position ? titles[position] : "";
    }

    @Override
    public final int getCount() {
        // fragments must be set before the pager first asks for the count.
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment)this.fragments.get(position);
    }

    public FragmentTabViewPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

}
