/*
 * Builds the three-tab pager once and keeps the tab titles in step with the server's unread
 * counts. initView asks the presenter for counts, and every ViolationMsgUpdateEvent asks again.
 * Each answer rewrites all three titles in getUnreadNumSuc. The fragment order, the titles array
 * and the counts array must match index by index. The other MvpView callbacks are left empty here.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.entity.JobNoticeEntity;
import com.garrerix.entity.MsgNoticeEntity;
import com.garrerix.entity.ViolationUnreadNumEntity;
import com.garrerix.event.ViolationMsgUpdateEvent;
import com.garrerix.mvp.ViolationMsgCovenant;
import com.garrerix.mvp.ViolationMsgPresenter;
import com.garrerix.ui.fragment.ViolationJobFragment;
import com.garrerix.ui.fragment.ViolationMsgFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * The butler's message screen (/app/violationMsg): announcements, violation notices and the rules notice in three
 * tabs, each tab title carrying its unread count, refreshed whenever a message is read.
 */
public class ViolationMsgActivity extends BaseMvpActivity<ViolationMsgPresenter> implements ViolationMsgCovenant.MvpView {
    /**
     * Also the base text each count is appended to; its length sets the loop bound and the
     * offscreen page limit.
     */
    private final String[] titles = {"公告", "违规", "法规"};
    private SlidingTabLayout stl_tab;

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_violation_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        stl_tab = findViewById(com.garrerix.R.id.stl_tab);
        ViewPager vp_pager = findViewById(com.garrerix.R.id.vp_pager);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The order of these fragments fixes which title and which count each tab shows.
        fragmentList.add(ViolationMsgFragment.getInstance(0));
        fragmentList.add(ViolationMsgFragment.getInstance(1));
        fragmentList.add(ViolationJobFragment.getInstance());
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        stl_tab.setViewPager(vp_pager);
        // A limit equal to the tab count keeps all three fragments alive while switching tabs.
        vp_pager.setOffscreenPageLimit(titles.length);
        mvpPresenter.getUnreadNum();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("消息通知");
    }

    @Override
    public ViolationMsgPresenter createPresenter() {
        return new ViolationMsgPresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Enabled through isRegisterEventBus; each posted update event triggers a fresh count request.
     */
    @Subscribe
    public void updateUnread(ViolationMsgUpdateEvent event) {
        mvpPresenter.getUnreadNum();
    }

    @Override
    public void getUnreadNumSuc(ViolationUnreadNumEntity entity) {
        // Counts are read in tab order: with 4 unread announcements and none elsewhere, the first
        // tab shows its title followed by "(4)" and the other two show plain titles.
        int[] counts = {entity.getAnnouncement_num(), entity.getOffending_num(), entity.getCanonical_num()};
        for (int i = 0; i < titles.length; i++) {
            stl_tab.getTitleView(i).setText(counts[i] > 0 ? titles[i] + "(" + counts[i] + ")" : titles[i]);
        }
    }

    @Override
    public void onGetButlerAnnouncementSuc(BasePage<MsgNoticeEntity> basePage, BaseModel<Object> model, boolean isSuc) {
    }

    @Override
    public void onGetButlerOffendingSuc(BasePage<MsgNoticeEntity> basePage, BaseModel<Object> model, boolean isSuc) {
    }

    @Override
    public void setButlerCanonical(JobNoticeEntity jobNoticeEntity) {
    }

    @Override
    public void butlerMessageReadSuc(MsgNoticeEntity messageReadEntity) {
    }
}
