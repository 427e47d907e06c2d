/*
 * Shows the notice for one proof type and makes the first start tap go through a reminder dialog.
 * initView reads "proveType", sets the title bar action to call the presenter's jumpFunction with
 * code 0, labels the start button and requests the notice text. A start tap while isReadRemind is
 * false asks the presenter for the balance. setBalance then shows the dialog with that count and
 * 60 as its wait value. Confirming the dialog sets the flag, jumps with mType and the verify bean,
 * and finishes this activity.
 */
package com.garrerix.signature.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.entity.SaveProofCountEntity;
import com.garrerix.signature.ProofUtils;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.ProveInformCovenant;
import com.garrerix.signature.contract.ProveInformPresenter;
import com.garrerix.signature.ui.dialog.ProveCusRemindDialog;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.dialog.bottomdialog.BaseDialogFragment;
import com.belratro.common.entity.ProveNoticeEntity;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 存证须知页面
 */
public class ProveInfoActivity extends BaseMvpActivity<ProveInformPresenter> implements ProveInformCovenant.MvpView {

    private TextView tvProveType;
    private TextView tvInform;
    /**
     * Also picks the texts: 3 uses the video strings, 2 the voice strings, and any other value the
     * screen strings.
     */
    private int mType = 1;

    /**
     * Set only by the reminder dialog's confirm callback.
     */
    private boolean isReadRemind = false;
    private SignatureVerifyBean mSignatureVerifyBean;
    /**
     * Last balance count, and 0 when the reply entity is null.
     */
    private int mCount = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_prove_infrom;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null)
            mType = getIntent().getExtras().getInt("proveType");
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_0C549D));

        titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
        titleBar.s(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        titleBar.r(getString(com.garrerix.iresource.R.string.prove_user_inform));
        titleBar.e(Gravity.END).getPaint().setFakeBoldText(true);
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mvpPresenter != null) {
                    Bundle bundle = new BundleBuilder()
                            .putInt("proveType", mType)
                            .create();
                    // Passes 0 as the jump code, with mType under "proveType".
                    mvpPresenter.jumpFunction(ProveInfoActivity.this, 0, bundle);
                }
            }
        });
        tvProveType = findViewById(R.id.tvProveType);
        tvInform = findViewById(R.id.tvInform);
        RadiusTextView recordStart = findViewById(R.id.recordStart);
        recordStart.setText(getString(mType == 3 ? com.garrerix.iresource.R.string.prove_record_start_video : mType == 2 ? com.garrerix.iresource.R.string.prove_record_start_voice : com.garrerix.iresource.R.string.prove_record_start_screen));

        recordStart.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The balance reply arrives in setBalance, which opens the reminder dialog.
                if (!isReadRemind) {//首次阅读
                    Map<String, RequestBody> map = SignatureHttpUtils.getAddid();
                    mvpPresenter.getBalance(map);
                }else {
                    if (mvpPresenter != null) {
                        // The bundle carries mType under "type" and mSignatureVerifyBean under
                        // "verifyBean". The bean is null when the intent did not carry one.
                        mvpPresenter.jumpFunction(ProveInfoActivity.this, mType, new BundleBuilder()
                                .putInt("type", mType)
                                .putSerializable("verifyBean", mSignatureVerifyBean)
                                .create());
                    }
                }
            }
        });

        if (mvpPresenter != null) {
            Map<String, RequestBody> param = ProofUtils.proveNotice(mType);
            mvpPresenter.getProveInform(param);
        }

    }

    /**
     * remaining and waitTime are handed to ProveCusRemindDialog unchanged. The confirm callback
     * sets the flag, jumps, then finishes this activity.
     */
    private void showReceipts(int remaining, int waitTime) {
        ProveCusRemindDialog proveInfoDialog = new ProveCusRemindDialog(remaining, waitTime, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                isReadRemind = true;
                if (mvpPresenter != null) {
                    mvpPresenter.jumpFunction(ProveInfoActivity.this, mType, new BundleBuilder()
                            .putInt("type", mType)
                            .putSerializable("verifyBean", mSignatureVerifyBean)
                            .create());
                }
                finish();
            }
        });
        BaseDialogFragment.Companion.showDialog(this, proveInfoDialog);
    }

    @Override
    public void resultProveInform(ProveNoticeEntity entity) {
        if (entity != null) {
            // When the server sends an empty title, the fallback notice title is chosen by mType
            // the same way as the button label.
            tvProveType.setText(TextUtils.isEmpty(entity.getTitle())
                    ? (getString(mType == 3 ? com.garrerix.iresource.R.string.prove_record_notice_video : mType == 2 ? com.garrerix.iresource.R.string.prove_record_notice_voice : com.garrerix.iresource.R.string.prove_record_notice_screen)) : entity.getTitle());

            if (entity.getContent() != null) {
                tvInform.setText(entity.getContent().getDesc());
                // Lets the TextView scroll its own long text.
                tvInform.setMovementMethod(new ScrollingMovementMethod());
            }
        }
    }

    @Override
    public ProveInformPresenter createPresenter() {
        return new ProveInformPresenter(this);
    }

    @Override
    public void setTitleBar() {
        // getSerializable returns null when "verifyBean" is absent, and that null is then passed
        // on in the jump bundles.
        if (getIntent().getExtras() != null)
            mSignatureVerifyBean = (SignatureVerifyBean)getIntent().getExtras().getSerializable("verifyBean");
    }

    @Override
    public void setBalance(SaveProofCountEntity entity) {
        // The dialog is shown even when the reply is null, with a count of 0.
        mCount = entity != null ? entity.getCount() : 0;
        showReceipts(mCount, 60);
    }
}
