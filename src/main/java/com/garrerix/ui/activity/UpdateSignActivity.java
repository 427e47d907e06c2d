/*
 * Lets the user edit a circle signature while a counter shows how many of 15 characters remain.
 * beforeSetView reads the current signature and a background URL from the launch extras, and
 * initView fills the input and counter. A text watcher then keeps the counter in step as the user
 * types. The Save action in the title bar sends the text and the unchanged background URL through
 * the presenter. On success it shows a toast, closes the screen and posts an
 * UpdateCircleMessageEvent carrying the text; on failure it shows the server message.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.garrerix.R;
import com.garrerix.event.UpdateCircleMessageEvent;
import com.garrerix.mvp.UpdateSignCovenant;
import com.garrerix.mvp.UpdateSignPresenter;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.EditTextUtils;
import com.belratro.common.utils.NoDoubleClickUtils;

import java.util.Map;

import kotlin.Unit;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UpdateSignActivity extends BaseMvpActivity<UpdateSignPresenter> implements UpdateSignCovenant.MvpView {

    private EditText et_text;

    private TextView tv_size;

    /**
     * Sent back unchanged with the new text in saveSign. It stays null if the screen was started
     * without extras.
     */
    private String mBgUrl;//背景

    private String mSignText;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras both fields stay null, and initView treats a null signature as empty.
        if (getIntent().getExtras() != null) {
            mBgUrl = getIntent().getExtras().getString("bgUrl");
            mSignText = getIntent().getExtras().getString("signText");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_sign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_text = findViewById(R.id.et_text);
        tv_size = findViewById(R.id.tv_size);

        et_text.setText(TextUtils.isEmpty(mSignText)?"":mSignText);

        // The counter shows 15 minus the text length. For example, "hello" shows 10 and an empty
        // signature shows 15.
        if (TextUtils.isEmpty(mSignText)){
            tv_size.setText("15");
        }else {
            tv_size.setText(String.valueOf((15 - mSignText.length())));
        }
        EditTextUtils.setTextWatcher(et_text, (s) -> updateSizeCount(s));
    }

    /**
     * Runs on every text change through the watcher. It measures the field with
     * CommonCalls.textLength rather than using s, and it returns null as the Unit the Kotlin
     * lambda expects.
     */
    Unit updateSizeCount(Editable s){
        int remainingLength = com.aliyun.auikits.aiagent.CommonCalls.textLength(et_text);
        tv_size.setText(String.valueOf( (15 - remainingLength)));
        return null;
    }

    @Override
    public void setTitleBar() {
        View view = View.inflate(this, R.layout.layout_action_send, null);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        RadiusTextView send = view.findViewById(R.id.rtv_send);
        send.setText(getString(com.garrerix.iresource.R.string.save));
        // A tap on the Save button in the title bar goes to saveSign.
        send.setOnClickListener(this::saveSign);
        titleBar.t(0);
        titleBar.y("更改签名");
        titleBar.i.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.C(18);
        titleBar.A(true);
        titleBar.c(titleBar.new ViewAction(view));
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    void saveSign(View v){
        // Repeated taps are ignored so the update request is not sent twice.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // Sends the current input together with the background URL captured in beforeSetView.
        Map<String, RequestBody> map = BusinessCircleHttpUtils.updateCircleSign(et_text.getText().toString(), mBgUrl);
        mvpPresenter.updateCircle(map);
    }

    @Override
    public UpdateSignPresenter createPresenter() {
        return new UpdateSignPresenter(this);
    }

    @Override
    public void onUpdateCircleSuccess(BaseModel<Object> baseModel) {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        finish();
        // Subscribers receive the saved signature text so they can show it without reloading.
        EventBus.getDefault().post(new UpdateCircleMessageEvent(et_text.getText().toString()));
    }

    @Override
    public void onUpdateCircleFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getMsg());
    }
}
