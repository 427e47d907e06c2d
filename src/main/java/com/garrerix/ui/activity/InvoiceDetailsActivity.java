/*
 * Shows one invoice fetched by id and picks a company or personal detail fragment from its billing
 * type. It also offers two popups: an invoicing popup filled with the invoice's billing data, and
 * an email popup that sends the invoice file to an address. The id and display state come from the
 * launching intent, initView asks the presenter for the content, and the success callback stores
 * the entity that later calls read. RestartInvoiceEvent events from EventBus show one of the
 * popups, and a successful send or a failed load leaves the screen through onBackPressed.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.RegexUtils;
import com.garrerix.R;
import com.garrerix.event.RestartInvoiceEvent;
import com.garrerix.mvp.InvoiceDetailsCovenant;
import com.garrerix.mvp.InvoiceDetailsPresenter;
import com.garrerix.popup.CustomLeftSingleEditPopup;
import com.garrerix.popup.InvoicingPopup;
import com.garrerix.ui.fragment.BusinessInvoiceFragment;
import com.garrerix.ui.fragment.UserInvoiceFragment;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.utils.http.InvoicingHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.BillingInfoEntity;
import com.belratro.common.entity.InvoiceDetailsEntity;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class InvoiceDetailsActivity extends BaseMvpActivity<InvoiceDetailsPresenter> implements InvoiceDetailsCovenant.MvpView {
    /**
     * Display state from the intent's "state" extra, passed unchanged to whichever detail fragment
     * is shown; it is 0 when absent.
     */
    private int mState;
    private String mId;
    private String mOrderId;
    /**
     * Invoice returned by the load; null until onGetInvoiceContentSuccess receives data, and read
     * by confirmInvoiceEmail for the invoice URL.
     */
    private InvoiceDetailsEntity mData;
    private BigDecimal mPayAmount;//支付总金额
    private CustomLeftSingleEditPopup mCustomLeftSingleEditPopup;//发票邮箱
    private InvoicingPopup mInvoicingPopup;//开票确准

    /**
     * Static entry that forwards to the instance method on the given activity, for callers that
     * hold the activity as a parameter.
     */
    public static void handleInvoicingClick(InvoiceDetailsActivity activity) {
        activity.dismissInvoicingPopup();
    }

    public static void handleEmailConfirm(InvoiceDetailsActivity activity, View v, String email, int operator) {
        activity.confirmInvoiceEmail(v, email, operator);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void restartInvoice(RestartInvoiceEvent event) {
        // State 0 shows the invoicing popup and any other state shows the email-entry popup; both
        // exist once initView has run initPopup.
        if (event.getState() == 0) {
            mInvoicingPopup.showPopupWindow();
        } else {
            mCustomLeftSingleEditPopup.showPopupWindow();
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.invoicing_details));
    }

    @Override
    public void beforeSetView() {
        // Without extras mState stays 0 and mId stays null, and the load request in initView is
        // then built with a null id.
        if (getIntent().getExtras() != null) {
            mState = getIntent().getExtras().getInt("state");
            mId = getIntent().getExtras().getString("id");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_invoice_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Popups are created before the request goes out, because the success callback fills the
        // invoicing popup.
        initPopup();
        Map<String, RequestBody> requestParams = InvoicingHttpUtils.getInvoiceContent(mId);
        mvpPresenter.getInvoiceContent(requestParams);
    }

    private void businessInvoiceUI() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // Uses replace rather than add, so a repeated load leaves a single detail fragment in
        // fl_layout.
        mFragmentTransaction.replace(R.id.fl_layout, BusinessInvoiceFragment.getInstance(mData, mState));
        mFragmentTransaction.commit();
    }

    private void userInvoiceUI() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.fl_layout, UserInvoiceFragment.getInstance(mData, mState));
        mFragmentTransaction.commit();
    }

    /**
     * Each popup gets its own InvoiceDetailsListener bound to this activity.
     */
    private void initPopup() {
        mInvoicingPopup = new InvoicingPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mInvoicingPopup.setPopupGravity(Gravity.BOTTOM);

        mCustomLeftSingleEditPopup = new CustomLeftSingleEditPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCustomLeftSingleEditPopup.setTitle("邮箱地址");
        mCustomLeftSingleEditPopup.setState(0);
        mCustomLeftSingleEditPopup.setPopupGravity(Gravity.CENTER);
        mCustomLeftSingleEditPopup.setCustomLeftSingleEditOnClick(new InvoiceDetailsListener(this));
        mInvoicingPopup.setInvoicingListener(new InvoiceDetailsListener(this));
    }

    void confirmInvoiceEmail(View v, String email, int operator) {
        // An address that fails RegexUtils.isEmail only shows a toast, and no request is sent.
        if (!RegexUtils.isEmail(email)) {
            showToast(this.getString(com.garrerix.iresource.R.string.please_input_define_email));
            return;
        }

        // Requires mData to be loaded, because the invoice URL is read from it.
        Map<String, RequestBody> requestParams = HttpUtils.sendInvoice(email, mData.getInvoice_url());
        mvpPresenter.sendInvoice(requestParams);
    }

    void dismissInvoicingPopup() {
        mInvoicingPopup.dismiss();
        mInvoicingPopup.getDatas().size();
    }

    @Override
    public void onGetInvoiceContentSuccess(BaseModel<InvoiceDetailsEntity> data) {
        // A response with null data changes nothing: no fields are set and no fragment is shown.
        if (data.getData() != null) {
            mOrderId = data.getData().getOrder_id();
            mPayAmount = data.getData().getBilling_price();
            mData = data.getData();

            // Copies the eight billing fields into a BillingInfoEntity so the invoicing popup gets
            // them together with the billed amount.
            BillingInfoEntity mEntity = new BillingInfoEntity();
            mEntity.setBilling_bank_account(mData.getBilling_bank_account());
            mEntity.setBilling_open_bank(mData.getBilling_open_bank());
            mEntity.setBilling_phone(mData.getBilling_phone());
            mEntity.setBilling_address(mData.getBilling_address());
            mEntity.setBilling_company_tax(mData.getBilling_company_tax());
            mEntity.setBilling_name(mData.getBilling_name());
            mEntity.setBilling_type(mData.getBilling_type());
            mEntity.setBilling_email(mData.getBilling_email());
            mInvoicingPopup.setData(mEntity, mPayAmount);

            // A billing type other than "1" or "2" shows no detail fragment.
            if (data.getData().getBilling_type().equals("1")) {//公司
                businessInvoiceUI();
            } else if (data.getData().getBilling_type().equals("2")) {//个人
                userInvoiceUI();
            }
        }
    }

    @Override
    public void onGetInvoiceContentFailure(BaseModel<Object> data) {
        // Shows the server message and then leaves the screen, since there is nothing to display.
        showToast(data.getMsg());
        onBackPressed();
    }

    @Override
    public void onAddInvoiceSuccess(BaseModel<Object> data) {
        showToast("申请成功");
        onBackPressed();
    }

    @Override
    public void onSendInvoiceSuccess(BaseModel<Object> data) {
        showToast("发送成功");
        onBackPressed();
    }

    @Override
    public InvoiceDetailsPresenter createPresenter() {
        return new InvoiceDetailsPresenter(this);
    }
}
