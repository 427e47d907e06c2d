/*
 * Result screen set up from the "state" and "title" intent extras. State 1 hides ll_pay and shows
 * the entrust-case button, while states 2 and 3 do the reverse; both cases set the title. Main and
 * entrust-case buttons open MainActivity, and rtv_use closes the screen only in state 3.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.belratro.common.base.BaseActivity;

public class SuccessTipsActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout ll_pay;
    RadiusTextView rtv_entrust_case;
    TextView tv_title;
    private  int mState;
    private String mTitle;

    @Override
    public void beforeSetView() {
        // Without extras, mState stays 0 and mTitle stays null, so setState changes nothing and
        // the layout keeps its defaults.
        if (getIntent().getExtras() != null) {
            mState = getIntent().getExtras().getInt("state");
            mTitle = getIntent().getExtras().getString("title");
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_success_pay;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ll_pay=findViewById(R.id.ll_pay);
        rtv_entrust_case=findViewById(R.id.rtv_entrust_case);
        tv_title=findViewById(R.id.tv_title);
        findViewById(R.id.rtv_main).setOnClickListener(this);
        findViewById(R.id.rtv_entrust_case).setOnClickListener(this);
        findViewById(R.id.rtv_use).setOnClickListener(this);
        // Must follow the findViewById calls, because setState uses the views they assign.
        setState();
    }

    @Override
    public void setTitleBar() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.rtv_main||v.getId()==R.id.rtv_entrust_case){
            startActivity(MainActivity.class);
        }else if(v.getId()==R.id.rtv_use){
            // In every other state this button does nothing.
            if(mState==3){
                onBackPressed();
            }
        }
    }

    public void setState(){
        // Any state other than 1, 2 or 3 leaves visibility and title untouched.
        if(mState==1){
            ll_pay.setVisibility(View.GONE);
            rtv_entrust_case.setVisibility(View.VISIBLE);
            tv_title.setText(mTitle);
        }else if(mState==2||mState==3){
            ll_pay.setVisibility(View.VISIBLE);
            rtv_entrust_case.setVisibility(View.GONE);
            tv_title.setText(mTitle);
        }
    }
}
