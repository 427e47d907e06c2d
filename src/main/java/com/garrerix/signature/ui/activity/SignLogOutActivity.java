/*
 * Takes a user through closing their signing account: a notice with an agreement checkbox, a
 * confirmation popup, a server-side check, identity verification on another screen and finally the
 * logout request. The notice page sits in a ViewStub that is inflated on first display, and its
 * text is filled when the presenter answers getNotice through setNotice. Presenter answers come
 * back through empDelCheckResult and onLogOutResult, and the verification screen returns through
 * onActivityResult under request code 1001. A successful logout ends in a popup whose only button
 * finishes the page with RESULT_OK.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.R;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.config.SignCreditBean;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SignLogOutPresenter;
import com.garrerix.signature.contract.SignLogoutCovenant;
import com.garrerix.signature.helper.RealDataHelper;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * function: Sign account cancellation page
 */
public class SignLogOutActivity extends BaseMvpActivity<SignLogOutPresenter> implements SignLogoutCovenant.MvpView {
    /**
     * Bodies of the two pages, each inflated at most once by setPageTitle.
     */
    private ViewStub mViewLogOutNotice, mViewBodyVerify;
    /**
     * Set only when the notice stub is inflated, which is why setNotice checks it for null.
     */
    private TextView mTvNotice;
    /**
     * Page ids passed to setPageTitle; mCurPage starts on the notice page.
     */
    private final int VIEW_STATUS_SAFE = 0;
    private final int VIEW_STATUS_SAFE_VERIFY = 1;
    private int mCurPage = VIEW_STATUS_SAFE;

