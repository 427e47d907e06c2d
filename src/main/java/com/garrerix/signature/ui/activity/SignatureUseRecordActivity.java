/*
 * Shows purchase records and usage records as two tabs, each a fragment in a ViewPager bound to a
 * SlidingTabLayout. The tab titles come from string resources in the same order as the fragments.
 * The presenter is created through createPresenter. The setBuyRecord and setUseRecord callbacks
 * leave this screen unchanged.
 */
package com.garrerix.signature.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.SignatureUseContract;
import com.garrerix.signature.contract.SignatureUsePresenter;
import com.garrerix.signature.ui.fragment.BuyRecordFragment;
import com.garrerix.signature.ui.fragment.UseRecordFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.SignatureBuy;
import com.belratro.common.entity.SignatureUse;

import java.util.ArrayList;
import java.util.List;

public class SignatureUseRecordActivity extends BaseMvpActivity<SignatureUsePresenter> implements SignatureUseContract.MvpView {
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_signature_use_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[] title = {getString(com.garrerix.iresource.R.string.signature_buy_record), getString(com.garrerix.iresource.R.string.signature_use_record)};
        SlidingTabLayout tabLayout = findViewById(R.id.stl_tab);
        ViewPager pager = findViewById(R.id.signatureUsePager);
        // With only two pages, a limit of 2 keeps both fragments attached while switching tabs.
        pager.setOffscreenPageLimit(2);
        // The order must match the title array: index 0 is purchases and index 1 is usage.
        fragmentList.add(BuyRecordFragment.getInstance());
        fragmentList.add(UseRecordFragment.getInstance());
        pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, title));
        tabLayout.setViewPager(pager);
        // Opens on the purchase record tab.
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y("购买使用记录");

    }

    @Override
    public SignatureUsePresenter createPresenter() {
        return new SignatureUsePresenter(this);
    }

    @Override
    public void setBuyRecord(List<SignatureBuy> buyList) {

    }

    @Override
    public void setUseRecord(List<SignatureUse> useList) {

    }
}
