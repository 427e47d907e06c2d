/*
 * Shows the billing name, email and amount from a BillingInfoEntity passed in the arguments, and
 * sends the edited entity out on EventBus once the input passes its checks. beforeSetView reads
 * the arguments, and initView binds the fields and then calls initViewS. initViewS runs again on
 * onResume and switchUser, so the screen follows changes to the billing type and to the account's
 * email. The mIsOpen flag chooses between two layouts: one shows the amount block, the other shows
 * the email-binding row. The host calls commitData after the views are bound, because it reads
 * et_up and et_mail.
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

public class UserCommitFragment extends BaseFragment implements View.OnClickListener {

    private BillingInfoEntity mData;
    private boolean mIsOpen;
    EditText et_up;
    EditText et_mail;
    TextView tvAmount;

    /**
     * Stores the entity under "data" and the flag under "mIsOpen", which are the keys
     * beforeSetView reads back.
     */
    public static UserCommitFragment getInstance(BillingInfoEntity data, boolean isOpen) {
        UserCommitFragment fragment = new UserCommitFragment();
        fragment.setArguments(new BundleBuilder().putSerializable("data", data).putBoolean("mIsOpen", isOpen).create());
        return fragment;
    }

    /**
     * Repaints only when mData exists and its billing type is "2"; any other type leaves the views
     * as they are. Each run sets text and visibility again, so it can be repeated. It also
     * rewrites et_up and et_mail from mData, so anything typed there and not yet committed is
     * replaced.
     */
    private void initViewS() {
        if (mData != null) {
            if (mData.getBilling_type().equals("2")) {
                et_up.setText(mData.getBilling_name());
                et_mail.setText(mData.getBilling_email());

                // The amount is divided by 100 and formatted with two decimals under Locale.ROOT,
                // so the separator is always '.'. For example, "12345" gives ¥123.45, and "100"
                // gives ¥1.00 because the BigDecimal keeps scale 2.
                if (mData.getBilling_amount().length() > 0) {
                    BigDecimal d = new BigDecimal(mData.getBilling_amount());
                    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    tvAmount.setText("¥" + new BigDecimal(df.format(d.divide(new BigDecimal(100)))));
                }

                TextView labelEmail = mView.findViewById(R.id.labelEmail);

                // Open mode hides the title and the binding row and shows the amount, its divider
                // line and the alert.
                if (mIsOpen) {
                    mView.findViewById(R.id.tv_title).setVisibility(View.GONE);
                    mView.findViewById(R.id.cl_bind).setVisibility(View.GONE);

                    mView.findViewById(R.id.layoutAmount).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.lineAmount).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.tvAlert).setVisibility(View.VISIBLE);
                    labelEmail.setText("接收方式");
                } else {
                    labelEmail.setText("填写邮箱，用于接收电子发票");
                    TextView tvEmail = mView.findViewById(R.id.tv_email);
                    TextView tvBind = mView.findViewById(R.id.tv_bind);
                    mView.findViewById(R.id.layoutAmount).setVisibility(View.GONE);
                    mView.findViewById(R.id.lineAmount).setVisibility(View.GONE);
                    mView.findViewById(R.id.tvAlert).setVisibility(View.GONE);

                    // tv_email shows the account email only when one is stored; otherwise it keeps
                    // its previous text.
                    if (!TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getEmail())) {
                        tvEmail.setText(SerializableSpTools.getAuthInfo().getEmail());
                    }

                    mView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.cl_bind).setVisibility(View.VISIBLE);
                    // The button reads "选择" when the account has an email and "去绑定" when it does
                    // not.
                    if (!SerializableSpTools.getAuthInfo().getEmail().isEmpty()) {
                        tvBind.setText("选择");
                    } else {
                        tvBind.setText("去绑定");
                    }
                    // With no email, the click opens UserMessageActivity to bind one, and onResume
                    // repaints this screen on return. With an email, the click copies it into
                    // et_mail.
                    tvBind.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (SerializableSpTools.getAuthInfo().getEmail().isEmpty()) {
                                startActivity(UserMessageActivity.class);
                            } else {
                                et_mail.setText(SerializableSpTools.getAuthInfo().getEmail());
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mData = (BillingInfoEntity) getArguments().getSerializable("data");
            // The flag defaults to false when the key is absent.
            mIsOpen = getArguments().getBoolean("mIsOpen", false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user_invoice_commit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_up = mView.findViewById(R.id.et_up);
        et_mail = mView.findViewById(R.id.et_mail);
        tvAmount = mView.findViewById(R.id.tvPickerAmount);

        initViewS();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again so the binding row reflects an email that was bound while this fragment was
        // paused.
        initViewS();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Does nothing when no entity was passed; only the type "2" makes initViewS fill the views.
     */
    public void switchUser(String str) {
        if (mData != null) {
            mData.setBilling_type(str);
            initViewS();
        }
    }

    /**
     * Checks run in order: name, then email presence, then email format. The first one that fails
     * shows a toast and stops.
     */
    public void commitData() {
        if (CommonCalls.trimmedTextLength(et_up) == 0) {
            showToast("请输入名称");
            return;
        }
        if (CommonCalls.trimmedTextLength(et_mail) == 0) {
            showToast("请填写邮箱地址");
            return;
        }
        if (!RegexUtils.isEmail(et_mail.getText().toString().trim())) {
            showToast(getString(com.garrerix.iresource.R.string.please_input_define_email));
            return;
        }

        // Creates an entity when none was passed, so the posted event never carries null.
        if (mData == null) {
            mData = new BillingInfoEntity();
        }

        // Stores the raw field text, not the trimmed text used by the checks above.
        mData.setBilling_name(et_up.getText().toString());
        mData.setBilling_email(et_mail.getText().toString());

        // Subscribers receive the same mData instance, now holding the new name and email.
        EventBus.getDefault().post(new BillCommitEvent(mData));
    }
}
