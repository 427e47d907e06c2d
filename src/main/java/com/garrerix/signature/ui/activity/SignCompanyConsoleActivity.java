/*
 * Shows one company's console from the serializable "companyInfo" extra, which beforeSetView must
 * read before initView fills the labels, the pending-application badge and the admin-only verify
 * row. Each row opens another route with its own request code. 1002 (employee management) closes
 * this screen with RESULT_OK when it returns OK. 1003 (application list) sends back an updated
 * unread count that resets the badge. The verify action goes through the presenter, whose
 * findOrCreateResult callback opens business attestation under 1001. onBackPressed passes
 * RESULT_OK on only when a returned count differed.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garrerix.signature.R;
import com.garrerix.signature.contract.CreateFindCovenant;
import com.garrerix.signature.contract.CreateFindPresenter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.FindOrCreateEntity;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

/**
 * 公司管理控制台
 */
public class SignCompanyConsoleActivity extends BaseMvpActivity<CreateFindPresenter>  implements CreateFindCovenant.MvpView {
    private TextView rtvApplyNum;
    /**
     * Stays null when the extra is absent, so every later use checks it; onActivityResult updates
     * its apply count in place, and that updated count is what later launches pass on.
     */
    private SignatureVerifyBean mCompanyInfo;
    private boolean isChangeData=false;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // getSerializable gives null for a missing key, leaving mCompanyInfo null, while a value
        // of another type would fail the cast with ClassCastException.
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            mCompanyInfo=(SignatureVerifyBean) getIntent().getExtras().getSerializable("companyInfo");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_company_console;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rtvApplyNum=findViewById(R.id.rtvApplyNum);
        // Without company info the labels keep their layout text, but the click listeners below
        // are still set and each guards against null itself.
        if (mCompanyInfo!=null){
            TextView tvLegalName=findViewById(R.id.tvLegalName);
            TextView tvCompanyName=findViewById(R.id.tvCompanyName);

            tvLegalName.setText(mCompanyInfo.getLegalName());
            ((TextView)findViewById(R.id.tvAdminName)).setText(mCompanyInfo.getAdminName());
            ((TextView)findViewById(R.id.tvEmployeeNum)).setText(String.valueOf(mCompanyInfo.getEmployeeNum()));
            tvCompanyName.setText(mCompanyInfo.getName());
            rtvApplyNum.setText(String.valueOf(mCompanyInfo.getApplyNum()));
            // The badge shows only a positive count: 3 shows "3", while 0 or a negative value
            // hides it.
            rtvApplyNum.setVisibility(mCompanyInfo.getApplyNum()>0?View.VISIBLE:View.GONE);
            // Only an isAdmin value of exactly 1 shows the verify section; any other value hides
            // it.
            findViewById(R.id.layoutVerify).setVisibility(mCompanyInfo.getIsAdmin() == 1?View.VISIBLE:View.GONE);
        }
        findViewById(R.id.layoutManager).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mCompanyInfo!=null){
                    // Request code 1002 matches the onActivityResult branch that finishes this
                    // console on RESULT_OK.
                    JumpUtil.Companion.jumpTo(SignCompanyConsoleActivity.this, "/module_signature/empManager", new BundleBuilder().putSerializable("companyInfo",mCompanyInfo).create(),1002);
                }
            }
        });
        findViewById(R.id.layoutApply).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no company info this still opens the list, passing an empty id and a count
                // of 0; the list answers under 1003 with its remaining unread count.
                JumpUtil.Companion.jumpTo(SignCompanyConsoleActivity.this, "/module_signature/empApplyList", new BundleBuilder().putSerializable("companyId",mCompanyInfo!=null?mCompanyInfo.getId():"").putInt("unReadCount",mCompanyInfo!=null?mCompanyInfo.getApplyNum():0).create(),1003);
            }
        });
        findViewById(R.id.layoutMession).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showToast("角色权限管理");
                if (mCompanyInfo!=null){
                    roleManagerPermission(mCompanyInfo.getId(),mCompanyInfo.getUserId()+"",mCompanyInfo.getAdminName(),mCompanyInfo.getIsBingPhone());
                }
            }
        });
        findViewById(R.id.tvVerifyRept).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The answer arrives asynchronously in findOrCreateResult rather than here.
                if (mCompanyInfo!=null&&mvpPresenter!=null){
                    mvpPresenter.findOrCreate(mCompanyInfo.getId(),"");
                }
            }
        });
    }
    /**
     * Sends the company id as "id", the whole entity and isCertifica 0 under code 1001, which
     * onActivityResult does not handle, so that result has no effect here.
     */
    private void repeatCertifica(FindOrCreateEntity bean){
        JumpUtil.Companion.jumpTo(this, "/module_signature/businessAttestation", new BundleBuilder().putString("id",bean.getCompanyId()).putSerializable("findOrCreate",bean).putInt("isCertifica",0).create(),1001);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the OK on to whoever opened this console and closes it, so the caller decides
        // what to refresh.
        if (requestCode==1002&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }else if (requestCode==1003&&resultCode==RESULT_OK){
            // Example: badge 3, list returns 1, so isChangeData becomes true and the badge reads
            // "1"; a returned 0 hides the badge.
            if (data!=null&&mCompanyInfo!=null){
                int unReadCount=data.getIntExtra("unReadCount",0);
                // Records whether the count changed, so that onBackPressed reports RESULT_OK only
                // then. Once set, a later result with the same count keeps it true.
                isChangeData=isChangeData||unReadCount!=mCompanyInfo.getApplyNum();
                mCompanyInfo.setApplyNum(unReadCount);
                rtvApplyNum.setText(String.valueOf(mCompanyInfo.getApplyNum()));
                rtvApplyNum.setVisibility(mCompanyInfo.getApplyNum()>0?View.VISIBLE:View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; without a change no result is set, so the caller gets the platform
        // default result.
        if (isChangeData){
            setResult(RESULT_OK,new Intent());
        }
        finish();
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.company_console_title));
        titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
        titleBar.z(getResources().getColor(com.dalrivia.module.ibase.R.color.c_ffffff));
        titleBar.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.c_006EDC));
    }

    @Override
    public CreateFindPresenter createPresenter() {
        return new CreateFindPresenter(this) ;
    }

    private void roleManagerPermission(String companyId,String userId,String name,String isBindPhone){
    }

    @Override
    public void createCompanyResult(SignCreateCompanyResult bean) {

    }

    @Override
    public void applyJoinerResult(boolean bool) {

    }

    @Override
    public void findOrCreateResult(FindOrCreateEntity bean) {
        // A null result does nothing, so no attestation screen opens.
        if (bean==null){
            return;
        }
        repeatCertifica(bean);
    }
}
