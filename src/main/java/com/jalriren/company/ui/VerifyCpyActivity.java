/*
 * Runs a multi-step company verification flow by swapping step fragments into one container: the
 * business-license OCR step first, then a license check step, then a legal-person step. The steps
 * change through EventBus events that the subscriber methods here turn into fragment replacements,
 * each passing the userId field and, where present, the license entity as arguments. The final
 * result arrives in onActivityResult, where the presenter submits it and, on success, calls
 * onCallbackSuccess to post a refresh and close.
 */
package com.jalriren.company.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.jalriren.company.R;
import com.jalriren.company.convenant.VerifyCpyCovenant;
import com.jalriren.company.fragment.VerifyCheckFragment;
import com.jalriren.company.fragment.VerifyCheckOcrFragment;
import com.jalriren.company.fragment.VerifyCpyLegalPersonFragment;
import com.jalriren.company.presenter.VerifyCpyPresenter;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.company.VerifyCompanyUIEvent;
import com.belratro.common.entity.company.VerifyOcrUIEvent;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.utils.BundleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifyCpyActivity extends BaseMvpActivity implements VerifyCpyCovenant.MvpView {

    /**
     * Set by the router injection helper; if no value is supplied it stays null and each step
     * fragment gets a null id.
     */
    public String userId;
    public TextView titleText;

    @Override
    public final boolean isRegisterEventBus() {
        // Returns true because the @Subscribe handlers below receive step changes only if the
        // activity is registered.
        return true;
    }

    @Override
    public final BasePresenter createPresenter() {
        VerifyCpyPresenter mvpPresenter = new VerifyCpyPresenter();
        // Attaching the view lets the presenter reach onCallbackSuccess after submitting.
        mvpPresenter.attachView(this);
        return mvpPresenter;
    }

    @Override
    public final void onCallbackSuccess() {
        // Posts before closing so subscribers hear of the successful submission.
        EventBus.getDefault().post(new CpyRefreshEvent());
        finish();
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_verify_cpy;
    }

    @Override
    public final void initView(Bundle bundle) {
        titleText = findViewById(R.id.tv_title);
        orcBusinessAttestationUI();
    }

    @Override
    public final void setTitleBar() {
        titleBar.setTitleMainText("企业认证");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1005 is matched whatever the request code; its extras carry bizId, result
        // and msg for the presenter, and without extras nothing is submitted.
        if (resultCode == 1005) {
            if (data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("result");
                String msg = data.getExtras().getString("msg");
                String bizId = data.getExtras().getString("bizId");
                ((VerifyCpyPresenter) mvpPresenter).submitCertification(bizId, result, msg);
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // A successful request 1001 passes RESULT_OK on to this activity's own caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    public final void orcBusinessAttestationUI() {
        String title = "1.填写的信息仅用于完成本次认证，平台方不会留存或泄露，请放心填写。\n" +
                "2.上传营业执照之后将自动识别";
        titleText.setText(title);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new VerifyCheckOcrFragment();
        fragment.setArguments(new BundleBuilder().putString("id", userId).create());
        fragmentTransaction.replace(R.id.fl_layout, fragment);
        // replace drops whichever step fragment is showing, so returning to this step starts the
        // OCR form afresh.
        fragmentTransaction.commit();
    }

    /**
     * 营业执照
     */
    @Subscribe
    public void setStartUI(VerifyOcrUIEvent event) {
        // State 1 restarts at the OCR step, state 2 advances to the check step with the event's
        // license; any other state changes nothing.
        if (event.getState() == 1) {
            orcBusinessAttestationUI();
        }
        if (event.getState() == 2) {
            BusinessLicenseEntity businessLicense = event.getBusinessLicense();//营业执照实体类
            String type = event.getType();
            String title = "1.填写的信息仅用于完成本次认证，平台方不会留存或泄露，请放心填写。\n" +
                    "2.上传营业执照之后将自动识别";
            titleText.setText(title);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new VerifyCheckFragment();
            fragment.setArguments(AiAgentUtils.newBundleBuilder("id", userId, "type", type)
                    .putSerializable("businessLicense", businessLicense).create());
            fragmentTransaction.replace(R.id.fl_layout, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * 法人身份认证
     */
    @Subscribe
    public void setStateUI(VerifyCompanyUIEvent event) {
        BusinessLicenseEntity businessLicense = event.getBusinessLicense();//营业执照实体类
        String title = " 填写的信息仅用于完成本次认证，平台方不会留存或泄露，请放心填写。\n" +
                "三证合一的企业无需填写组织机构代码";
        titleText.setText(title);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new VerifyCpyLegalPersonFragment();
        // The license from the event is carried forward so the legal-person step receives it
        // alongside the id.
        fragment.setArguments(new BundleBuilder().putString("id", userId).putSerializable("businessLicense", businessLicense)
                .create());
        fragmentTransaction.replace(R.id.fl_layout, fragment);
        fragmentTransaction.commit();
    }
}
