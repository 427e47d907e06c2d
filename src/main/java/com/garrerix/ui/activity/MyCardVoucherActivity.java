/*
 * Shows the user's card vouchers in a ViewPager tied to a tab strip. The pager's only page is a
 * MyCardVoucherFragment built with 0, and the tab strip is hidden. When a result for request code
 * 220 comes back, the activity posts an UpdateMyCardVoucherEvent on the default EventBus. On each
 * start it sends the parent layout's height to every voucher fragment after a short delay.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;
import com.garrerix.event.UpdateMyCardVoucherEvent;
import com.garrerix.ui.fragment.MyCardVoucherFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyCardVoucherActivity extends BaseMvpActivity {

    SlidingTabLayout stl_tab;
    ViewPager vp_pager;
    private String[] titles;
    /**
     * Holds the pages given to the adapter; onStart walks it to send the parent height.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private LinearLayout linearLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_my_card_voucher;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titles = new String[]{
                getString(com.garrerix.iresource.R.string.coupon_card),
                getString(com.garrerix.iresource.R.string.deduction_card),
        };
        stl_tab = findViewById(R.id.stl_tab);
        linearLayout = findViewById(R.id.parent_view);
        vp_pager = findViewById(R.id.vp_pager);

        fragmentList.add(MyCardVoucherFragment.getInstance(0));
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        vp_pager.setAdapter(adapter);
        stl_tab.setViewPager(vp_pager);
        // Keeps up to titles.length (2) pages alive on each side, so pages aren't destroyed when
        // they leave the screen.
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);
        stl_tab.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("我的卡券");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here; super has already handled them.
        if (requestCode == 220) {
            EventBus.getDefault().post(new UpdateMyCardVoucherEvent());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Waits 300 ms so the parent layout has time to be measured, since getHeight returns 0
        // before the first layout pass. It runs on every onStart, so the height is sent again each
        // time the screen comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof MyCardVoucherFragment) {
                        ((MyCardVoucherFragment) fragment).setParentHeight(linearLayout.getHeight());
                    }
                }
            }
        }, 300);
    }
}
