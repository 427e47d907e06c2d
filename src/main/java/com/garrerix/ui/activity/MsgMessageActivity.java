/*
 * Hosts a MessageFragment in the layoutMessage container, passing fromType 1 and showBottomH false
 * as its arguments. The title bar setup and the click handler are empty.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrerix.R;
import com.garrerix.ui.fragment.MessageFragment;
import com.belratro.common.base.BaseActivity;

public class MsgMessageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.activity_msg_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", 1);
        bundle.putBoolean("showBottomH", false);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container instead of stacking a new one on
        // top. commit schedules the change rather than running it at once.
        transaction.replace(R.id.layoutMessage, fragment);
        transaction.commit();
    }

    @Override
    public void setTitleBar() {

    }

    @Override
    public void onClick(View view) {

    }
}
