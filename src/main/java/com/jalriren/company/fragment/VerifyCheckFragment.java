/*
 * Reads the company id, entity type and any recognised licence from the arguments, and prefills
 * three editable fields from the licence. On submit, the trimmed values go to
 * VerifyCpyCompanyPresenter.verifyCompany, but only once every field is filled and the id is set.
 * The presenter answers through onAuthResult: a face url opens WebBodyActivity with request code
 * 1003; otherwise the edited values travel on in a VerifyCompanyUIEvent posted on EventBus. The
 * licence link instead posts a VerifyOcrUIEvent with state 1.
 */
package com.jalriren.company.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalriren.company.R;
import com.jalriren.company.convenant.VerifyCompanyCovenant;
import com.jalriren.company.presenter.VerifyCpyCompanyPresenter;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.signature.ui.activity.WebBodyActivity;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.company.VerifyCompanyUIEvent;
import com.belratro.common.entity.company.VerifyOcrUIEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * Second step of company verification: the company name, tax number and legal representative,
 * filled from the recognised licence and editable, are checked by the server. A passed check
 * either opens the face page the server returns or goes on to the legal-person step.
 */
public class VerifyCheckFragment extends BaseMvpFragment implements VerifyCompanyCovenant.MvpView {

    public String companyId;
    public String type;
    public BusinessLicenseEntity businessLicense;
    public EditText companyNameInput;
    public EditText taxNumInput;
    public EditText legalNameInput;

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // Without arguments all three stay null, so the fields start empty and a submit is refused
        // at the first empty field.
        if (getArguments() != null) {
            companyId = getArguments().getString("id");
            type = getArguments().getString("type");
            businessLicense = (BusinessLicenseEntity) getArguments().getSerializable("businessLicense");
        }
    }

    @Override
    public BasePresenter createPresenter() {
        VerifyCpyCompanyPresenter presenter = new VerifyCpyCompanyPresenter();
        // Attaching this fragment lets the presenter call back onAuthResult.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_verify_cpy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        companyNameInput = mView.findViewById(R.id.et_company_name);
        taxNumInput = mView.findViewById(R.id.et_business_num);
        legalNameInput = mView.findViewById(R.id.et_name);
        // With no licence, as on the manual path, the fields start empty for the user to type.
        if (businessLicense != null) {
            companyNameInput.setText(businessLicense.getName());
            taxNumInput.setText(businessLicense.getRegisterNumber());
            legalNameInput.setText(businessLicense.getLegalPerson());
        }
        mView.findViewById(R.id.tv_license).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Back to the licence upload step.
                VerifyOcrUIEvent event = new VerifyOcrUIEvent();
                event.setState(1);
                EventBus.getDefault().post(event);
            }
        });
        mView.findViewById(R.id.rtv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The checks run in screen order and stop at the first empty field with a toast
                // naming it; text of only spaces counts as empty.
                if (TextUtils.isEmpty(companyNameInput.getText().toString().trim())) {
                    showToast("请输入企业名称");
                    return;
                }
                if (TextUtils.isEmpty(taxNumInput.getText().toString().trim())) {
                    showToast("输入统一社会信用代码或营业执照注册号");
                    return;
                }
                if (TextUtils.isEmpty(legalNameInput.getText().toString().trim())) {
                    showToast("请输入法定代表人姓名");
                    return;
                }
                if (TextUtils.isEmpty(companyId)) {
                    showToast("企业id不能为空");
                    return;
                }
                ((VerifyCpyCompanyPresenter) mvpPresenter).verifyCompany(companyId,
                        companyNameInput.getText().toString().trim(),
                        taxNumInput.getText().toString().trim(),
                        legalNameInput.getText().toString().trim());
            }
        });
    }

    @Override
    public void onAuthResult(String url, boolean isFace) {
        // A failed check was already shown as a toast by the presenter.
        if (!isFace) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // The face page reports back to the host with result code 1005.
            getMyActivity().startActivityForResult(WebBodyActivity.class, 1003,
                    new BundleBuilder().putString("webUrl", url).putInt("fromType", 2).create());
            return;
        }
        // Reusing the received licence carries any other data it holds along; the three edited
        // fields overwrite the recognised values.
        BusinessLicenseEntity license = businessLicense != null ? businessLicense : new BusinessLicenseEntity();
        license.setName(companyNameInput.getText().toString().trim());
        license.setRegisterNumber(taxNumInput.getText().toString().trim());
        license.setLegalPerson(legalNameInput.getText().toString().trim());
        // type comes from the arguments and is null when none were given.
        license.setType(type);
        VerifyCompanyUIEvent event = new VerifyCompanyUIEvent();
        event.setBusinessLicense(license);
        EventBus.getDefault().post(event);
    }
}
