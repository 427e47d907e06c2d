/*
 * Shows one issued invoice from an InvoiceDetailsEntity, and offers a resend button or a re-issue
 * button depending on an int state passed with it. Clicking either button posts a
 * RestartInvoiceEvent for a subscriber to handle.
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

public class UserInvoiceFragment extends BaseFragment implements View.OnClickListener {

    private InvoiceDetailsEntity mData;
    private int mState;
    TextView tv_name;
    TextView tv_price;
    TextView tv_time;
    TextView tv_mail;
    RadiusTextView rtv_restart_send;
    RadiusTextView rtv_restart_invoice;

    public static UserInvoiceFragment getInstance(InvoiceDetailsEntity data, int state) {
        UserInvoiceFragment fragment = new UserInvoiceFragment();
        // The state is boxed as an Integer here and read back with getInt in beforeSetView; when
        // it is missing it reads as 0.
        fragment.setArguments(new BundleBuilder().putSerializable("data", data).putSerializable("state", state).create());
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
        return R.layout.fragment_user_invoice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_name = mView.findViewById(R.id.tv_name);
        tv_price = mView.findViewById(R.id.tv_price);
        tv_time = mView.findViewById(R.id.tv_time);
        tv_mail = mView.findViewById(R.id.tv_mail);
        rtv_restart_send = mView.findViewById(R.id.rtv_restart_send);
        rtv_restart_invoice = mView.findViewById(R.id.rtv_restart_invoice);

        rtv_restart_send.setOnClickListener(this);
        rtv_restart_invoice.setOnClickListener(this);

        if (mData != null) {
            tv_name.setText(mData.getBilling_name());
            // The price is shown as stored, with no scaling, after the full-width yuan sign.
            tv_price.setText("￥" + mData.getBilling_price());
            tv_time.setText(mData.getCreate_time());
            tv_mail.setText(mData.getBilling_email());
            // State 2 shows only the resend button and state 3 only the re-issue button. Any other
            // state leaves both at their layout defaults.
            if (mState == 2) {
                rtv_restart_send.setVisibility(View.VISIBLE);
                rtv_restart_invoice.setVisibility(View.GONE);
            } else if (mState == 3){
                rtv_restart_send.setVisibility(View.GONE);
                rtv_restart_invoice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The event's code tells the two actions apart: resend posts 1 and re-issue posts 0.
        if (v.getId() == R.id.rtv_restart_send) {
            EventBus.getDefault().post(new RestartInvoiceEvent(1));
        } else if (v.getId() == R.id.rtv_restart_invoice){
            EventBus.getDefault().post(new RestartInvoiceEvent(0));
        }
    }
}
