/*
 * Shows six guide images in a ViewPager2 that the user can only move through by tapping. Swiping
 * and the back key are both disabled. A tap on any page but the last opens the next page. A tap on
 * the last page records that the guide has been seen for the current auth id and closes the
 * activity.
 */
package com.jalriren.company.ui;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.jalriren.company.R;
import com.jalriren.company.adapter.SignatureAdapter;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.utils.SerializableSpTools;

import java.util.ArrayList;

/**
 * @desc 签署中心引导页
 */
public class SignGuideActivity extends BaseActivity {
    public ViewPager2 viewPager;
    public SignatureAdapter adapter;

    @Override
    public final int getLayout() {
        return R.layout.activity_sign_guide;
    }

    @Override
    public final void setTitleBar() {

    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.vp_pager);
        // The order of these adds fixes the page order, so positions run from 0 to 5.
        ArrayList<Integer> imageIds = new ArrayList<>();
        imageIds.add(R.mipmap.ic_cpy_guide1);
        imageIds.add(R.mipmap.ic_cpy_guide2);
        imageIds.add(R.mipmap.ic_cpy_guide3);
        imageIds.add(R.mipmap.ic_cpy_guide4);
        imageIds.add(R.mipmap.ic_cpy_guide5);
        imageIds.add(R.mipmap.ic_cpy_guide6);
        adapter = new SignatureAdapter();
        adapter.imageIds = imageIds;
        viewPager.setAdapter(adapter);
        // Swiping is off, so the adapter's tap callback is the only way to change pages.
        viewPager.setUserInputEnabled(false);
        adapter.clickListener = new SignatureAdapter.GuideOnClickListener() {
            @Override
            public void onClick(int position) {
                // The limit 5 is the last position of the six images. For example, a tap at
                // position 4 opens page 5, while a tap at position 5 takes the else branch. If
                // images are added or removed, this number must change with them.
                if (position < 5) {
                    viewPager.setCurrentItem(position + 1);
                } else {
                    //记录已看过引导
                    SerializableSpTools.setShowCompanyGuide(SerializableSpTools.getAuthInfo().getId());
                    finish();
                }
            }
        };
    }

    /**
     * The empty body swallows the back key, so the only way out of the guide is the tap on the
     * last page.
     */
    @Override
    public final void onBackPressed() {
        //防止按返回键退出
    }
}
