/*
 * Lets the signer pick between a face verification page and a signing password page, then runs the
 * chosen check through SignVerifyWayPresenter and reports the outcome to the caller as an activity
 * result. Launch extras are read in beforeSetView, before initView builds the view, so the
 * contract fields and existsPsd are set before any page is inflated. Each page lives in a ViewStub
 * that is inflated only the first time it is shown. The presenter calls back into the three result
 * methods. A successful check either opens a follow-up screen under request code 1001 or marks the
 * activity as verified, and either way the activity ends with RESULT_OK.
 */
package com.garrerix.signature.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.garrerix.iresource.R;
import com.garrerix.signature.contract.SignVerifyWayCovenant;
import com.garrerix.signature.contract.SignVerifyWayPresenter;
import com.garrerix.signature.helper.RealDataHelper;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

/**
 * 签署验证方式
 */
public class SignVerifyWayActivity extends BaseMvpActivity<SignVerifyWayPresenter> implements SignVerifyWayCovenant.MvpView {
    /**
     * Page ids passed to setPageTitle. These are separate from the 0/1 positions that checkSwitch
     * takes for the two selector rows.
     */
    private final int VERIFY_WAY_BODY = 1;
    private final int VERIFY_WAY_PSD = 2;
    private final int VERIFY_WAY_NO_PSD = 3;

    private String contractId;
    private String companyType;
    private String realName;
    /* 是否显示提交按钮 */
    private boolean showCommit;

    /**
     * Starts as VERIFY_WAY_BODY, so the face verification page is the first one shown.
     */
    private int mCurPage = 1;
    private ViewStub mVStubVerifyBody, mVStubPsd, mVStubNoPsd;
    private ImageView mIvBody, mIvPsd;
    private TextView mTvBody, mTvPsd;
    /**
     * Each flag is set once its stub is inflated, because a ViewStub can only be inflated once.
     */
    private boolean bodyInflate, psdInflate, noPsdInflate;
    private boolean isAreSign;

