/*
 * Hosts the company verification flow: one container shows a sequence of form fragments, and a
 * hint text view above it changes with each step. The companion injector sets findOrCreate, id and
 * the other package-level fields from routed extras. When findOrCreate is present, its company
 * data opens the edit form directly. Otherwise the presenter is asked whether the company
 * identified by id is already authenticated, and the answer comes back through the MvpView
 * callbacks. Events received by the Subscribe methods move the flow from one fragment to the next.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.entity.IsAuthEntity;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.BusinessAttestationCovenant;
import com.garrerix.signature.event.BusinessAttestationUIEvent;
import com.garrerix.signature.event.CompleteBusinessAttestationEvent;
import com.garrerix.signature.event.StartBusinessAttestationUIEvent;
import com.garrerix.signature.presenter.BusinessAttestationPresenter;
import com.garrerix.signature.ui.fragment.CompleteBusinessAttestationFragment;
import com.garrerix.signature.ui.fragment.EditBusinessAttestationFragment;
import com.garrerix.signature.ui.fragment.LawPersonBusinessAttestationFragment;
import com.garrerix.signature.ui.fragment.OCRBusinessAttestationFragment;
import com.garrerix.signature.ui.fragment.PersonBusinessAttestationFragment;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.FindOrCreateEntity;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class BusinessAttestationActivity extends BaseMvpActivity<BusinessAttestationPresenter> implements BusinessAttestationCovenant.MvpView,
        IBridgePictureBehavior {

    private TextView tv_title;
    /**
     * These fields are package-private so the router's injector in the same package can assign
     * them directly.
     */
    int state;
    String name;
    String id;
    int isCertifica;

    FindOrCreateEntity findOrCreate;

    /**
     * Returns 0 unless a router parser supplied a value.
     */
    public int getIsCertifica() {
        return isCertifica;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_business_attestation;
    }

    @Override
    public BusinessAttestationPresenter createPresenter() {
        return new BusinessAttestationPresenter(this);
    }

    @Override
    public void beforeSetView() {
        Bundle extras = getIntent().getExtras();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void setTitleBar() {
        titleBar.setTitle("企业认证");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // tv_title must be found before any step method runs, because each of them writes its hint
        // text into it.
        tv_title = findViewById(R.id.tv_title);
        // With a findOrCreate entity, the auth request is skipped and the entity's credit code,
        // company name, legal name, source and company id are copied into the license passed to
        // the edit step.
        if (findOrCreate == null) {
            Map<String, RequestBody> mapVerify = SignatureHttpUtils.isAuth(id);
            mvpPresenter.isAuth(mapVerify);
        } else {
            BusinessLicenseEntity businessLicenseEntity = new BusinessLicenseEntity();
            businessLicenseEntity.setType("");
            businessLicenseEntity.setRegisterNumber(findOrCreate.getCreditCode());
            businessLicenseEntity.setName(findOrCreate.getCompanyName());
            businessLicenseEntity.setLegalPerson(findOrCreate.getLegalName());
            businessLicenseEntity.setSource(findOrCreate.getSource());
            businessLicenseEntity.setCompanyId(findOrCreate.getCompanyId());
            editBusinessAttestationUI(businessLicenseEntity, "");
        }
    }

    /**
     * State 1 opens the OCR upload step, and state 2 opens the edit step with the license and type
     * carried by the event; any other state leaves the current fragment in place.
     */
    @Subscribe
    public void setStartUI(StartBusinessAttestationUIEvent businessAttestationUIEvent) {
        if (businessAttestationUIEvent.getState() == 1) {
            orcBusinessAttestationUI();
        }
        if (businessAttestationUIEvent.getState() == 2) {
            editBusinessAttestationUI(businessAttestationUIEvent.getBusinessLicense(), businessAttestationUIEvent.getType());
        }
    }

    /**
     * Any event of this type opens the legal-representative step, using the license and type it
     * carries.
     */
    @Subscribe
    public void setStateUI(BusinessAttestationUIEvent businessAttestationUIEvent) {
        lawPersonBusinessAttestationUI(businessAttestationUIEvent.getBusinessLicense(), businessAttestationUIEvent.getType());
    }

    @Subscribe
    public void completeBusinessAttestation(CompleteBusinessAttestationEvent event) {
        completeBusinessAttestationUI();
    }

    /**
     * 企业认证 orc
     */
    private void orcBusinessAttestationUI() {
        tv_title.setText("1.填写的信息仅用于完成本次认证，平台方不会留存或泄露，请放心填写。\n2.上传营业执照之后将自动识别");
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_layout, OCRBusinessAttestationFragment.getInstance(id));
        beginTransaction.commit();
    }

    /**
     * 企业认证 orc 编辑
     */
    private void editBusinessAttestationUI(BusinessLicenseEntity businessLicense, String type) {
        tv_title.setText("1.填写的信息仅用于完成本次认证，平台方不会留存或泄露，请放心填写。\n2.上传营业执照之后将自动识别");
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_layout, EditBusinessAttestationFragment.getInstance(id, businessLicense, type));
        beginTransaction.commit();
    }

    /**
     * 法人代表账号认证
     */
    private void lawPersonBusinessAttestationUI(BusinessLicenseEntity businessLicense, String type) {
        tv_title.setText(" 填写的信息仅用于完成本次认证，平台方不会留存或泄露，请放心填写。\n三证合一的企业无需填写组织机构代码");
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_layout, LawPersonBusinessAttestationFragment.getInstance(id, businessLicense, type));
        beginTransaction.commit();
    }

    /**
     * 填写信息认证
     */
    private void personBusinessAttestationUI() {
        tv_title.setText("填写的信息仅用于完成本次认证，平台方不会留存或泄露，请放心填写。");
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_layout, PersonBusinessAttestationFragment.getInstance(id));
        beginTransaction.commit();
    }

    /**
     * 企业认证完成页
     */
    private void completeBusinessAttestationUI() {
        tv_title.setText("填写的信息仅用于完成本次认证，平台方不会留存或泄露，请放心填写。");
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_layout, CompleteBusinessAttestationFragment.getInstance(id));
        beginTransaction.commit();
    }

    @Override
    public void onIsAuthSuc(boolean isSuccess, IsAuthEntity isAuthEntity) {
        if (isSuccess) {
            // An authenticated company goes straight to the legal-representative step with its id
            // code, name and legal name prefilled; a false status or a missing company starts at
            // the OCR step. When isSuccess is false, this method places no fragment at all.
            if (isAuthEntity.isStatus() && isAuthEntity.getCompany() != null) {
                //法人
                BusinessLicenseEntity businessLicenseEntity = new BusinessLicenseEntity();
                businessLicenseEntity.setRegisterNumber(isAuthEntity.getCompany().getIdCode());
                businessLicenseEntity.setName(isAuthEntity.getCompany().getName());
                businessLicenseEntity.setLegalPerson(isAuthEntity.getCompany().getLegalName());
                lawPersonBusinessAttestationUI(businessLicenseEntity, isAuthEntity.getCompany().getType());
            } else {
                orcBusinessAttestationUI();
            }
        }
    }

    @Override
    public void onIsHandleDealSuccess(BaseModel<Object> baseModel) {
        // The data is matched by its text form, so only a value whose toString reads "true" in any
        // letter case, such as "TRUE", re-runs the auth check; null, empty or any other text does
        // nothing.
        if (baseModel.getData() != null &&
                !TextUtils.isEmpty(baseModel.getData().toString())
                && Boolean.parseBoolean(baseModel.getData().toString())) {
            Map<String, RequestBody> mapVerify = SignatureHttpUtils.isAuth(id);
            mvpPresenter.isAuth(mapVerify);
        }
    }

    @Override
    public void onIsHandleDealFailure(BaseModel<Object> baseModel) {
        // Failures only show the server's message; the flow stays on the current step.
        showToast(baseModel.getMsg());
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // The picture selector's result is only logged here; the fragments that use the selector
        // are left to handle the chosen images.
        LoggerUtil.i("fbw", "onSelectFinish onSelectFinish  ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK closes this screen and passes RESULT_OK back to
        // its caller; every other result is handled only by the super call.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
