/*
 * Lets the user either create a company by name or recover one by an 18-character code. The mode
 * is fixed by the "mUiState" extra, which is read before the views are built. initView sets the
 * input length limit, adds a watcher that enables the action button, and fills the labels and
 * title bar for the chosen mode; the button then sends the text to the presenter. The presenter
 * answers through createCompanyResult, findOrCreateResult and applyJoinerResult, which either
 * finish with RESULT_OK, open a follow-up screen or show a popup. When a follow-up screen opened
 * with request code 1001 or 1002 returns RESULT_OK, this screen passes that result on to its own
 * caller.
 */
package com.garrerix.signature.ui.activity;

import app.strings.StringHelper;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.CreateFindCovenant;
import com.garrerix.signature.contract.CreateFindPresenter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.FindOrCreateEntity;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

/**
 * 新建企业or找回企业
 */
public class CreateOrFindCpyActivity extends BaseMvpActivity<CreateFindPresenter> implements CreateFindCovenant.MvpView {

    // 0: create a company, 1: find back a company
    private int mUiState = 0;

    private RadiusTextView btnTask;
    private EditText etContent;
    private TextView tvTypeLabel;
    private TextView tvFunInfo;

    /**
     * Holds whichever popup was built last, so applyJoinerResult can dismiss the join popup; each
     * popup method replaces it.
     */
    private CustomMessagePopup mCustomMessagePopup;

    @Override
    public int getLayout() {
        return R.layout.act_cpy_create_find;
    }

