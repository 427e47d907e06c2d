/*
 * Shows a three-page onboarding pager that the user can only advance by tapping pages; a tap on
 * the last page records that the guide was seen, opens MainActivity and closes this screen.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.adapter.GuideAdapter;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.utils.SerializableSpTools;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    private ViewPager2 vp_pager;
    private GuideAdapter mAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vp_pager = findViewById(R.id.vp_pager);

        // Page images in display order; the click handler below treats index 2 as the last page,
        // so that bound and the number of images must stay in step.
        ArrayList<Integer> stringsDatas = new ArrayList<>();
        stringsDatas.add(com.garrerix.iresource.R.drawable.guide1);
        stringsDatas.add(com.garrerix.iresource.R.drawable.guide2);
        stringsDatas.add(com.garrerix.iresource.R.drawable.guide3);

        mAdapter = new GuideAdapter(stringsDatas);
        vp_pager.setAdapter(mAdapter);
        // Swiping is off, so pages change only through the click handler.
        vp_pager.setUserInputEnabled(false);

        mAdapter.setGuideOnClickListener(new GuideAdapter.GuideOnClickListener() {
            @Override
            public void onClick(int position) {
                if (position < 2) {
                    vp_pager.setCurrentItem(position + 1);
                } else {
                    SerializableSpTools.setGuide(true);
                    startActivity(MainActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    public void setTitleBar() {
    }
}
