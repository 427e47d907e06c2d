/*
 * Edits the user's email address, prefilled from the "email" extra. The title-bar save action
 * checks for an empty field and then sends a single-field edit through the presenter. Two
 * callbacks handle results: onSingleInfoEditSuc shows a toast, posts an update event and finishes,
 * while updateEmailResult stores its outcome in isUpdate. onBackPressed reads isUpdate to decide
 * whether to return the entered email.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.garrerix.R;
import com.garrerix.entity.SetDataEntity;
import com.garrerix.event.IsUpdateUserMessageEvent;
import com.garrerix.mvp.EmailSetCovenant;
import com.garrerix.mvp.EmailSetPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class EmailSetActivity extends BaseMvpActivity<EmailSetPresenter> implements EmailSetCovenant.MvpView {
    /**
     * Used only to prefill the field.
     */
    private String mEmail;
    private EditText mEtEmail;
    /**
     * Set only by updateEmailResult and read only by onBackPressed.
     */
    private boolean isUpdate;

    @Override
    public EmailSetPresenter createPresenter() {
        return new EmailSetPresenter(this);
    }

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mEmail = getIntent().getExtras().getString("email");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_email_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtEmail = findViewById(R.id.etEmail);
        // A missing or empty extra leaves the field blank.
        mEtEmail.setText(TextUtils.isEmpty(mEmail) ? "" : mEmail);

    }

    @Override
    public void onGetReplacePromptSuc(BaseModel<SetDataEntity> entity) {

    }

    @Override
    public void onSingleInfoEditSuc(BaseModel<Object> entity) {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        setResult(RESULT_OK);
        // Posts IsUpdateUserMessageEvent to any EventBus subscribers before closing.
        EventBus.getDefault().post(new IsUpdateUserMessageEvent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only a successful updateEmailResult makes this return the typed email; otherwise the
        // screen finishes without setting a result here.
        if (isUpdate) {
            //修改成功
            Intent intent = new Intent();
            intent.putExtra("email", mEtEmail.getText().toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("设置邮箱");
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Goes through onBackPressed so the same result handling applies.
                onBackPressed();
            }
        });
        titleBar.r("保存");
        titleBar.s(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC));
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String email = mEtEmail.getText().toString();
                // Empty input stops with a toast and sends no request; emptiness is the only check
                // made here.
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.toastLongMessage("请输入邮箱地址");
                    return;
                }
                if (mvpPresenter != null) {
                    // Sends the typed value under the key "email".
                    Map<String, RequestBody> requestBody = HttpUtils.getGeneralDataRequestBody("email", email);
                    mvpPresenter.singleInfoEdit(requestBody);
                }
            }
        });
    }

    @Override
    public void updateEmailResult(boolean result, String errorInfo) {
        // Stored so that a later back press knows the edit succeeded. On success the screen
        // finishes at once with an intent that carries no extras.
        isUpdate = result;
        if (!result) {
            ToastUtil.toastLongMessage(errorInfo);
        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