    @Override
    public CreateFindPresenter createPresenter() {
        return new CreateFindPresenter(this);
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Read here, before initView, because the length limit, labels and click handling all
            // branch on it; with no extras the screen stays in create mode 0.
            mUiState = getIntent().getExtras().getInt("mUiState", 0);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvFunInfo = findViewById(R.id.tvFunInfo);
        tvTypeLabel = findViewById(R.id.tvTypeLabel);
        etContent = findViewById(R.id.etContent);
        btnTask = findViewById(R.id.btnTask);
        // Create mode allows up to 30 characters for a name and find mode up to 18 for the code.
        // The filter cuts off longer input, so in find mode the watcher's exact-18 check can only
        // fail because the text is too short.
        InputFilter[] filters = {new InputFilter.LengthFilter(mUiState == 0 ? 30 : 18)};
        etContent.setFilters(filters);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides the button state, so whitespace-only input counts as
                // empty and keeps the button disabled. In find mode a code that trims to 17
                // characters leaves the button disabled, and at 18 it is enabled.
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    btnTask.getDelegate().i = ContextCompat.getColor(CreateOrFindCpyActivity.this,
                            com.dalrivia.module.ibase.R.color.c_40006EDC);
                    btnTask.setEnabled(false);
                } else if (mUiState == 1) {
                    // the code to find a company back must be exactly 18 characters long
                    int length = trim.length();
                    btnTask.getDelegate().i = ContextCompat.getColor(CreateOrFindCpyActivity.this,
                            length == 18 ? com.dalrivia.module.ibase.R.color.c_006EDC
                                    : com.dalrivia.module.ibase.R.color.c_40006EDC);
                    btnTask.setEnabled(length == 18);
                } else {
                    btnTask.getDelegate().i = ContextCompat.getColor(CreateOrFindCpyActivity.this,
                            com.dalrivia.module.ibase.R.color.c_006EDC);
                    btnTask.setEnabled(true);
                }
            }
        });

        if (mUiState == 0) {
            tvFunInfo.setText("1.创建企业并实名成功后，将生成对应企业名称的公章\n2.请确保输入的企业名称与营业执照上的名称一致");
            tvTypeLabel.setText("企业名称");
            btnTask.setText("创建企业");
            titleBar.r("找回企业");
            etContent.setHint("请输入企业名称");
            titleBar.s(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC));
            titleBar.v(16.0F);
            // In create mode the title bar gets an extra action that opens this same route in find
            // mode (mUiState 1) with request code 1001, so a successful recovery there also closes
            // this screen through onActivityResult.
            titleBar.p(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil
                            .Companion
                            .jumpTo(CreateOrFindCpyActivity.this,
                                    "/module_signature/createOrFindCpy",
                                    new BundleBuilder().putInt("mUiState", 1).create(),
                                    1001);
                }
            });
        } else {
            tvFunInfo.setText("当无法通过企业管理员管理企业时，才需要找回企业；找回企业后，您将成为企业唯一的管理员。");
            tvTypeLabel.setText("社会统一信用代码或营业执照注册号");
            etContent.setHint("请输入社会统一信用代码或营业执照注册号");
            btnTask.setText("下一步");
        }

        btnTask.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Create mode sends the text exactly as typed; find mode sends it trimmed, with an
                // empty first argument.
                if (mUiState == 0) {
                    mvpPresenter.cpyCreate(etContent.getText().toString());
                } else {
                    mvpPresenter.findOrCreate("", etContent.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void setTitleBar() {
        // The title text depends on the mode, which beforeSetView has already read.
        titleBar.y(mUiState == 0 ? "新建企业" : "找回企业");
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK means the follow-up flow succeeded, and that result
        // is forwarded so this screen's caller sees the same outcome; any other result leaves the
        // screen open.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 企业创建结果
     *
     * @param entity SignCreateCompanyResult
     */
    @Override
    public void createCompanyResult(SignCreateCompanyResult entity) {
        // Status 1 with a non-empty company id counts as created and closes the screen with
        // RESULT_OK. Status 2 shows the join popup with the admin name. Any other status, or
        // status 1 without an id, leaves the screen as it is with no message.
        if (entity != null) {
            String id = entity.getCompanyId();
            LoggerUtil.i("fbw", "id == " + id);
            //创建企业成功
            if (!TextUtils.isEmpty(id) && entity.getStatus() == 1) {
                showToast("创建企业成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else if (entity.getStatus() == 2) {
                // The typed name, not an id from the result, is what the popup later passes to
                // applyJoinerCompany as companyId.
                applyJoinCompanyPopup(entity.getAdminName(), etContent.getText().toString());
            }
        }
    }

    @Override
    public void findOrCreateResult(FindOrCreateEntity entity) {
        // A null result is ignored with no feedback to the user.
        if (entity == null) return;
        repeatCertifica(entity);
    }

    /***
     * 已经注册的公司
     * @param companyId entity
     */
    private void repeatCertifica(FindOrCreateEntity companyId) {
        // Opens the attestation screen with the company id, the whole entity and isCertifica 0;
        // request code 1002 routes its success back through onActivityResult.
        JumpUtil.Companion.jumpTo(CreateOrFindCpyActivity.this, "/module_signature/businessAttestation", new BundleBuilder().putString("id", companyId.getCompanyId()).putSerializable("findOrCreate", companyId).putInt("isCertifica", 0).create(), 1002);
    }

    public void noVerifyCompany() {
        // Builds a popup with the cancel action disabled; its confirm click goes to
        // confirmNoVerify, which closes the screen with RESULT_OK.
        mCustomMessagePopup = new CustomMessagePopup(CreateOrFindCpyActivity.this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                "提示",
                "当前企业还未认证，无需找回，如需创建请返回创建企业");
        mCustomMessagePopup.setContentFontSize(14);
        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
        mCustomMessagePopup.setEnableCancel(false);
        mCustomMessagePopup.setConfirmContent("确定");
        mCustomMessagePopup.setCustomMessageClick(view -> confirmNoVerify(view));
        mCustomMessagePopup.showPopupWindow();
    }

    public void applyJoinCompanyPopup(String adminName, final String companyId) {
        // The message puts adminName between two fixed strings. Only the confirm click is wired
        // here, to applyJoinCompany with the captured companyId.
        mCustomMessagePopup = new CustomMessagePopup(CreateOrFindCpyActivity.this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "提示",
                StringHelper.concatThree(
                        "当前的企业已被",
                        adminName,
                        "实名，可联系对方邀请加入企业或点击申请加入企业"
                ));
        mCustomMessagePopup.setContentFontSize(14);
        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
        mCustomMessagePopup.setCancelContent("暂不加入");
        mCustomMessagePopup.setConfirmContent("申请加入企业");
        mCustomMessagePopup.setCustomMessageClick(view -> applyJoinCompany(companyId, view));
        mCustomMessagePopup.showPopupWindow();
    }

    void applyJoinCompany(String companyId, View view) {
        // Skips the request when the presenter is not set, so nothing further happens and the
        // popup stays up.
        if (mvpPresenter != null) {
            mvpPresenter.applyJoinerCompany(companyId);
        }
    }


    private void confirmNoVerify(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 申请加入企业
     */
    @Override
    public void applyJoinerResult(boolean entity) {
        // The popup is dismissed whatever the outcome; on false the screen stays open with no
        // message.
        if (mCustomMessagePopup != null) {
            mCustomMessagePopup.dismiss();
        }
        //申请加入企业
        if (entity) {
            if (mCustomMessagePopup != null && mCustomMessagePopup.isShowing()) {
                mCustomMessagePopup.dismiss();
            }
            // The result is set before finish so the caller receives RESULT_OK, and the toast is
            // shown after the screen starts closing.
            setResult(Activity.RESULT_OK);
            finish();
            ToastUtils.showShort("已申请，等待企业管理员审核");
        }
    }

    @Override
    public void onBackPressed() {
        // Back only calls finish, so unless a result was set earlier the caller gets Android's
        // default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
