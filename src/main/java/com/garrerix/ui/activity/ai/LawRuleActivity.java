/*
 * Hosts either a law-and-regulation list or a similar-case list in one fragment container, chosen
 * by the integer extra "state" read in beforeSetView. initView relies on that value to pick the
 * background, the header image and the fragment. setTitleBar replaces the title bar with a 30dp
 * search row. Pressing search on the keyboard posts the typed text as a LawRuleSearchEvent on the
 * default EventBus, so the activity never calls the fragment directly.
 */
package com.garrerix.ui.activity.ai;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.event.LawRuleSearchEvent;
import com.garrerix.ui.fragment.LawCaseListFragment;
import com.garrerix.ui.fragment.LawRuleListFragment;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.FragmentManagerUtils;

import org.greenrobot.eventbus.EventBus;

public class LawRuleActivity extends BaseMvpActivity {


    private EditText et_key;
    ImageView iv_img;
    RelativeLayout rl_bg;
    /**
     * Mode flag: 0, which is also the value when the intent carries no extras, shows the law list;
     * any other value shows the case list.
     */
    private int mState;

    @Override
    public void beforeSetView() {
        // Without extras mState keeps its default 0, so the screen falls back to the law list.
        if (getIntent().getExtras() != null) {
            mState = getIntent().getExtras().getInt("state");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_law_rule;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        iv_img = (ImageView) findViewById(R.id.iv_img);

        if (mState == 0) {
             rl_bg.setBackground(ContextCompat.getDrawable(this, R.mipmap.law_list_bg));
            iv_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.law_list_img));
            LawRuleUI();
        } else {
             rl_bg.setBackground(ContextCompat.getDrawable(this, R.mipmap.law_case_bg));
            iv_img.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.law_case_img));
            LawCaseUI();
        }

    }

    @Override
    public void setTitleBar() {
        titleBar.setBackground(null);
          // Height of the inflated search row: 30dp converted to pixels for the current screen
          // density.
          int mBarHeight = SizeUtils.dp2px(30);
        ViewGroup.MarginLayoutParams titleParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBarHeight);
        View viewTitleSearch = View.inflate(this, R.layout.layout_law_rule_title, null);
        viewTitleSearch.setLayoutParams(titleParams);

        titleBar
                .y(null)
                .t(0)
                .a(titleBar.new ViewAction(viewTitleSearch))
                .setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_00000000));


         // et_key is assigned only here, so the listener below and any later use of the field
         // depend on setTitleBar having run.
         et_key = viewTitleSearch.findViewById(R.id.et_key);
        et_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled: it posts the current text, which
                // may be empty, and returns true to consume the event. Other actions return false
                // so default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.getDefault().post(new LawRuleSearchEvent(et_key.getText().toString()));
                    return true;
                }
                return false;
            }
        });


        titleBar
                .m(ContextCompat.getDrawable(this, com.tencent.qcloud.tim.tuikit.live.R.drawable.white_back))
                .q(SizeUtils.dp2px(16))
        ;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; the screen sends no requests of its own.
        return null;
    }



    /**
     * 注册法律法规fragment
     */
    private void LawRuleUI() {
        FragmentManagerUtils.replace(R.id.fl_layout, getSupportFragmentManager(), LawRuleListFragment.getInstance());
    }

    /**
     * 注册类案参考fragment
     */
    private void LawCaseUI() {
        FragmentManagerUtils.replace(R.id.fl_layout, getSupportFragmentManager(), LawCaseListFragment.getInstance());
    }

}
