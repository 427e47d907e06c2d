/*
 * Collects the phone number on the first registration screen and passes it on once it is exactly
 * 11 characters long and the agreement box is ticked. A text watcher on et_phone keeps rtv_code's
 * selected state in step with that length. In onClick, the agreement toggle flips mIsContract,
 * swaps the checkbox image and closes any reminder popup. Pressing rtv_code checks the length
 * first and the agreement second, then posts a RegisterUpdateUIEvent on the default EventBus
 * carrying a RegisterEntity with only the phone set. The two text links open web pages for the
 * privacy policy and the user agreement.
 */
package com.garrerix.ui.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrerix.R;
import com.garrerix.event.RegisterUpdateUIEvent;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.utils.EditTextUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.TipsPopup;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入手机号页面
 */
public class RegisterCodePhoneFragment extends BaseMvpFragment implements View.OnClickListener {

    TextView rtv_code;
    EditText et_phone;
    ImageView iv_contract;
    TextView tv_contract;
    private TipsPopup tipsPopup;
    /**
     * Agreement checkbox state; it starts false, so the box must be tapped once before the code
     * button goes further.
     */
    private boolean mIsContract;

    public static RegisterCodePhoneFragment getInstance() {
        return new RegisterCodePhoneFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_code_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rtv_code = mView.findViewById(R.id.rtv_code);
        et_phone = mView.findViewById(R.id.et_phone);
        iv_contract = mView.findViewById(R.id.iv_contract);
        tv_contract = mView.findViewById(R.id.tv_contract);
        rtv_code.setOnClickListener(this);
        rtv_code.setSelected(false);
        iv_contract.setOnClickListener(this);
        mView.findViewById(R.id.tv_privacy).setOnClickListener(this);
        mView.findViewById(R.id.tv_user).setOnClickListener(this);
        // Every edit re-runs handlePhoneTextChanged through the static bridge, so the button
        // highlight never lags behind the text.
        EditTextUtils.setTextWatcher(et_phone, editable -> onPhoneTextChanged(this, editable));
    }

    private Unit handlePhoneTextChanged(Editable editable) {
        // The highlight turns on only at exactly 11; for example, 10 or 12 characters both leave
        // it off.
        rtv_code.setSelected(com.aliyun.auikits.aiagent.CommonCalls.textLength(et_phone) == 11);
        return null;
    }

    public static Unit onPhoneTextChanged(RegisterCodePhoneFragment fragment, Editable editable) {
        return fragment.handlePhoneTextChanged(editable);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rtv_code) {
            // Repeated fast taps are dropped here before any check or event can run twice.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (com.aliyun.auikits.aiagent.CommonCalls.textLength(et_phone) == 0) {
                showToast("请输入手机号");
            } else if (com.aliyun.auikits.aiagent.CommonCalls.textLength(et_phone) != 11) {
                showToast("请输入正确的手机号");
            } else {
                // The phone is already valid here; without agreement the popup points at the
                // checkbox and no event is posted.
                if (!mIsContract) {
                    showTipsPopup();
                    return;
                }
                RegisterEntity registerEntity = new RegisterEntity();
                registerEntity.setPhone(et_phone.getText().toString());
                // Only the phone is filled in; the receiver of event type 1 gets nothing else from
                // this screen.
                EventBus.getDefault().post(new RegisterUpdateUIEvent(1, registerEntity));
            }
        } else if (v.getId() == R.id.tv_privacy) {
            //隐私协议
            mContext.startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL +
                            "2&code=" + SerializableSpTools.getAppPrivacy(), "隐私政策", "",
                    "", "", "", false, 0, true);
        } else if (v.getId() == R.id.tv_user) {
            //用户协议
            mContext.startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL +
                            "1", "用户服务协议", "",
                    "", "", "", false, 0, true);
        } else if (v.getId() == R.id.iv_contract) {
            // Each tap inverts mIsContract and shows the matching image, so the picture always
            // matches the flag.
            if (mIsContract) {
                mIsContract = false;
                iv_contract.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_no_select_disability));
            } else {
                mIsContract = true;
                iv_contract.setImageDrawable(ContextCompat.getDrawable(mContext, com.garrerix.iresource.R.mipmap.iv_select_disability));
                // Ticking the box closes a reminder popup left open by an earlier code-button
                // press.
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            }
            // Recomputes the highlight from the length alone; the agreement state does not affect
            // it.
            rtv_code.setSelected(com.aliyun.auikits.aiagent.CommonCalls.textLength(et_phone) == 11);
        }
    }

    private void showTipsPopup() {
        // The popup is created lazily on first need and reused for every later reminder.
        if (tipsPopup == null) {
            tipsPopup = new TipsPopup(getMyActivity());
        }
        tipsPopup.showUp(iv_contract);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
