/*
 * Shows the company's employee count and the validity end time, and splits the employee details
 * into two tabs, "套餐内含" and "额外购买". Each tab is a PersonnelCountDetailsFragment fed one list from
 * the loaded entity. The first result from the presenter builds the tabs and their fragments.
 * Later results reach the existing fragments as UpdatePersonnelCountListEvent posts instead. An
 * UpdatePersonnelIsLoadEvent only raises a flag, and the next onResume uses it to post a
 * CpyRefreshEvent and reload the data once.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.jalriren.company.R;
import com.jalriren.company.event.UpdatePersonnelCountListEvent;
import com.jalriren.company.event.UpdatePersonnelIsLoadEvent;
import com.jalriren.company.fragment.PersonnelCountDetailsFragment;
import com.jalriren.company.mvp.PersonnelCountDetailsContract;
import com.jalriren.company.mvp.PersonnelCountDetailsPresenter;
import com.garrerix.entity.PersonnelEmployeeInfoEntity;
import com.garrerix.entity.PersonnelEmployeePlusBean;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 员工人数详情
 */

public class PersonnelCountDetailsActivity extends BaseMvpActivity implements PersonnelCountDetailsContract.MvpView {
    public TextView tvNum;
    public TextView tvTime;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public String[] tabTitles;

    /**
     * Stays null until the first showEmployeeInfo, which uses it to tell whether the pager has
     * been built yet.
     */
    public ArrayList fragmentList;

    /**
     * Set by updateIsLoad and cleared by onResume, so each received event causes one reload.
     */
    public boolean mIsLoadEventBus = false;

    @Override
    public BasePresenter createPresenter() {
        PersonnelCountDetailsPresenter presenter = new PersonnelCountDetailsPresenter();
        // The view is attached before the presenter is returned, so the presenter's callbacks can
        // reach showEmployeeInfo.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returns true; updateIsLoad only receives events while the activity is registered with
        // EventBus.
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_personnel_count_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvNum = (TextView) findViewById(R.id.tv_num);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        RadiusTextView rtvCommit = (RadiusTextView) findViewById(R.id.rtv_commit);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_pager);

        // After the button is wired, the employee info is requested with the origin id from the
        // stored auth info, and the answer arrives in showEmployeeInfo.
        findViewById(R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/module_company/gainService");
            }

        });

        ((PersonnelCountDetailsPresenter) mvpPresenter).loadEmployeeInfo(SerializableSpTools.getAuthInfo().getOriginId());
    }

    @Override
    public void showEmployeeInfo(PersonnelEmployeeInfoEntity entity) {
        // An empty end time shows a blank label rather than the bare "有效期至：" prefix.
        tvTime.setText(TextUtils.isEmpty(entity.getEndTime()) ? "" : "有效期至：" + entity.getEndTime());
        // For example, a total of 12 is shown as "12人".
        tvNum.setText(String.format("%d人", entity.getTotal()));

        if (fragmentList == null) {
            tabTitles = new String[]{"套餐内含", "额外购买"};

            fragmentList = new ArrayList();
            List<PersonnelEmployeePlusBean> plus = entity.getPlus();
            PersonnelCountDetailsFragment fragment1 = new PersonnelCountDetailsFragment();
            // Each fragment gets its list under "list" and a "state" number: 1 for the plus list
            // and 2 for the appreciation list.
            fragment1.setArguments(new BundleBuilder().putSerializableList("list", plus).putInt("state", 1).create());
            fragmentList.add(fragment1);

            List<PersonnelEmployeePlusBean> appreciation = entity.getAppreciation();
            PersonnelCountDetailsFragment fragment2 = new PersonnelCountDetailsFragment();
            fragment2.setArguments(new BundleBuilder().putSerializableList("list", appreciation).putInt("state", 2).create());
            fragmentList.add(fragment2);

            // The tab layout is bound to the pager only after the adapter is set, so it can read
            // the two titles.
            viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles));
            tabLayout.setViewPager(viewPager);

            // With two pages and a limit of 2, both fragments stay alive when the user switches
            // tabs.
            viewPager.setOffscreenPageLimit(tabTitles.length);
            tabLayout.setCurrentTab(0);
        } else {
            // Empty lists are not posted, so a tab keeps showing its previous list when the new
            // one is empty.
            if (entity.getPlus().size() > 0) {
                // The number in the event matches the "state" the fragment was created with, which
                // tells the two tabs apart.
                EventBus.getDefault().post(new UpdatePersonnelCountListEvent(entity.getPlus(), 1));
            }

            if (entity.getAppreciation().size() > 0) {
                EventBus.getDefault().post(new UpdatePersonnelCountListEvent(entity.getAppreciation(), 2));
            }
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("员工人数详情");
        int color = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333);
        titleBar.i.setTextColor(color);
        titleBar.A(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a later resume without a new event does not
        // reload again.
        if (mIsLoadEventBus) {
            mIsLoadEventBus = false;
            EventBus.getDefault().post(new CpyRefreshEvent());
            ((PersonnelCountDetailsPresenter) mvpPresenter).loadEmployeeInfo(SerializableSpTools.getAuthInfo().getOriginId());
        }
    }

    @Subscribe
    public void updateIsLoad(UpdatePersonnelIsLoadEvent event){
        // Only records the request; the reload waits until this screen is resumed.
        mIsLoadEventBus = true;
    }
}
