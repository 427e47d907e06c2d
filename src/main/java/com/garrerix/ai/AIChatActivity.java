/*
 * Hosts the AI chat screen. It sets up the title bar with back and report buttons, then places an
 * AIChatFragment into the layout container. Half a second after start it shows a bottom alert
 * popup, unless the stored "ai_call_remind" flag is true. On each resume it forwards to the
 * fragment's onResumeSwitch. Its @Subscribe handler puts the non-empty text of a FadeContentEvent
 * into the fade-in text view.
 */
package com.garrerix.ai;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.garrerix.R;
import com.garrerix.event.FadeContentEvent;
import com.garrerix.ui.activity.ChatComplaintActivity;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;
import com.belratro.common.widget.BottomAiAlertPopup;
import com.belratro.common.widget.fadeintext.FadeInTextView;

import org.greenrobot.eventbus.Subscribe;

public class AIChatActivity extends BaseActivity {

    /**
     * Assigned only in addFragment, so it is null until initView has run.
     */
    private AIChatFragment mChatFragment;
    FadeInTextView mFadeInTextView;

    @Override
    public int getLayout() {
        return R.layout.activity_ai_chat;
    }


    @Override
    public void setTitleBar() {
        SoftKeyboardFixerForFullscreen.assistActivity(this);

        titleBar.setTitle(getString(com.garrerix.iresource.R.string.ai_title));

        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_ffffff));
        titleBar.setLeftIcon(ContextCompat.getDrawable(this, com.belratro.common.R.drawable.ic_app_back));

        findViewById(R.id.ivBackBtn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Sends the back arrow through onBackPressed, so it behaves the same as the system
                // back key.
                onBackPressed();

            }
        });
        findViewById(R.id.tvReport).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The only data handed to the complaint screen is the integer 3 under the key
                // "from".
                startActivity(ChatComplaintActivity.class, new BundleBuilder().putInt("from", 3).create());
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mFadeInTextView = findViewById(R.id.tv_fade);
        addFragment(savedInstanceState);

        // Defaults to false, so the popup is scheduled on every visit until something stores true
        // under this key; this class never writes it.
        boolean dialogClick = SPUtils.getInstance("").getBoolean("ai_call_remind", false);
        if(!dialogClick){
            // Waits 500 ms before showing the popup, using a Handler on the looper of the thread
            // that calls initView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAlertPop();
                }
            },500);
        }


    }


    private void showAlertPop() {
        //显示
        BottomAiAlertPopup bottomAiAlertPopup = new BottomAiAlertPopup(this);
        // Lets a tap outside close the popup; bgAlpha is applied before show so the backdrop
        // change appears together with the popup.
        bottomAiAlertPopup.setOutsideDismiss(true);
        bottomAiAlertPopup.bgAlpha();
        bottomAiAlertPopup.show();
    }






    @Override
    public boolean isDispatchTouchHideSoftInput() {
        return false;
    }


    public void addFragment(Bundle savedInstanceState) {
        //消息列表
         mChatFragment = new AIChatFragment();
        // savedInstanceState is null on a fresh launch, so in that case the fragment gets null
        // arguments.
        mChatFragment.setArguments(savedInstanceState);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in layout_replace; commit is asynchronous, so the
        // fragment is not attached yet when this method returns.
        fragmentTransaction.replace(R.id.layout_replace, mChatFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a resume that arrives before addFragment has created the fragment.
        if(mChatFragment!=null){
            mChatFragment.onResumeSwitch();
        }
    }


    @Subscribe
    public void setGroupNum(FadeContentEvent event) {
        // A null event or empty content is ignored, and the text already shown stays.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getContent())) {
                String content = event.getContent();

                mFadeInTextView.setText(content);// 设置文字
            }
        }

    }

}
