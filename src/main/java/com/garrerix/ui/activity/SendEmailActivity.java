/*
 * Lets the user enter an email address and sends the file content passed in by the caller to it,
 * in two steps through SendEmailPresenter. beforeSetView reads the file content and file ids from
 * the intent. onResume asks for the user's details, and onGetDetailInfoSuccess shows the bound
 * email row from the answer. Tapping send checks the address and calls getUploadUrl. The answer
 * arrives in onGetUploadUrl, which builds the send request. On success the file picker screen and
 * this screen are both closed.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.garrerix.entity.OrderUploadUrlsEntity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.SendEmailCovenant;
import com.garrerix.mvp.SendEmailPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SendEmailActivity extends BaseMvpActivity<SendEmailPresenter> implements SendEmailCovenant.MvpView {


    private String mFileContent;

    private EditText et_mail;
    private TextView tv_email;
    private TextView tv_bind;
    private ConstraintLayout cl_bind;

    private UserMessageEntity mUserMessageEntity;

    private List<String> mFileIds;

    /**
     * Second step of the send, called after getUploadUrl answers; the address is read from the
     * field again here, together with the content captured in beforeSetView.
     */
    @Override
    public void onGetUploadUrl(List<OrderUploadUrlsEntity> entity) {
        Map<String, RequestBody> map = HttpUtils.sendWorkOrder(et_mail.getText().toString(), mFileContent);
        mvpPresenter.sendWorkOrder(map);
    }

    private void initOnClick() {
        findViewById(com.garrerix.R.id.rtv_send).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The empty check runs before the format check, so a blank field gets its own
                // prompt instead of the invalid-email message.
                if (TextUtils.isEmpty(et_mail.getText().toString())) {
                    showToast("请输入邮箱地址");
                    return;
                }
                if (!RegexUtil.isEmail(et_mail.getText().toString())) {
                    showToast(getString(R.string.please_input_define_email));
                    return;
                }
                // Starts the two-step send; nothing is sent until onGetUploadUrl runs, and
                // mFileIds is still null if the intent carried no extras.
                mvpPresenter.getUploadUrl("", "", "0", mFileIds);
            }
        });

        tv_bind.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // mUserMessageEntity is set only by onGetDetailInfoSuccess, so it stays null until
                // a detail request returns data. With no bound email this opens the profile
                // screen; otherwise it copies the bound address into the field.
                if (mUserMessageEntity != null) {
                    if (mUserMessageEntity.getEmail().length() == 0) {
                        startActivity(UserMessageActivity.class);
                    } else {
                        et_mail.setText(mUserMessageEntity.getEmail());
                    }
                } else {
                    showToast("获取用户信息失败");
                }
            }
        });
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Runs before the layout is set; without extras both mFileContent and mFileIds stay null.
        if (getIntent().getExtras() != null) {
            mFileContent = getIntent().getExtras().getString("fileContent");
            mFileIds = (List<String>) getIntent().getExtras().getSerializable("fileIds");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_send_email;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_mail = findViewById(com.garrerix.R.id.et_mail);
        tv_email = findViewById(com.garrerix.R.id.tv_email);
        tv_bind = findViewById(com.garrerix.R.id.tv_bind);
        cl_bind = findViewById(com.garrerix.R.id.cl_bind);
        initOnClick();

    }

    /**
     * Details are requested on every resume, so coming back from UserMessageActivity after binding
     * an email refreshes the bind row.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getDetailInfo(map);
    }

    @Override
    public void onGetDetailInfoSuccess(BaseModel<UserMessageEntity> entity) {
        // Null data hides the whole bind row. Otherwise the button label follows the same
        // empty-email test the click handler uses: "select" when an email exists, "to bind" when
        // it does not.
        if (entity.getData() != null) {
            cl_bind.setVisibility(View.VISIBLE);
            mUserMessageEntity = entity.getData();
            if (mUserMessageEntity.getEmail().length() > 0) {
                tv_email.setText(mUserMessageEntity.getEmail());
                tv_bind.setText(getString(R.string.select));
                tv_bind.setVisibility(View.VISIBLE);
            } else {
                tv_email.setText(getString(R.string.nu_to_bind));
                tv_bind.setVisibility(View.VISIBLE);
                tv_bind.setText(getString(R.string.to_bind));
            }
        } else {
            cl_bind.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSendWorkOrderSuccess(BaseModel<Object> entity) {
        showToast("发送成功");
        // Also finishes any open SelectFileActivity, so the user does not land back on the file
        // picker.
        ActivityUtils.finishActivity(SelectFileActivity.class);
        finish();
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(R.string.send_email));
        titleBar.A(true);
    }

    @Override
    public SendEmailPresenter createPresenter() {
        return new SendEmailPresenter(this);
    }
}
