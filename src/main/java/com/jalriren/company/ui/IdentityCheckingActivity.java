/*
 * Collects a text entry, submits it with the stored origin id through the presenter, and then acts
 * on the state passed in the launching intent. It either sends a further refuse or revoke request
 * or continues to the signature document screen. beforeSetView reads userId, contractId,
 * companySign and signState from the extras. Without extras these keep their defaults, which leads
 * to the continue-signing branch. showAuthSuccess and showUndoSuccess each post SignCompleteEvent,
 * show a toast and close.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalriren.company.R;
import com.jalriren.company.mvp.IdentityCheckingCovenant;
import com.jalriren.company.mvp.IdentityCheckingPresenter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.SignCompleteEvent;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

import org.greenrobot.eventbus.EventBus;

public class IdentityCheckingActivity extends BaseMvpActivity implements IdentityCheckingCovenant.MvpView, View.OnClickListener {
    public EditText contentInput;
    public String userId;
    public String contractId;
    public int companySign;
    public int signState; //1:拒绝签字;2:撤销合同;其他:继续签字

    @Override
    public final void beforeSetView() {
        super.beforeSetView();

        // Without extras, every field keeps its default: null for the strings and 0 for the ints.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        userId = getIntent().getExtras().getString("userId");
        String source = getIntent().getExtras().getString("source");
        contractId = getIntent().getExtras().getString("contractId");
        // Both values are read with getInt, so a missing key gives 0. For companySign that counts
        // as not a company signature, and for signState it means continue signing.
        companySign = getIntent().getExtras().getInt("isCompanySign");
        signState = getIntent().getExtras().getInt("state");

    }

    @Override
    public final BasePresenter createPresenter() {
        IdentityCheckingPresenter identityCheckingPresenter = new IdentityCheckingPresenter();
        identityCheckingPresenter.attachView(this);
        return identityCheckingPresenter;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_identity_checking;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        contentInput = findViewById(R.id.et_text);
        findViewById(R.id.tv_commit).setOnClickListener(this);

    }

    @Override
    public final void setTitleBar() {
        titleBar.y("身份验证");
    }

    @Override
    public final void showRefuseSuccess() {
        // Dispatches on signState. Values 1 and 2 each issue a further presenter request and leave
        // the screen open. Any other value opens the signature document with isSign and isSignAre
        // set, and is_companySign true only when companySign is 1, then closes.
        if (signState == 1) {
            ((IdentityCheckingPresenter) mvpPresenter).submitIdentityCheck(userId, contractId);
            return;
        }
        if (signState == 2) {
            ((IdentityCheckingPresenter) mvpPresenter).submitContractCheck(userId, contractId);
            return;
        }
        JumpUtil.Companion.jumpTo("/module_company/signatureDoc", new BundleBuilder().putBoolean("isSign", true).putString("userId", userId).putBoolean("is_companySign", companySign == 1).putString("contractId", contractId).putBoolean("isSignAre", true).create());
        finish();
    }

    @Override
    public final void showAuthSuccess() {
        // Any subscriber is told that signing finished before this screen closes. This method and
        // showUndoSuccess differ only in their toast text.
        EventBus.getDefault().post(new SignCompleteEvent());
        showToast("拒签成功");
        finish();
    }

    @Override
    public final void showUndoSuccess() {
        EventBus.getDefault().post(new SignCompleteEvent());
        showToast("撤销成功");
        finish();
    }

    @Override
    public void onClick(View v) {
        // The current text is sent as it is, including an empty entry, together with the stored
        // origin id.
        if (v.getId() == R.id.tv_commit) {
            ((IdentityCheckingPresenter) mvpPresenter).submitSignature(SerializableSpTools.getAuthInfo().getOriginId(), contentInput.getText().toString());
        }
    }
}
