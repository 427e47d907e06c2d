/*
 * Lets the user set a new password for the phone passed in through getInstance, then submits it
 * through ForgetNewPasswordPresenter. Each of the two password fields has a visibility toggle, and
 * text watchers on both keep the commit button highlighted only while both fields are non-empty.
 * On commit the input is validated and the trimmed new password is sent with the phone. On success
 * a toast is shown and the screen goes back one step.
 */
package com.garrerix.ui.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.R;
import com.garrerix.mvp.ForgetNewPasswordCovenant;
import com.garrerix.mvp.ForgetNewPasswordPresenter;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.ImageSelectorView;

import java.util.Map;

import okhttp3.RequestBody;

public class ForgetNewPasswordFragment extends BaseMvpFragment<ForgetNewPasswordPresenter> implements ForgetNewPasswordCovenant.MvpView, View.OnClickListener {
    /**
     * Looked up in initView; the watchers and the click handler assume initView has already run.
     */
    EditText et_new_password, et_define_password;
    TextView tv_commit;

    private ImageSelectorView isPsdLook, isConfirmLook;
    /**
     * Read from the arguments in beforeSetView; stays null if the fragment was created without
     * them, and is sent as it is.
     */
    private String mPhone;

    public static ForgetNewPasswordFragment getInstance(String phone) {
        ForgetNewPasswordFragment registerFragment = new ForgetNewPasswordFragment();
        // Stored under the "phone" key that beforeSetView reads back, so the value is restored
        // with the arguments when the fragment is re-created.
        registerFragment.setArguments(new BundleBuilder().putString("phone", phone).create());
        return registerFragment;
    }

    /**
     * Uses raw text, not trimmed, so a field holding only spaces still counts as filled for the
     * highlight.
     */
    private void setCommitEnable() {
        String password = et_define_password.getText().toString();
        String psd = et_new_password.getText().toString();

        tv_commit.setSelected(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(psd));
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mPhone = getArguments().getString("phone");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_forget_new_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_new_password = mView.findViewById(R.id.et_new_password);
        et_define_password = mView.findViewById(R.id.et_define_password);
        tv_commit = mView.findViewById(R.id.tv_commit);
        isPsdLook = mView.findViewById(R.id.isPsdLook);
        isConfirmLook = mView.findViewById(R.id.isConfirmLook);
        tv_commit.setOnClickListener(this);
        tv_commit.setSelected(false);

        isPsdLook.setOnClickListener(this);
        isConfirmLook.setOnClickListener(this);

        // Both watchers call the same method because the highlight depends on both fields
        // together.
        et_define_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitEnable();
            }
        });

        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitEnable();
            }
        });
    }


    @Override
    public ForgetNewPasswordPresenter createPresenter() {
        return new ForgetNewPasswordPresenter(this);
    }

    @Override
    public void onCheckEditPasswordSuccess(BaseModel<Object> baseModel) {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        // Leaves this screen through the host activity's back handling once the server accepts the
        // change.
        mContext.onBackPressed();
    }

    @Override
    public void onCheckEditPasswordFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getMsg());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.isPsdLook:
                // The selector's current state says whether the text is shown, and the click flips
                // it: hidden (false) becomes shown through HideReturnsTransformationMethod, and
                // shown goes back to PasswordTransformationMethod dots.
                boolean isPsdEnable = isPsdLook.isEnable();

                //设置可见
                isPsdLook.setEnableShow(!isPsdEnable);

                if (!isPsdEnable) {
                    et_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Puts the cursor back at the end of the text after the transformation change, so
                // further typing appends.
                Editable editable = et_new_password.getText();
                if (editable instanceof Spannable) {
                    Spannable spanText = (Spannable) editable;
                    Selection.setSelection(spanText, editable.length());
                }
                break;
            // The same toggle as above, applied to the confirmation field and its own selector.
            case R.id.isConfirmLook:
                boolean isConfirmEnable = isConfirmLook.isEnable();
                //设置可见
                isConfirmLook.setEnableShow(!isConfirmEnable);

                if (!isConfirmEnable) {
                    et_define_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_define_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                Editable editable1 = et_define_password.getText();
                if (editable1 instanceof Spannable) {
                    Spannable spanText = (Spannable) editable1;
                    Selection.setSelection(spanText, editable1.length());
                }
                break;
            case R.id.tv_commit:
                // Ignores rapid repeat taps, so one press does not send two requests.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                if (CommonCalls.trimmedTextLength(et_new_password) == 0) {
                    showToast("请输入新密码");
                    return;
                }

                // The confirmation is checked by raw length, so spaces alone pass this step and
                // are left to the equality check below.
                if (et_define_password.getText().length() == 0) {
                    showToast("请输入密码");
                    return;
                }


                // The confirmation is trimmed with String.trim and compared with
                // CommonCalls.trimmedText of the new password, so surrounding spaces in the
                // confirmation do not count as a mismatch.
                if (!CommonCalls.trimmedText(et_new_password).equals(et_define_password.getText().toString().trim())) {
                    //两次密码不对需要进行提示
                    showToast("密码不一致");
                    return;
                }

                // Accepted length is 6 to 20 characters inclusive, measured the way CommonCalls.trimmedTextLength measures
                // it. For example, 5 or 21 characters show the toast.
                if (CommonCalls.trimmedTextLength(et_new_password) >= 6 && CommonCalls.trimmedTextLength(et_new_password) <= 20) {
                    // The password sent is the String.trim of the field, and the phone is whatever
                    // came in through the arguments.
                    Map<String, RequestBody> params = HttpUtils.checkEditPassword(mPhone, et_new_password.getText().toString().trim());
                    mvpPresenter.checkEditPassword(params);
                } else {
                    showToast("请设置含有大小写字母和数字的8-16位密码");
                }

                break;
        }

    }
}
