/*
 * Shows and collects the company-invoice form. It fills the edit fields from a BillingInfoEntity
 * passed in the arguments, checks the input, and posts the result on the default EventBus as a
 * BillCommitEvent. initViewS is the single refresh routine: it runs from initView, onResume,
 * setPickerType and switchUser, and acts only when mData exists and its billing type is "1".
 * mIsOpen chooses between an amount-and-alert layout and an email-binding layout. mIsUpType
 * decides whether the address, phone, bank and account fields are marked as required and checked
 * by commitData.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.RegexUtils;
import com.garrerix.R;
import com.garrerix.event.BillCommitEvent;
import com.garrerix.ui.activity.UserMessageActivity;
import com.belratro.common.base.BaseFragment;
import com.belratro.common.entity.BillingInfoEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BusinessInvoiceCommitFragment extends BaseFragment implements View.OnClickListener {

    EditText et_up;
    EditText et_duty;
    EditText et_address;
    EditText et_phone;
    EditText et_bank;
    EditText et_bank_user;
    EditText et_mail;
    TextView tvAmount;
    TextView labelAddress;
    TextView labelPhone;
    TextView labelBank;
    TextView labelBankAccount;
    /**
     * Billing record shared by display and commit. initViewS reads it, and commitData writes the
     * edited fields back into it, or into a new instance when none was passed.
     */
    private BillingInfoEntity mData;
    private boolean mIsUserType;
    /**
     * Set only through setPickerType. When true, the address, phone, bank and account labels are
     * shown and commitData requires those four fields.
     */
    private boolean mIsUpType;
    /**
     * Read from the "mIsOpen" argument and false when absent. True shows the amount row and alert
     * and hides the email-binding row.
     */
    private boolean mIsOpen;

    /**
     * Builds the fragment with its record under "data" and the layout switch under "mIsOpen",
     * which beforeSetView reads back.
     */
    public static BusinessInvoiceCommitFragment getInstance(BillingInfoEntity data, boolean mIsOpen) {
        BusinessInvoiceCommitFragment fragment = new BusinessInvoiceCommitFragment();
        Bundle args = new BundleBuilder().putSerializable("data", data).putBoolean("mIsOpen", mIsOpen).create();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Every call copies mData into the edit fields, so anything typed since the last commitData is
     * replaced whenever this runs again, for instance from onResume.
     */
    private void initViewS() {
        if (mData == null) {
            return;
        }
        // Only billing type "1" is rendered. switchUser changes this type and calls back here, so
        // any other type leaves the fields as they were.
        if (mData.getBilling_type().equals("1")) {
            et_up.setText(mData.getBilling_name());
            et_duty.setText(mData.getBilling_company_tax());
            et_address.setText(mData.getBilling_address());
            et_phone.setText(mData.getBilling_phone());
            et_bank.setText(mData.getBilling_open_bank());
            et_bank_user.setText(mData.getBilling_bank_account());
            et_mail.setText(mData.getBilling_email());
            mView.findViewById(R.id.layoutAmount).setVisibility(!mData.getBilling_amount().isEmpty() ? View.VISIBLE : View.GONE);
            mView.findViewById(R.id.lineAmount).setVisibility(!mData.getBilling_amount().isEmpty() ? View.VISIBLE : View.GONE);
            if (mData.getBilling_amount().length() > 0) {
                BigDecimal priceBigDecimal = new BigDecimal(mData.getBilling_amount());
                // The stored amount is divided by 100 and formatted to two decimals with
                // Locale.ROOT, so the separator is always a dot and the text parses back into
                // BigDecimal. For example, "12345" becomes 123.45 and shows as ¥123.45.
                BigDecimal priceDecimal = new BigDecimal(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(priceBigDecimal.divide(new BigDecimal(100))));
                tvAmount.setText("¥" + priceDecimal);
            }
            TextView labelEmail = (TextView) mView.findViewById(R.id.labelEmail);
            // In this branch the amount row is forced visible even when the amount is empty,
            // overriding the check just above.
            if (mIsOpen) {
                mView.findViewById(R.id.tv_title).setVisibility(View.GONE);
                mView.findViewById(R.id.cl_bind).setVisibility(View.GONE);
                mView.findViewById(R.id.layoutAmount).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.lineAmount).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.tvAlert).setVisibility(View.VISIBLE);
                labelEmail.setText("接收方式");
            } else {
                labelEmail.setText("填写邮箱，用于接收电子发票");
                TextView tvEmail = ((TextView) mView.findViewById(R.id.tv_email));
                TextView tvBind = (TextView) mView.findViewById(R.id.tv_bind);
                mView.findViewById(R.id.layoutAmount).setVisibility(View.GONE);
                mView.findViewById(R.id.lineAmount).setVisibility(View.GONE);
                mView.findViewById(R.id.tvAlert).setVisibility(View.GONE);
                // The saved account email is shown beside the bind button only when one exists;
                // otherwise the layout's text stays.
                if (!TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getEmail())) {
                    tvEmail.setText(SerializableSpTools.getAuthInfo().getEmail());
                }
                mView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.cl_bind).setVisibility(View.VISIBLE);

                if (!SerializableSpTools.getAuthInfo().getEmail().isEmpty()) {
                    tvBind.setText("选择");
                } else {
                    tvBind.setText("去绑定");
                }
                // The listener reads the email again at click time. After binding in
                // UserMessageActivity, a click copies the email into et_mail, and the next
                // onResume reruns this method and relabels the button.
                tvBind.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (SerializableSpTools.getAuthInfo().getEmail().isEmpty()) {
                            BusinessInvoiceCommitFragment.this.startActivity(UserMessageActivity.class);
                        } else {
                            et_mail.setText(SerializableSpTools.getAuthInfo().getEmail());
                        }
                    }
                });

            }
            // INVISIBLE rather than GONE keeps the label space, so rows do not shift when the
            // picker type toggles.
            labelAddress.setVisibility(mIsUpType ? View.VISIBLE : View.INVISIBLE);
            labelPhone.setVisibility(mIsUpType ? View.VISIBLE : View.INVISIBLE);
            labelBank.setVisibility(mIsUpType ? View.VISIBLE : View.INVISIBLE);
            labelBankAccount.setVisibility(mIsUpType ? View.VISIBLE : View.INVISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rerunning on resume picks up an email bound while UserMessageActivity was on top.
        initViewS();
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mData = (BillingInfoEntity) getArguments().getSerializable("data");
            mIsUserType = getArguments().getBoolean("isUserType");
            mIsOpen = getArguments().getBoolean("mIsOpen", false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_business_invoice_commit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_up = (EditText) mView.findViewById(R.id.et_up);
        et_duty = (EditText) mView.findViewById(R.id.et_duty);
        et_address = (EditText) mView.findViewById(R.id.et_address);
        et_phone = (EditText) mView.findViewById(R.id.et_phone);
        et_bank = (EditText) mView.findViewById(R.id.et_bank);
        et_bank_user = (EditText) mView.findViewById(R.id.et_bank_user);
        et_mail = (EditText) mView.findViewById(R.id.et_mail);
        tvAmount = (TextView) mView.findViewById(R.id.tvPickerAmount);
        labelAddress = (TextView) mView.findViewById(R.id.labelAddress);
        labelPhone = (TextView) mView.findViewById(R.id.labelPhone);
        labelBank = (TextView) mView.findViewById(R.id.labelBank);
        labelBankAccount = (TextView) mView.findViewById(R.id.labelBankAccount);

        // Runs only after every view field is bound, since initViewS writes into them and relies
        // on mData set in beforeSetView.
        initViewS();
    }

    public void setPickerType(boolean b) {
        mIsUpType = b;
        initViewS();
    }

    public void switchUser(String type) {
        if (mData != null) {
            mData.setBilling_type(type);
            initViewS();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: title, tax number, non-blank
     * email, email format, then the four company fields only when mIsUpType is true. Lengths are
     * judged on trimmed text, but the values stored below keep their spaces.
     */
    public void commitData() {
        if(CommonCalls.trimmedTextLength(et_up)==0){
            showToast("请输入发票抬头");
            return;
        }
        if(CommonCalls.trimmedTextLength(et_duty)==0){
            showToast("请输入税号");
            return;
        }
        if(CommonCalls.trimmedTextLength(et_mail)==0){
            showToast("请填写邮箱地址");
            return;
        }
        if (!RegexUtils.isEmail(et_mail.getText().toString().trim())) {
            showToast(getString(com.garrerix.iresource.R.string.please_input_define_email));
            return;
        }
        if(mIsUpType && CommonCalls.trimmedTextLength(et_address) ==0){
            showToast("请输入公司注册地址");
            return;
        }
        if(mIsUpType && CommonCalls.trimmedTextLength(et_phone) ==0){
            showToast("请输入公司注册电话");
            return;
        }
        if(mIsUpType && CommonCalls.trimmedTextLength(et_bank) ==0){
            showToast("请输入开户银行");
            return;
        }
        if(mIsUpType && CommonCalls.trimmedTextLength(et_bank_user) ==0){
            showToast("请输入银行账户");
            return;
        }
        if (mData == null) {
            // An entity created here carries no billing type; only the edited fields below are set
            // on it.
            mData = new BillingInfoEntity();
        }
        mData.setBilling_name(et_up.getText().toString());
        mData.setBilling_company_tax(et_duty.getText().toString());
        mData.setBilling_address(et_address.getText().toString());
        mData.setBilling_phone(et_phone.getText().toString());
        mData.setBilling_open_bank(et_bank.getText().toString());
        mData.setBilling_bank_account(et_bank_user.getText().toString());
        mData.setBilling_email(et_mail.getText().toString());
        // Posting is this method's only output, and any subscriber to BillCommitEvent receives the
        // filled entity.
        EventBus.getDefault().post(new BillCommitEvent(mData));
    }

    /**
     * Empty; the only click handling in this form is the tvBind listener set in initViewS.
     */
    @Override
    public void onClick(View v) {

    }

}
