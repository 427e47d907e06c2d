/*
 * Shows a finished company invoice read-only from an InvoiceDetailsEntity. It offers a resend or a
 * reissue button depending on the state argument. Optional company fields collapse when empty, and
 * button clicks are reported as a RestartInvoiceEvent on the default EventBus rather than handled
 * here.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.R;
import com.garrerix.event.RestartInvoiceEvent;
import com.belratro.common.base.BaseFragment;
import com.belratro.common.entity.InvoiceDetailsEntity;
import com.belratro.common.utils.BundleBuilder;

import org.greenrobot.eventbus.EventBus;

public class BusinessInvoiceFragment extends BaseFragment implements View.OnClickListener {

    TextView tv_name;
    TextView tv_duty;
    TextView tv_price;
    TextView tv_time;
    TextView tv_mail;
    TextView tv_address;
    TextView tv_address_title;
    TextView tv_phone;
    TextView tv_phone_title;
    TextView tv_bank;
    TextView tv_bank_title;
    TextView tv_user;
    TextView tv_user_title;
    View view_line_address;
    RadiusTextView rtv_restart_send;
    RadiusTextView rtv_restart_invoice;
    /**
     * Invoice record from the "data" argument. When it is null, initView binds views and listeners
     * but fills nothing.
     */
    private InvoiceDetailsEntity mData;
    /**
     * Invoice state from the "state" argument, 0 when absent; only 2 and 3 change which button
     * shows.
     */
    private int mState;


    /**
     * Packs the record under "data" and the state under "state", the keys beforeSetView reads
     * back.
     */
    public static BusinessInvoiceFragment getInstance(InvoiceDetailsEntity data, int state) {
        BusinessInvoiceFragment fragment = new BusinessInvoiceFragment();
        Bundle args = new BundleBuilder().putSerializable("data", data).putInt("state", state).create();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mData = (InvoiceDetailsEntity) getArguments().getSerializable("data");
            mState = getArguments().getInt("state");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_business_invoice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_duty = (TextView) mView.findViewById(R.id.tv_duty);
        tv_price = (TextView) mView.findViewById(R.id.tv_price);
        tv_time = (TextView) mView.findViewById(R.id.tv_time);
        tv_mail = (TextView) mView.findViewById(R.id.tv_mail);
        tv_address = (TextView) mView.findViewById(R.id.tv_address);
        tv_address_title = (TextView) mView.findViewById(R.id.tv_address_title);
        tv_phone = (TextView) mView.findViewById(R.id.tv_phone);
        tv_phone_title = (TextView) mView.findViewById(R.id.tv_phone_title);
        tv_bank = (TextView) mView.findViewById(R.id.tv_bank);
        tv_bank_title = (TextView) mView.findViewById(R.id.tv_bank_title);
        tv_user = (TextView) mView.findViewById(R.id.tv_user);
        tv_user_title = (TextView) mView.findViewById(R.id.tv_user_title);
        view_line_address = mView.findViewById(R.id.view_line_address);
        rtv_restart_send = (RadiusTextView) mView.findViewById(R.id.rtv_restart_send);
        rtv_restart_invoice = (RadiusTextView) mView.findViewById(R.id.rtv_restart_invoice);

        // Both buttons share this fragment's onClick, which tells them apart by view id.
        rtv_restart_send.setOnClickListener(this);
        rtv_restart_invoice.setOnClickListener(this);
        if (mData != null) {
            tv_name.setText(mData.getBilling_name());
            tv_duty.setText(mData.getBilling_company_tax());
            // The price string is shown as received after a fullwidth yuan sign, with no rounding
            // or unit conversion.
            tv_price.setText("\uffe5" + mData.getBilling_price());
            tv_time.setText(mData.getCreate_time());
            tv_mail.setText(mData.getBilling_email());
            // length() is called on each optional field directly, so these getters must return
            // non-null strings. An empty value hides the value view and, here, its title too.
            if (mData.getBilling_address().length() == 0) {
                view_line_address.setVisibility(View.GONE);
                tv_address.setVisibility(View.GONE);
                tv_address_title.setVisibility(View.GONE);
            } else {
                tv_address.setText(mData.getBilling_address());
                view_line_address.setVisibility(View.VISIBLE);
            }

            if (mData.getBilling_phone().length() == 0) {
                tv_phone.setVisibility(View.GONE);
                tv_phone_title.setVisibility(View.GONE);
                // view_line_address is set by all four checks and each one overwrites the last, so
                // the bank-account check decides it. For example, an invoice with an address but
                // no account still hides the line.
                view_line_address.setVisibility(View.GONE);
            } else {
                tv_phone.setText(mData.getBilling_phone());
                view_line_address.setVisibility(View.VISIBLE);
            }


            if (mData.getBilling_open_bank().length() == 0) {
                tv_bank.setVisibility(View.GONE);
                tv_bank_title.setVisibility(View.GONE);
                view_line_address.setVisibility(View.GONE);
            } else {
                tv_bank.setText(mData.getBilling_open_bank());
                view_line_address.setVisibility(View.VISIBLE);
            }

            if (mData.getBilling_bank_account().length() == 0) {
                tv_user.setVisibility(View.GONE);
                tv_user_title.setVisibility(View.GONE);
                view_line_address.setVisibility(View.GONE);
            } else {
                tv_user.setText(mData.getBilling_bank_account());
                view_line_address.setVisibility(View.VISIBLE);
            }

            // Any other state leaves both buttons as the layout declares them.
            if (mState == 2) {
                rtv_restart_send.setVisibility(View.VISIBLE);
                rtv_restart_invoice.setVisibility(View.GONE);
            } else if (mState == 3) {
                rtv_restart_send.setVisibility(View.GONE);
                rtv_restart_invoice.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rtv_restart_send) {
            // Resend posts code 1 and reissue posts code 0, and the subscriber chooses the action
            // from this code.
            EventBus.getDefault().post(new RestartInvoiceEvent(1));
        } else if (v.getId() == R.id.rtv_restart_invoice) {
            EventBus.getDefault().post(new RestartInvoiceEvent(0));
        }
    }
}
