package com.jalriren.company.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalriren.company.R;
import com.jalriren.company.adapter.FragmentTabViewPagerAdapter;
import com.jalriren.company.mvp.MsgNotifyCovenant;
import com.jalriren.company.mvp.MsgNotifyPresenter;
import com.jalriren.company.view.UnreadCountTextView;
import com.garrerix.entity.company.MsgNotifyListEntity;
import com.garrerix.entity.company.MsgNotifyTypeBean;
import com.garrerix.entity.company.MsgNotifyTypeEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Company message notifications (route /module_company/msgNotify, extra "userId"): one tab per
 * notification type, each a MsgNotifyFragment. "全部已读" marks every message of the shown type
 * read.
 */
public class MsgNotifyActivity extends BaseMvpActivity<MsgNotifyPresenter> implements MsgNotifyCovenant.MvpView {

    public String userId;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public UnreadCountTextView totalUnreadView;
    public final List<MsgNotifyTypeBean> types = new ArrayList<>();
    public final ArrayList<MsgNotifyFragment> fragments = new ArrayList<>();
    /** Set once something was read, so the company tab refreshes its badge when this closes. */
    public boolean changed;

    @Override
    public MsgNotifyPresenter createPresenter() {
        return new MsgNotifyPresenter(this);
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent().getExtras() != null) {
            userId = getIntent().getExtras().getString("userId");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_msg_notify;
    }

    @Override
    public void setTitleBar() {
        titleBar.setTitleMainText("消息通知");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.stl_tab);
        viewPager = findViewById(R.id.vp_pager);
        totalUnreadView = findViewById(R.id.uctv_read);
        findViewById(R.id.tv_clear).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (types.isEmpty()) {
                    return;
                }
                int index = viewPager.getCurrentItem();
                mvpPresenter.markAllRead(userId, String.valueOf(types.get(index).getId()));
            }
        });
        mvpPresenter.loadNoticeType(userId);
    }

    /**
     * Puts the count badge right after the title text; run after layout, when the text's width is
     * known.
     */
    public static void updateUnreadCount(TextView textView, UnreadCountTextView countView) {
        countView.setX(textView.getX() + textView.getWidth());
    }

    /** Called by a type's list after it loaded or a message was read. */
    public void setTypeUnread(MsgNotifyFragment fragment, int count) {
        int index = fragments.indexOf(fragment);
        TabLayout.Tab tab = index < 0 ? null : tabLayout.getTabAt(index);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView titleView = tab.getCustomView().findViewById(R.id.tv_title);
        UnreadCountTextView countView = tab.getCustomView().findViewById(R.id.uctv_read);
        countView.setUnreadCount(count);
        titleView.post(new MsgNotifyUpdateRunnable(this, titleView, countView, index, 0));
    }

    public void onMessageRead() {
        changed = true;
        mvpPresenter.loadNoticeType(userId);
    }

    @Override
    public void showMsgNoticeType(MsgNotifyTypeEntity entity) {
        totalUnreadView.setUnreadCount(entity == null ? 0 : entity.getUnreadNums());
        if (!types.isEmpty() || entity == null || entity.getList() == null) {
            return;
        }
        types.addAll(entity.getList());
        String[] titles = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            titles[i] = types.get(i).getName();
            fragments.add(MsgNotifyFragment.newInstance(userId, String.valueOf(types.get(i).getId())));
        }
        FragmentTabViewPagerAdapter adapter = new FragmentTabViewPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.titles = titles;
        adapter.fragments = fragments;
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_msg_notify_tab, tabLayout, false);
            ((TextView) tabView.findViewById(R.id.tv_title)).setText(titles[i]);
            ((UnreadCountTextView) tabView.findViewById(R.id.uctv_read)).setUnreadCount(0);
            tab.setCustomView(tabView);
        }
    }

    @Override
    public void showMsgNoticeList(List<MsgNotifyListEntity> infos, boolean request, BaseModel ioError) {
    }

    @Override
    public void onMsgRead() {
    }

    @Override
    public void onAllRead() {
        changed = true;
        int index = viewPager.getCurrentItem();
        if (index < fragments.size()) {
            MsgNotifyFragment.reload(fragments.get(index));
        }
        mvpPresenter.loadNoticeType(userId);
    }

    @Override
    public void onDestroy() {
        if (changed) {
            EventBus.getDefault().post(new CpyRefreshEvent());
        }
        super.onDestroy();
    }
}
