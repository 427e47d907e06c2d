/*
 * Hosts two fragments for one group, a phone-change form and a service-change form, in a single
 * container, and switches between them in response to ChangeTypeEvent. The group data and contract
 * type are read from the intent in beforeSetView before initView uses them. State 1 (the service
 * form) is only shown after the presenter's subject verification succeeds, so the requested state
 * is kept in mState until onSubjectVerificationSuc applies it. Other states switch at once.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.garrerix.R;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.mvp.ChangeMessageCovenant;
import com.garrerix.mvp.ChangeMessagePresenter;
import com.garrerix.signature.event.ChangeTypeEvent;
import com.garrerix.ui.fragment.ChangePhoneFragment;
import com.garrerix.ui.fragment.ChangeServiceFragment;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;

import org.greenrobot.eventbus.Subscribe;

/**
 * 变更信息
 */
public class ChangeMessageActivity extends BaseMvpActivity<ChangeMessagePresenter> implements ChangeMessageCovenant.MvpView {

    /**
     * Group passed as the serializable groupDetail extra. initView reads its chat group id, so it
     * must be present when the fragments are first created.
     */
    private GroupDetailEntity mGroupDetailEntity;
    private int mContractType;
    /**
     * Requested fragment state, kept so the verification callback can apply it later.
     */
    private int mState;
    private ChangePhoneFragment mChangePhoneFragment;
    private ChangeServiceFragment mChangeServiceFragment;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent().getExtras() != null) {
            mGroupDetailEntity = (GroupDetailEntity) getIntent().getExtras().getSerializable("groupDetail");
            mContractType = getIntent().getExtras().getInt("contract_type");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // After a recreation the fragment manager restores both fragments under their tags.
        // Reusing them avoids adding a second copy of each.
        mChangePhoneFragment = (ChangePhoneFragment) getSupportFragmentManager().findFragmentByTag("changePhone");
        mChangeServiceFragment = (ChangeServiceFragment) getSupportFragmentManager().findFragmentByTag("changeService");
        if (mChangePhoneFragment != null && mChangeServiceFragment != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An empty chat group id is passed to both fragments as an empty string.
        mChangePhoneFragment = ChangePhoneFragment.getInstance(TextUtils.isEmpty(mGroupDetailEntity.getChat_group_id()) ? "" : String.valueOf(mGroupDetailEntity.getChat_group_id()));

        mChangeServiceFragment = ChangeServiceFragment.getInstance(TextUtils.isEmpty(mGroupDetailEntity.getChat_group_id()) ? "" : String.valueOf(mGroupDetailEntity.getChat_group_id()), mContractType);

        // Both fragments share fl_layout, so visibility is controlled only with hide and show. The
        // phone form is visible first.
        transaction.add(R.id.fl_layout, mChangePhoneFragment, "changePhone");
        transaction.add(R.id.fl_layout, mChangeServiceFragment, "changeService");
        transaction.hide(mChangeServiceFragment);
        transaction.show(mChangePhoneFragment);
        transaction.commit();

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
    @Subscribe
    public void SelectChangeType(ChangeTypeEvent event) {
        mState = event.getState();
        // State 1 waits for subject verification before anything is shown. Any other state is
        // applied straight away.
        if (event.getState() == 1) {
            mvpPresenter.subjectVerification();
        } else {
            changeStateFragmentUI(mState);
        }
    }

    @Override
    public ChangeMessagePresenter createPresenter() {
        return new ChangeMessagePresenter(this);
    }

    /**
     * 0 shows the phone form and 1 shows the service form. Any other value hides both.
     */
    private void changeStateFragmentUI(int state) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (state == 0) {
            transaction.hide(mChangeServiceFragment);
            transaction.show(mChangePhoneFragment);
        } else if (state == 1) {
            transaction.hide(mChangePhoneFragment);
            transaction.show(mChangeServiceFragment);
        } else {
            transaction.hide(mChangePhoneFragment);
            transaction.hide(mChangeServiceFragment);
        }
        transaction.commit();
    }

    @Override
    public void onSubjectVerificationSuc() {
        changeStateFragmentUI(mState);
    }

    @Override
    public void setTitleBar() {
        titleBar.setTitle("变更信息");
        SoftKeyboardFixerForFullscreen.assistActivity(this);
    }
}
