/*
 * Drives the invoice screen in two modes picked by the "isOpen" extra: applying for an invoice on
 * one order, or saving the user's stored invoice details. The presenter loads the saved billing
 * info; its success callback keeps it in mData, marks the billing type and invoice type, and shows
 * the matching form fragment in fl_layout. Clicks switch between business and personal billing and
 * between normal and special invoices, with personal plus special invoice refused in both
 * directions. Submitting asks the visible fragment to commit, and the resulting BillCommitEvent is
 * sent either to addInvoice or to invoiceCommit depending on the mode.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.event.BillCommitEvent;
import com.garrerix.mvp.OpenBillCovenant;
import com.garrerix.mvp.OpenBillPresenter;
import com.garrerix.ui.fragment.BusinessInvoiceCommitFragment;
import com.garrerix.ui.fragment.UserCommitFragment;
import com.garrerix.utils.http.InvoicingHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.BillingInfoEntity;
import com.belratro.common.event.RefreshTickerEvent;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.FragmentManagerUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * * <p> 开票页面 </p>
 */
public class OpenBillActivity extends BaseMvpActivity<OpenBillPresenter> implements OpenBillCovenant.MvpView, View.OnClickListener {

    /**
     * True in apply mode: the title and button text change, and commits go through addInvoice
     * instead of invoiceCommit.
     */
    private boolean isOpen;
    ImageView ivTypeNormal;
    ImageView ivTypeUp;
    /**
     * True when the special invoice type ("2") is picked; it blocks switching to personal billing.
     */
    private boolean mIsUpType;
    /**
     * True when personal billing ("2") is picked; it blocks picking the special invoice type.
     */
    private boolean mIsUserType;
    ImageView iv_select_b;
    private RadiusTextView rtv_commit;
    /**
     * Billing info from the presenter; stays null until onGetInvoiceInfoSuccess, and setType and
     * setPickerType write into it, so they need it loaded first.
     */
    private BillingInfoEntity mData;
    private BusinessInvoiceCommitFragment businessInvoiceCommitFragment;
    private UserCommitFragment userCommitFragment;
    ImageView iv_select_user;
    /**
     * Amount and order id default to empty strings when the extras lack them, and they are copied
     * into mData once the info loads.
     */
    private String amount="";
    private String orderId="";

