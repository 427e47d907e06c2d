/*
 * Screen for adding a participant to a signature: it reads its settings from the launching
 * intent's extras, then puts either the personal or the company form fragment into its single
 * container. initView depends on setTitleBar having run first. If it has not, every field keeps
 * its default and the personal form is shown with null arguments.
 */
package com.garrerix.signature.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.garrerix.signature.R;
import com.garrerix.signature.event.AddUserSignEvent;
import com.garrerix.signature.ui.fragment.BusinessJoinFragment;
import com.garrerix.signature.ui.fragment.UserJoinFragment;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.entity.SignContactsBean;
import com.belratro.common.entity.SignatureVerifyBean;

import java.util.List;

public class AddUserSignActivity extends BaseActivity {


    /**
     * 0 selects the personal form and its title; any other value selects the company form.
     */
    private int mState;
    private SignatureVerifyBean mVerifyBean;
    private SignContactsBean mBean;
    private int mFrom;
    private List<AddUserSignEvent> mListData;

    @Override
    public int getLayout() {
        return R.layout.activity_add_user_sign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (mState == 0) {
            titleBar.setTitle("添加个人参与");
            UserJoinUI();
        } else {
            titleBar.setTitle("添加企业参与");
            BusinessJoinUI();
        }
    }

    @Override
    public void setTitleBar() {
        Bundle bundle;
        if (getIntent() == null) {
            bundle = null;
        } else {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            mState = bundle.getInt("state");
            mVerifyBean = (SignatureVerifyBean) bundle.getSerializable("verifyBean");
            // Only this key has a fallback, so a missing "from" gives 1, while a missing "state"
            // gives 0 and therefore the personal form.
            mFrom = bundle.getInt("from", 1);
            if (bundle.containsKey("contract")) {
                mBean = (SignContactsBean) bundle.getSerializable("contract");
            }
            // This key is read without a containsKey check, so the fragment gets a null list when
            // the extra is absent.
            mListData = (List<AddUserSignEvent>) getIntent().getExtras().getSerializable("listData");
        }
    }


    private void UserJoinUI() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so running this again swaps out the fragment already in fl_layout
        // instead of stacking a second form.
        beginTransaction.replace(R.id.fl_layout, UserJoinFragment.getInstance(mFrom, mBean, mVerifyBean, mListData));
        beginTransaction.commit();
    }

    private void BusinessJoinUI() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_layout, BusinessJoinFragment.getInstance(mFrom, mBean, mVerifyBean, mListData));
        beginTransaction.commit();
    }

}