    /**
     * Guards against inflating a stub twice, since ViewStub.inflate throws once the stub has been
     * replaced by its layout.
     */
    private boolean noticeInflate, bodyVerifyInflate;

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.activity_sign_logout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mViewLogOutNotice = findViewById(com.garrerix.signature.R.id.viewLogOutNotice);
        mViewBodyVerify = findViewById(com.garrerix.signature.R.id.viewBodyVerify);
        // Must run before getNotice so the notice view exists when the answer arrives. Otherwise
        // setNotice drops the text.
        setPageTitle(mCurPage);
        if (mvpPresenter != null) {
            mvpPresenter.getNotice();
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.sign_real_title));
        // The listener registered here routes to onBackPressed, which finishes without setting a
        // result, so the caller sees RESULT_CANCELED.
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public SignLogOutPresenter createPresenter() {
        return new SignLogOutPresenter(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Cancel the pop-up prompt box
     */
    private void confirmPop() {
        // Confirming starts the check through performLogOut, while an outside tap closes the popup
        // without any request.
        CustomMessagePopup popup = new CustomMessagePopup(SignLogOutActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "\u64cd\u4f5c\u63d0\u793a",
                "\u662f\u5426\u786e\u8ba4\u6ce8\u9500\u8d26\u53f7\uff1f");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setContentFontSize(14);
        popup.setCancelContent("\u518d\u60f3\u60f3");
        popup.setCancelColor(R.color.c_333333);
        popup.setConfirmColor(R.color.c_333333);
        popup.setConfirmContent("\u786e\u8ba4\u6ce8\u9500");
        popup.setOutSideDismiss(true);
        popup.setCustomMessageClick(view -> performLogOut(view));
        popup.showPopupWindow();
    }

    private void initBody() {
        View rtvLogoutBody = findViewById(com.garrerix.signature.R.id.rtvLogoutBody);
        rtvLogoutBody.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // No action
            }
        });
    }

    /**
     * Function: Notice of Sign Account Cancellation
     */
    private void initLogOutNotice() {
        mTvNotice = findViewById(com.garrerix.signature.R.id.tvNoticeContent);
        View rtvLogoutAccount = findViewById(com.garrerix.signature.R.id.rtvLogoutAccount);
        CheckBox checkBox = findViewById(com.garrerix.signature.R.id.cbCheck);
        // The checkbox must be ticked before the confirm popup appears. Otherwise only a toast is
        // shown.
        rtvLogoutAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u6ce8\u9500\u6761\u4ef6");
                    return;
                }
                confirmPop();
            }
        });
    }

    /**
     * Logout request processing
     */
    void performLogOut(View view) {
        if (mvpPresenter != null) {
            String userId = "";
            // Without a stored person bean the user id stays empty. Concatenating with "" turns
            // the id into text whatever its type.
            if (RealDataHelper.getInstance().getPersonBean() != null) {
                userId = "" + RealDataHelper.getInstance().getPersonBean().getUserId();
            }
            // Company id and name are passed empty, so only the user id identifies the account.
            // The answer arrives in empDelCheckResult.
            mvpPresenter.empCheckDel("", userId, "", 1);
        }
    }

    /**
     * After canceling, exit the page directly
     */
    void finishLogOut(View view) {
        // RESULT_OK tells the caller the account was closed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Response to closing pop-up
     */
    private static void dismissPopup(CustomMessagePopup popup, View view) {
        popup.dismiss();
    }

    /**
     * Pop up a window to inform about the successful cancellation
     */
    private void logOutFinishPop() {
        CustomMessagePopup popup = new CustomMessagePopup(SignLogOutActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "\u64cd\u4f5c\u63d0\u793a",
                "\u8d26\u53f7\u5df2\u6ce8\u9500\uff01");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setContentFontSize(14);
        popup.setCancelContent("\u518d\u60f3\u60f3");
        // Cancel is disabled and outside taps don't dismiss, so the confirm button, which calls
        // finishLogOut, is the only way out of this popup.
        popup.setEnableCancel(false);
        popup.setCancelColor(R.color.c_333333);
        popup.setConfirmColor(R.color.c_333333);
        popup.setConfirmContent("\u786e\u5b9a");
        popup.setOutSideDismiss(false);
        popup.setCustomMessageClick(view -> finishLogOut(view));
        popup.showPopupWindow();
    }

    /**
     * Set title
     */
    private void setPageTitle(int curPage) {
        // The page is recorded first so the visibility lines below follow the requested page.
        mCurPage = curPage;
        switch (curPage) {
            case VIEW_STATUS_SAFE:
                titleBar.y(getString(com.garrerix.iresource.R.string.sign_account_logout));
                // initLogOutNotice has to follow the inflate because the views it looks up exist
                // only after inflation.
                if (!noticeInflate) {
                    mViewLogOutNotice.inflate();
                    initLogOutNotice();
                    noticeInflate = true;
                }
                break;
            case VIEW_STATUS_SAFE_VERIFY:
                titleBar.y(getString(com.garrerix.iresource.R.string.sign_logout_body_title));
                if (!bodyVerifyInflate) {
                    mViewBodyVerify.inflate();
                    initBody();
                    bodyVerifyInflate = true;
                }
                break;
        }
        // After inflation, ViewStub.setVisibility applies to the inflated view, so only the active
        // page shows. A stub not yet inflated stays uninflated when set to GONE.
        mViewLogOutNotice.setVisibility(mCurPage == VIEW_STATUS_SAFE ? View.VISIBLE : View.GONE);
        mViewBodyVerify.setVisibility(VIEW_STATUS_SAFE_VERIFY == mCurPage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from verification submits the logout, with the request body
        // built by SignatureHttpUtils.
        if (requestCode == 1001&&resultCode==RESULT_OK) {
            // Verification passed, submit the logout
            Map<String, RequestBody> requestBodyMap = SignatureHttpUtils.onSignatureLogout();
            mvpPresenter.onLogOut(requestBodyMap);
        }
    }

    @Override
    public void onLogOutResult(boolean result) {
        // A false result shows nothing and leaves the page open.
        if (result) {
            //Func: Cancellation successful dialog box
            logOutFinishPop();
        }
    }

    @Override
    public void setNotice(ConfigEntity configEntity) {
        // Each level is null-checked and an empty value is ignored, so the notice view keeps its
        // current text.
        if (configEntity != null && configEntity.getSignature_cancellation_notice() != null) {
            SignCreditBean creditLevelBean = configEntity.getSignature_cancellation_notice();
            if (!TextUtils.isEmpty(creditLevelBean.getValue())) {
                if (mTvNotice != null) {
                    mTvNotice.setText(creditLevelBean.getValue());
                }
            }
        }
    }

    @Override
    public void empDelCheckResult(int result, String msg) {
        // Result 2 opens verification under 1001, and its RESULT_OK return submits the logout. Any
        // other value shows the blocking notice.
        if (result == 2) {
            // Verification required
            JumpUtil.Companion.jumpTo(this, "/module_signature/verifyWay", new BundleBuilder()
                    .create(), 1001);
            return;
        }
        onCheckContract(msg);
    }

    /**
     * Shows the notice that there are still tasks to transfer
     */
    public void onCheckContract(String msg) {
        // Falls back to a fixed escaped message when msg is null or empty. With cancel disabled,
        // the single button only closes the popup.
        CustomMessagePopup popup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "\u64cd\u4f5c\u63d0\u793a",
                TextUtils.isEmpty(msg) ? "\u5f53\u524d\u8fd8\u5b58\u5728\u672a\u8f6c\u4ea4\u7684\u4efb\u52a1\uff0c\u8bf7\u5c06\u4efb\u52a1\u8f6c\u4ea4\u540e\u5728\u8fdb\u884c\u6ce8\u9500" : msg);
        popup.setPopupGravity(Gravity.CENTER);
        popup.setEnableCancel(false);
        popup.setContentFontSize(14);
        popup.setConfirmContent("\u786e\u8ba4");
        popup.setCustomMessageClick(view -> dismissPopup(popup, view));
        popup.showPopupWindow();
    }
}