    @Override
    public void beforeSetView() {
        super.beforeSetView();

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // isOpen keeps its default of false when the key is absent.
            if (bundle.containsKey("isOpen")) {
                isOpen = bundle.getBoolean("isOpen", false);
            }
            amount = bundle.getString("amount", "");
            orderId = bundle.getString("orderId", "");
        }
    }

    /**
     * Reached through EventBus, which is enabled because isRegisterEventBus returns true.
     */
    @Subscribe
    public void commitBill(BillCommitEvent event) {
        if (isOpen) {
            // Apply mode builds the request from mData plus orderId and amount, not from the
            // event's entity.
            Map<String, RequestBody> params = InvoicingHttpUtils.addInvoice(mData,orderId,amount);
            mvpPresenter.addInvoice(params);
        } else {
            // Save mode passes the current type flags and the entity carried by the event.
            mvpPresenter.invoiceCommit(mIsUserType, mIsUpType, event.getEntity());
        }
    }

    @Override
    public void setTitleBar() {

        titleBar.C(18);
        titleBar.A(true);
        titleBar.q(SizeUtils.dp2px(20));
    }

    @Override
    public int getLayout() {

        return R.layout.activity_open_bill_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        titleBar.y(isOpen ? "申请开票" : getString(com.garrerix.iresource.R.string.invoicing_message));
        iv_select_b = findViewById(R.id.iv_select_b);
        rtv_commit = findViewById(R.id.rtv_commit);
        ivTypeNormal = findViewById(R.id.ivTypeNormal);
        ivTypeUp = findViewById(R.id.ivTypeUp);
        iv_select_user = findViewById(R.id.iv_select_user);
        iv_select_b.setOnClickListener(this);
        findViewById(R.id.tv_select_b_text).setOnClickListener(this);
        ivTypeNormal.setOnClickListener(this);
        findViewById(R.id.tvTypeNormal).setOnClickListener(this);
        ivTypeUp.setOnClickListener(this);
        findViewById(R.id.tvTypeUp).setOnClickListener(this);
        iv_select_user.setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        rtv_commit.setOnClickListener(this);

        // The form is only shown once this load answers, either through the success or the failure
        // callback.
        mvpPresenter.getInvoiceInfo();
        rtv_commit.setText(isOpen ? "信息无误，确认提交" : "保存");
    }

    private void businessInvoiceCommitUI() {
        // Each fragment is built once from the mData at that moment and is reused on later
        // switches, so its typed input survives toggling.
        if (businessInvoiceCommitFragment == null) {
            businessInvoiceCommitFragment = BusinessInvoiceCommitFragment.getInstance(mData, isOpen);
        }
        FragmentManagerUtils.noAnimReplace(R.id.fl_layout, getSupportFragmentManager(), businessInvoiceCommitFragment);
    }

    private void userInvoiceCommitUI() {
        if (userCommitFragment == null) {
            userCommitFragment = UserCommitFragment.getInstance(mData, isOpen);
        }
        FragmentManagerUtils.noAnimReplace(R.id.fl_layout, getSupportFragmentManager(), userCommitFragment);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public OpenBillPresenter createPresenter() {

        return new OpenBillPresenter(this);
    }

    @Override
    public void onAddInvoiceSuccess(BaseModel<Object> baseModel) {
        // Opens the result screen and posts RefreshTickerEvent so its subscribers reload, then
        // returns RESULT_OK to the caller.
        startActivity(TickerResultActivity.class, new BundleBuilder().create());
        EventBus.getDefault().post(new RefreshTickerEvent());

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onGetInvoiceInfoFailure(BaseModel<Object> baseModel) {

        showToast(baseModel.getMsg());
        // mData is still null here, so the business form is built without saved data.
        businessInvoiceCommitUI();
    }

    @Override
    public void onGetInvoiceInfoSuccess(BaseModel<BillingInfoEntity> baseModel) {

        mData = baseModel.getData();
        // a missing or empty billing type falls back to the business invoice
        if ("1".equals(baseModel.getData().getBilling_type()) ||
                TextUtils.isEmpty(baseModel.getData().getBilling_type())) {

            setType(0);
            businessInvoiceCommitUI();
        } else if (baseModel.getData().getBilling_type().equals("2")) {

            setType(1);
            userInvoiceCommitUI();
        }

        mData.setBilling_amount(amount);
        mData.setOrderId(orderId);
        // An empty invoice type defaults to 1; any number other than 1 is handled as 2, so "3"
        // becomes the special type.
        setPickerType(TextUtils.isEmpty(mData.getBilling_invoice_type()) ? 1 : Integer.parseInt(mData.getBilling_invoice_type()));
    }

    @Override
    public void onInvoiceCommitSuccess(BaseModel<Object> baseModel) {

        showToast("提交成功");
        finish();
    }

    /**
     * Takes 1 for the normal invoice and any other value for the special one, updates mData, the
     * two marks and the business fragment.
     */
    public void setPickerType(int i) {

        if (i == 1) {

            mIsUpType = false;
            mData.setBilling_invoice_type("1");
            ivTypeNormal.setImageDrawable(ContextCompat.getDrawable(this, com.belratro.common.R.mipmap.select_forward));
            ivTypeUp.setImageDrawable(ContextCompat.getDrawable(this, com.belratro.common.R.mipmap.no_select_forward));
        } else {

            mIsUpType = true;
            mData.setBilling_invoice_type("2");
            ivTypeNormal.setImageDrawable(ContextCompat.getDrawable(this, com.belratro.common.R.mipmap.no_select_forward));
            ivTypeUp.setImageDrawable(ContextCompat.getDrawable(this, com.belratro.common.R.mipmap.select_forward));
        }
        if (businessInvoiceCommitFragment != null) {

            businessInvoiceCommitFragment.setPickerType(mIsUpType);
        }
    }

    /**
     * Takes 0 for business billing and any other value for personal billing, storing "1" or "2" in
     * mData.
     */
    public void setType(int i) {

        if (i == 0) {

            mIsUserType = false;
            mData.setBilling_type("1");
            iv_select_b.setImageDrawable(ContextCompat.getDrawable(this, com.belratro.common.R.mipmap.select_forward));
            iv_select_user.setImageDrawable(ContextCompat.getDrawable(this, com.belratro.common.R.mipmap.no_select_forward));
        } else {

            mIsUserType = true;
            mData.setBilling_type("2");
            iv_select_b.setImageDrawable(ContextCompat.getDrawable(this, com.belratro.common.R.mipmap.no_select_forward));
            iv_select_user.setImageDrawable(ContextCompat.getDrawable(this, com.belratro.common.R.mipmap.select_forward));
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_select_b || v.getId() == R.id.tv_select_b_text) {

            setType(0);
            businessInvoiceCommitUI();
        } else if (v.getId() == R.id.iv_select_user || v.getId() == R.id.tv_user) {

            // Personal billing cannot go with the special invoice type, so the switch is refused
            // while it is selected.
            if (mIsUpType) {
                ToastUtil.toastShortMessage("个人无法开具增值专票");
                return;
            }
            setType(1);
            userInvoiceCommitUI();
        } else if (v.getId() == R.id.ivTypeNormal || v.getId() == R.id.tvTypeNormal) {

            setPickerType(1);
            mIsUpType = false;
        } else if (v.getId() == R.id.ivTypeUp || v.getId() == R.id.tvTypeUp) {

            if (mIsUserType) {
                ToastUtil.toastShortMessage("个人无法开具增值专票");
                return;
            } else {
                setPickerType(2);
                mIsUpType = true;
            }
        } else if (v.getId() == R.id.rtv_commit) {

            // Only the fragment matching the current billing type is asked to commit; nothing
            // happens if it was never created.
            if (mIsUserType) {

                if (userCommitFragment != null) {

                    userCommitFragment.commitData();
                }
            } else {
                if (businessInvoiceCommitFragment != null) {

                    businessInvoiceCommitFragment.commitData();
                }
            }
        }
    }
}
