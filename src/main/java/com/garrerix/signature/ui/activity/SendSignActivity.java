/*
 * Result screen shown after a signing step; its text, image and title depend on the integer state.
 * The router's autowired injector sets that state: 0 for a sent signature, 1 for finished
 * certification, 2 for a successful signature. initView binds the views and fills them through
 * UIState. Both the button and the title bar's back action route to onBackPressed. For states 0
 * and 2, leaving posts three refresh events before returning RESULT_OK.
 */
package com.garrerix.signature.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.event.SignCompleteEvent;
import com.belratro.common.event.SignSendSucEvent;
import com.belratro.common.listener.NoDoubleClickListener;

import org.greenrobot.eventbus.EventBus;

public class SendSignActivity extends BaseMvpActivity {
    //0，发起签署 1，完成认证 2，签署成功
    int state;
    private RadiusTextView rtv_commit;
    private ImageView iv_img;
    private TextView tv_content;

    /**
     * Any state other than 0, 1 or 2 leaves the layout's default content untouched.
     */
    private void UIState(){
        switch (state){
            case 0:
                setContent("返回签章首页",R.mipmap.re_sign,"已发起签署");
                break;
            case 1:
                setContent("返回",R.mipmap.complete_handle,"已完成认证");
                break;
            case 2:
                setContent("返回签章中心", R.mipmap.re_sign, "签署成功");
                break;
        }
    }

    private void setContent(String title,int drawId,String text){
        rtv_commit.setText(title);
        iv_img.setImageDrawable(ContextCompat.getDrawable(this,drawId));
        tv_content.setText(text);
    }

    @Override
    public void beforeSetView() {
        this.getIntent().getExtras();
    }

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.activity_send_sign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rtv_commit = (RadiusTextView) findViewById(com.garrerix.signature.R.id.rtv_commit);
        iv_img = (ImageView) findViewById(com.garrerix.signature.R.id.iv_img);
        tv_content = (TextView) findViewById(com.garrerix.signature.R.id.tv_content);
        UIState();
        initOnClick();
    }

    private void initOnClick(){
        rtv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setTitleBar() {
        if(state == 0 || state == 2){
            titleBar.y(state == 0 ?"发起签署" : "签署成功");
        } else{
            titleBar.y("个人认证");
        }

        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // States 0 and 2 notify listeners of sign completion, a sent signature and a company
        // refresh; other states only close.
        if(state == 0 || state == 2){
            EventBus.getDefault().post(new SignCompleteEvent());
            EventBus.getDefault().post(new SignSendSucEvent());
            EventBus.getDefault().post(new CpyRefreshEvent());
        }
        // RESULT_OK is set for every state, so a caller that started this screen for a result
        // always sees success.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