    @Override
    public void beforeSetView() {
        super.beforeSetView();

        // A missing intent or extras bundle leaves every field at its Java default; a missing key
        // falls back to an empty string or false.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        if (bundle != null) {
            contractId = bundle.getString("contractId", "");
            companyType = bundle.getString("companyType", "");
            realName = bundle.getString("realName", "");
            showCommit = bundle.getBoolean("showCommit", false);
            isAreSign = bundle.getBoolean("isSignAre", false);
        }
        // True only when a person bean exists and reports the flag value 1. This decides whether
        // the password row opens the entry page or the no-password page.
        existsPsd = null != RealDataHelper.getInstance().getPersonBean() && RealDataHelper.getInstance().getPersonBean().getIsSetSignPassword() == 1;
    }

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.page_sign_verify_way;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mVStubVerifyBody = findViewById(com.garrerix.signature.R.id.viewVerifyBody);
        mVStubPsd = findViewById(com.garrerix.signature.R.id.viewVerifyPsd);
        mVStubNoPsd = findViewById(com.garrerix.signature.R.id.viewVerifyNoPsd);

        mIvBody = findViewById(com.garrerix.signature.R.id.ivVerifyBody);
        mTvBody = findViewById(com.garrerix.signature.R.id.tvVerifyBody);
        mIvPsd = findViewById(com.garrerix.signature.R.id.ivVerifyPsd);
        mTvPsd = findViewById(com.garrerix.signature.R.id.tvVerifyPsd);

        findViewById(com.garrerix.signature.R.id.layoutBody).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                checkSwitch(0);
                setPageTitle(VERIFY_WAY_BODY);
            }
        });

        findViewById(com.garrerix.signature.R.id.layoutPsd).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                checkSwitch(1);
                // The same row leads to one of two pages: password entry when a signing password
                // is set, otherwise the no-password page.
                if (existsPsd) {
                    setPageTitle(VERIFY_WAY_PSD);
                } else {
                    setPageTitle(VERIFY_WAY_NO_PSD);
                }
            }
        });

        checkSwitch(0);
        // mCurPage is still 1 at this point, so this inflates and shows the face verification
        // page.
        setPageTitle(mCurPage);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(R.string.verify_way_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1001 covers both the face verification web page and the jump after a
        // password check. Only a RESULT_OK from there marks the activity verified.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            isVerifyBody = true;
            setResult(Activity.RESULT_OK);
        }

        // The activity closes after any returning screen, whether it succeeded or was cancelled.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Skips super and finishes directly, so the result is RESULT_OK only after a successful
        // verification. Otherwise the caller gets the default result.
        if (isVerifyBody) setResult(Activity.RESULT_OK);
        finish();
    }

    private boolean isVerifyBody;
    private boolean existsPsd;

    /**
     * Inflates the page on first use and runs its one-time listener setup, then hides the other
     * two pages. Example: pageIndex 2 inflates mVStubPsd once, then shows only that stub.
     */
    private void setPageTitle(int pageIndex) {
        mCurPage = pageIndex;

        switch (pageIndex) {
            case VERIFY_WAY_BODY:
                if (!bodyInflate) {
                    mVStubVerifyBody.inflate();
                    intiVerifyBody();
                    bodyInflate = true;
                }
                break;
            case VERIFY_WAY_PSD:
                if (!psdInflate) {
                    mVStubPsd.inflate();
                    initSetPsd();
                    psdInflate = true;
                }
                break;
            case VERIFY_WAY_NO_PSD:
                if (!noPsdInflate) {
                    mVStubNoPsd.inflate();
                    noPsdInflate = true;
                }
                break;
        }

        // After a ViewStub is inflated, Android applies setVisibility to the view it inflated.
        // Stubs that were never inflated are only set to GONE, which does not inflate them.
        mVStubVerifyBody.setVisibility(VERIFY_WAY_BODY == pageIndex ? View.VISIBLE : View.GONE);
        mVStubPsd.setVisibility(VERIFY_WAY_PSD == pageIndex ? View.VISIBLE : View.GONE);
        mVStubNoPsd.setVisibility(VERIFY_WAY_NO_PSD == pageIndex ? View.VISIBLE : View.GONE);
    }

    /**
     * Position 0 highlights the face row and position 1 the password row. The chosen row gets
     * check_selected with c_333333 text, and the other row gets check_selecte with c_999999 text.
     */
    private void checkSwitch(int position) {
        mIvBody.setImageResource(0 == position ? R.mipmap.check_selected : R.mipmap.check_selecte);
        mTvBody.setTextColor(ContextCompat.getColor(this, 0 == position ? com.dalrivia.module.ibase.R.color.c_333333 : com.dalrivia.module.ibase.R.color.c_999999));

        mIvPsd.setImageResource(1 == position ? R.mipmap.check_selected : R.mipmap.check_selecte);
        mTvPsd.setTextColor(ContextCompat.getColor(this, 1 == position ? com.dalrivia.module.ibase.R.color.c_333333 : com.dalrivia.module.ibase.R.color.c_999999));
    }

    private void initSetPsd() {
        EditText etPsdFirst = findViewById(com.garrerix.signature.R.id.etSignPsd);

        findViewById(com.garrerix.signature.R.id.rtvCommitPsd).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String psdFirst = etPsdFirst.getText().toString();
                // Only an empty field is rejected here; the password itself is checked by the
                // presenter, which answers through onPsdVerifyResult.
                if (TextUtils.isEmpty(psdFirst)) {
                    ToastUtils.showShort(SignVerifyWayActivity.this.getString(R.string.sign_sign_psd_hint));
                    return;
                }

                mvpPresenter.onPsdVerify(psdFirst);
            }
        });
    }

    private void intiVerifyBody() {
        final CheckBox mCbCheck = findViewById(com.garrerix.signature.R.id.cb_check);
        final CheckBox mCbServiceCheck = findViewById(com.garrerix.signature.R.id.cb_server_check);

        findViewById(com.garrerix.signature.R.id.rtvLogoutBody).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both consent boxes must be ticked, the first one checked first, before any
                // verification request is made.
                if (!mCbCheck.isChecked()) {
                    ToastUtils.showShort(SignVerifyWayActivity.this.getString(R.string.verify_body_label_1_alert));
                    return;
                }
                if (!mCbServiceCheck.isChecked()) {
                    ToastUtils.showShort(SignVerifyWayActivity.this.getString(R.string.verify_body_label_2_alert));
                    return;
                }
                // With no contract id this is a plain identity check. With a contract id the
                // request carries the contract and the isSignAre flag, and the answer comes back
                // through onSignVerifyBodyResult instead of onVerifyBodyResult.
                if (TextUtils.isEmpty(contractId)) {
                    if (mvpPresenter != null) mvpPresenter.onVerifyBody();
                } else {
                    if (mvpPresenter != null)
                        mvpPresenter.onSignVerifyBody(contractId, isAreSign);
                }
            }
        });

        findViewById(com.garrerix.signature.R.id.rv_agreement).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The base agreement URL gets a document selector appended: "7" here, and "2" plus
                // a privacy code for the privacy page below.
                startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "7", getString(R.string.verify_body_user_know), "", "", "", "", false, 0, true);
            }
        });

        findViewById(com.garrerix.signature.R.id.rv_privy).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + "2" + "&code=" + SerializableSpTools.getAppPrivacy(),
                        getString(R.string.verify_body_user_privy), "", "", "", "", false, 0, true);
            }
        });
    }

    @Override
    public SignVerifyWayPresenter createPresenter() {
        return new SignVerifyWayPresenter(this);
    }

    @Override
    public void onVerifyBodyResult(String url) {
        if (!TextUtils.isEmpty(url)) {
            // An empty URL silently does nothing. Otherwise the web page is opened under 1001, so
            // its RESULT_OK is caught in onActivityResult.
            startActivityForResult(WebBodyActivity.class, 1001, new BundleBuilder()
                    .putString("webUrl", url)
                    .putInt("fromType", 1).create());
        }
    }

    @Override
    public void onSignVerifyBodyResult(String url, String contractId, boolean isSignAre) {
        if (!TextUtils.isEmpty(url)) {
            // Passes showCommit as true regardless of the value this activity received.
            startActivityForResult(WebBodyActivity.class,1001, new BundleBuilder()
                    .putString("contractId", contractId)
                    .putString("companyType", companyType)
                    .putString("realName", realName)
                    .putBoolean("isSignAre", isSignAre)
                    .putString("webUrl", url)
                    .putBoolean("showCommit", true).create());
        }
    }

    @Override
    public void onPsdVerifyResult(boolean isSuccess) {
        if (isSuccess) {
            // With a contract, success moves on to the signing page, passing 1001, the value
            // onActivityResult checks. Without a contract, the activity marks itself verified and
            // returns through onBackPressed, which sets RESULT_OK.
            if (!TextUtils.isEmpty(contractId)) {
                JumpUtil.Companion.jumpTo(this, "/module_signature/doc/areActivity", new BundleBuilder()
                        .putString("contractId", contractId)
                        .putString("companyType", companyType)
                        .putString("realName", realName)
                        .putBoolean("isSign", true)
                        .putBoolean("isSignAre", isAreSign)
                        .putBoolean("showCommit", showCommit).create(), 1001);
            } else {
                isVerifyBody = true;
                onBackPressed();
            }
        }
    }
}
