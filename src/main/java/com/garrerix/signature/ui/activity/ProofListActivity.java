/*
 * Shows the evidence lists as five swipeable tabs, one ProofListFragment per tab, with tab indexes
 * 0 to 4 matching the titles "All", photo, audio, video and screen recording. The ViewPager and
 * the sliding tab strip are linked so that they stay in step.
 */
package com.garrerix.signature.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.signature.R;
import com.garrerix.signature.ui.fragment.ProofListFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ProofListActivity extends BaseActivity {

    private ViewPager vp_pager;
    private SlidingTabLayout stl_tab;
    private String[] titles;
    private List<Fragment> fragmentList=new ArrayList<>();
    @Override
    public void setTitleBar() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_proof_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titles= new String[]{"全部","拍照证据","录音证据","录像证据","录屏证据"};
        stl_tab=findViewById(R.id.stl_tab);
        vp_pager=findViewById(R.id.vp_pager);
        // Each fragment receives its tab index, so the loop count has to match the number of
        // titles.
        for (int i = 0; i < 5; i++) {
            fragmentList.add(ProofListFragment.getInstance(i));
        }
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(),fragmentList,titles));
        stl_tab.setViewPager(vp_pager);
        // A limit equal to the tab count keeps all five pages alive once they are created, so
        // switching tabs does not rebuild them.
        vp_pager.setOffscreenPageLimit(titles.length);
        stl_tab.setCurrentTab(0);
    }
}
