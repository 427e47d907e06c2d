/*
 * Opens a full-screen LawTeamFragment inside layoutLawKnow. The fragment's arguments set fromType
 * to 1 and showBottomH to false. The title bar and the click handler are empty, so all content and
 * interaction come from the fragment.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrerix.R;
import com.garrerix.ui.fragment.LawTeamFragment;
import com.belratro.common.base.BaseActivity;

public class LawTeamActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.activity_law_konw;
    }

    @Override
    public void setTitleBar() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FragmentManager manager = getSupportFragmentManager();
        LawTeamFragment fragment = new LawTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", 1);
        bundle.putBoolean("showBottomH", false);
        fragment.setArguments(bundle);
        FragmentTransaction ft = manager.beginTransaction();
        // replace rather than add, so the container holds only this fragment when the transaction
        // commits.
        ft.replace(R.id.layoutLawKnow, fragment);
        ft.commit();
    }

    @Override
    public void onClick(View view) {

    }
}
