/*
 * Shows one invoice, passed as JSON in the "ticker" extra, together with a status code from the
 * "status" extra. The status decides the status label and which buttons appear. Resend asks for an
 * email address in a popup, checks it, and sends the invoice through the presenter. The success
 * callback then dismisses the popup. Reapply opens OpenBillActivity with request 1001, and an OK
 * result from it is passed back to this screen's caller before this screen closes.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.app.ComponentCaller;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.RegexUtils;
import com.garrerix.iresource.R;
import com.garrerix.mvp.InvoiceCovenant;
import com.garrerix.mvp.InvoicePresenter;
import com.garrerix.popup.CustomLeftSingleEditPopup;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.InvoiceListEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.nav.JsonUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

public class TickerDetailActivity extends BaseMvpActivity<InvoicePresenter> implements InvoiceCovenant.MvpView {

    /**
     * Stays null when the extra is missing or its JSON fails to parse; initView then leaves the
     * fields blank and attaches no button listeners.
     */
    private InvoiceListEntity tickerEntity;
    /**
     * 1 shows 开票中 and 2 shows 已开票; any other value shows 已驳回. It defaults to 1 when the extras
     * lack "status", but stays 0 when there are no extras at all, which then shows 已驳回 with a 查看发票
     * button.
     */
    private int mState;
    /**
     * Kept as a field so onSendInvoiceSuccess can dismiss it; it is null until resend is first
     * tapped.
     */
    CustomLeftSingleEditPopup mCustomLeftSingleEditPopup;


    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("ticker")) {
                try {
                    // A parse failure is only logged, leaving tickerEntity null.
                    tickerEntity = JsonUtils.getGsonDecoder().fromJson(bundle.getString("ticker"), InvoiceListEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mState = bundle.getInt("status", 1);
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_ticker_detail;
    }

    @Override
    public InvoicePresenter createPresenter() {
        return new InvoicePresenter(this);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("发票详情");
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        TextView tvStatus = findViewById(com.garrerix.R.id.tvStatus);
        TextView tvTickerType = findViewById(com.garrerix.R.id.tvTickerType);
        TextView label2 = findViewById(com.garrerix.R.id.label2);
        TextView tvName = findViewById(com.garrerix.R.id.tvName);
        TextView tvTax = findViewById(com.garrerix.R.id.tvTax);
        TextView label3 = findViewById(com.garrerix.R.id.label3);
        TextView tvAmount = findViewById(com.garrerix.R.id.tvAmount);
        TextView tvTime = findViewById(com.garrerix.R.id.tvTime);
        TextView tvAddress = findViewById(com.garrerix.R.id.tvAddress);
        TextView tvPhone = findViewById(com.garrerix.R.id.tvPhone);
        TextView tvBankName = findViewById(com.garrerix.R.id.tvBankName);
        TextView tvBankAccount = findViewById(com.garrerix.R.id.tvBankAccount);
        ConstraintLayout layoutCpy = findViewById(com.garrerix.R.id.layoutCpy);
        TextView tvEmail = findViewById(com.garrerix.R.id.tvEmail);
        CardView layoutBtn = findViewById(com.garrerix.R.id.layoutBtn);
        RadiusTextView btnReSend = findViewById(com.garrerix.R.id.btnReSend);
        View lineSpace = findViewById(com.garrerix.R.id.lineSpace);
        RadiusTextView btnLook = findViewById(com.garrerix.R.id.btnLook);

        // Trace for mState 2: the label reads 已开票, the button bar is visible, and the resend
        // button, its divider and 查看发票 are shown. For mState 1 the whole bar is hidden.
        tvStatus.setText(mState == 1 ? "开票中" : mState == 2 ? "已开票" : "已驳回");
        layoutBtn.setVisibility(mState == 1 ? View.GONE : View.VISIBLE);
        btnReSend.setVisibility(mState == 2 ? View.VISIBLE : View.GONE);
        lineSpace.setVisibility(mState == 2 ? View.VISIBLE : View.GONE);
        // Only mState 3 turns this button into reapply; every other state uses it to view the
        // invoice file.
        btnLook.setText(mState == 3 ? "重新申请" : "查看发票");

        if (tickerEntity != null) {
            // A billing_invoice_type of "1" shows 普通发票; any other value, including null, shows
            // 增值专票.
            tvTickerType.setText("1".equals(tickerEntity.getBilling_invoice_type()) ? "普通发票" : "增值专票");
            tvName.setText(tickerEntity.getBilling_name());
            tvPhone.setText(tickerEntity.getBilling_phone());
            tvTime.setText(tickerEntity.getCreate_time());
            tvEmail.setText(tickerEntity.getBilling_email());
            tvBankAccount.setText(tickerEntity.getBilling_bank_account());
            tvBankName.setText(tickerEntity.getBilling_open_bank());
            tvAddress.setText(tickerEntity.getBilling_address());
            // Root-locale symbols keep the decimal separator a period whatever the device locale
            // is.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            // The stored price is treated as hundredths of a yuan. For example, 1999 becomes
            // 19.99, and 100 becomes "1.00", whose scale the BigDecimal keeps, so the screen shows
            // 1.00元.
            BigDecimal billing_price = new BigDecimal(df.format(tickerEntity.getBilling_price().divide(new BigDecimal(100))));
            tvAmount.setText(billing_price + "元");
            // A billing_type of "1" is the company layout with a tax number row; any other value
            // hides the tax rows and relabels the name as 抬头名称.
            if ("1".equals(tickerEntity.getBilling_type())) {
                layoutCpy.setVisibility(View.VISIBLE);
                label2.setText("公司名称");
                tvTax.setVisibility(View.VISIBLE);
                label3.setVisibility(View.VISIBLE);
                tvTax.setText(tickerEntity.getBilling_company_tax());
            } else {
                tvTax.setVisibility(View.GONE);
                label3.setVisibility(View.GONE);
                layoutCpy.setVisibility(View.GONE);
                label2.setText("抬头名称");
            }
            btnReSend.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The invoice URL is read when the button is clicked and carried into the
                    // popup's confirm callback.
                    restartSendEmail(tickerEntity.getInvoice_url());
                }
            });
            btnLook.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mState == 3) {
                        // The raw, undivided price is passed as amount. Request code 1001 must
                        // match the check in onActivityResult.
                        startActivityForResult(OpenBillActivity.class, 1001, new BundleBuilder()
                                .putBoolean("isOpen", true)
                                .putString("orderId", String.valueOf(tickerEntity.getOrder_id()))
                                .putString("amount", tickerEntity.getBilling_price().toString())
                                .create());
                    } else {
                        // For states other than 3, the invoice URL opens in OfficeRedActivity
                        // under the title 发票文件.
                        startActivity(OfficeRedActivity.class, new BundleBuilder().putString("title", "发票文件").putString("url", tickerEntity.getInvoice_url()).create());
                    }
                }
            });
        }
    }

    private void restartSendEmail(String url) {
        // The popup is full width with wrapped height and is centred by the setPopupGravity call
        // below.
        mCustomLeftSingleEditPopup = new CustomLeftSingleEditPopup(this, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mCustomLeftSingleEditPopup.setTitle("邮箱地址");
        mCustomLeftSingleEditPopup.setState(0);
        mCustomLeftSingleEditPopup.setPopupGravity(Gravity.CENTER);
        // The popup's view, email and state are forwarded together with the captured URL.
        mCustomLeftSingleEditPopup.setCustomLeftSingleEditOnClick((view, email, state) -> {
            confirmSendEmail(url, view, email, state);
        });
        mCustomLeftSingleEditPopup.showPopupWindow();
    }

    private void confirmSendEmail(String url, View view, String email, int state) {
        // An invalid address only shows a toast and returns, so the popup stays open for
        // correction.
        if (!RegexUtils.isEmail(email)) {
            showToast(this.getString(R.string.please_input_define_email));
            return;
        }
        // The email and URL become request-body parts; the presenter's reply arrives in
        // onSendInvoiceSuccess.
        Map<String, RequestBody> params = HttpUtils.sendInvoice(email, url);
        mvpPresenter.sendInvoice(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data, @NonNull ComponentCaller caller) {
        super.onActivityResult(requestCode, resultCode, data, caller);
        // Only the reapply request with RESULT_OK is handled: the OK result is set for this
        // screen's own caller, and the screen closes.
        if (requestCode == 1001 && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Required by InvoiceCovenant.MvpView; nothing here requests the invoice list, so this
     * callback and the failure one stay empty.
     */
    @Override
    public void onGetInvoicingListSuccess(BaseModel<BasePage<InvoiceListEntity>> model) {

    }

    @Override
    public void onGetInvoicingListFailure(BaseModel<Object> model) {

    }

    @Override
    public void onSendInvoiceSuccess(BaseModel<Object> model) {
        // The null check covers a success that arrives when no popup was ever created; the toast
        // is shown only in that guarded case.
        if (mCustomLeftSingleEditPopup != null) {
            showToast("发送成功");
            mCustomLeftSingleEditPopup.dismiss();
        }
    }

}
