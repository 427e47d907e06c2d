/*
 * Shows the invoice list as four swipeable tabs, first the not-yet-invoiced items and then three
 * InvoiceFragment tabs created with types 1 to 3, plus a title-bar action that opens
 * OpenBillActivity.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.ui.fragment.InvoiceFragment;
import com.garrerix.ui.fragment.NotInvoiceFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;

/**
 * Uses the MVP base without a presenter: createPresenter returns null and nothing here calls the
 * presenter.
 */
public class InvoiceListActivity extends BaseMvpActivity {

    SlidingTabLayout stl_tab;
    ViewPager vp_pager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;

    @Override
    public int getLayout() {
        return R.layout.activity_invoice_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Title order must match fragmentList: index 0 is NotInvoiceFragment and indexes 1 to 3
        // are InvoiceFragment types 1 to 3.
        titles = new String[]{
                this.getString(com.garrerix.iresource.R.string.not_invoicing),
                this.getString(com.garrerix.iresource.R.string.invoicing_ing),
                this.getString(com.garrerix.iresource.R.string.invoicing_already),
                this.getString(com.garrerix.iresource.R.string.rebut_already)
        };

        stl_tab = findViewById(R.id.stl_tab);
        vp_pager = findViewById(R.id.vp_pager);

        fragmentList.add(new NotInvoiceFragment());
        // The loop runs for i = 1, 2 and 3, filling the tabs after the first.
        for (int i = 1; i < 4; i++) {
            fragmentList.add(InvoiceFragment.getInstance(i));
        }

        FragmentViewPagerAdapter mAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        vp_pager.setAdapter(mAdapter);
        stl_tab.setViewPager(vp_pager);
        // A limit of 4 keeps all four pages retained rather than destroyed when they are off
        // screen.
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);

    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.invoicing_manage));
        titleBar.r("开票信息");
        titleBar.v(16.0F);
        titleBar.k.setTextColor(ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_3392FF));
        // NoDoubleClickListener wraps the click handler; onNoDoubleClick starts OpenBillActivity
        // with a plain intent and no extras.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(InvoiceListActivity.this, OpenBillActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
