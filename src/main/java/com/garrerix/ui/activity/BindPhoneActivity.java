/*
 * Binds a phone number to an account that signed in through WeChat: the WxLoginBean comes in
 * through the intent, and the user enters a phone number, an SMS code and a region picked from a
 * three-level city popup. The request chain runs through BindPhonePresenter: wxPhone, then login
 * with the returned data, then IMLogin, then either loginIm when the IM SDK is not yet logged in
 * or direct completion. Both completion paths set the login flags, store the IM credentials and
 * open MainActivity. Region data is fetched in onResume until PickerViewUtil reports it loaded,
 * and the picker cannot open before that.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.UserInfo;
import com.garrerix.mvp.BindPhoneCovenant;
import com.garrerix.mvp.BindPhonePresenter;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.PickerViewUtil;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.WxLoginBean;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.VerifyCodeInputView;
import com.tencent.imsdk.v2.V2TIMManager;

public class BindPhoneActivity extends BaseMvpActivity<BindPhonePresenter> implements BindPhoneCovenant.MvpView, View.OnClickListener {

    /**
     * Filled from the "loginBean" extra in beforeSetView; its name, openid and avatar are sent
     * with every bind request.
     */
    private WxLoginBean mLoginBean;
    EditText et_phone;
    VerifyCodeInputView et_code;
    private TextView tv_city;
    private TextView tv_commit;

    /**
     * Region names are only used to preselect the picker, while the three IDs below are what the
     * bind request sends.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    private String mProvinceId;
    private String mCityId;
    private String mDistrictId;


    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mLoginBean = (WxLoginBean) getIntent().getExtras().getSerializable("loginBean");
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_city = findViewById(R.id.tv_city);
        tv_commit = findViewById(R.id.tv_commit);
        findViewById(R.id.cl_city).setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // The selected state marks a complete form; setCommitEnable compares it before and after
        // each change to find the moment the form becomes complete.
        tv_commit.setSelected(false);
        et_code.setSendCodeListener(new VerifyCodeInputView.CodeInputListener() {
            @Override
            public void inputContent(String content) {
                setCommitEnable();
            }

            @Override
            public void onSendCode() {
                // Requests an SMS code for whatever the phone field holds at that moment;
                // onWxCodeSuccess then starts the countdown on this input.
                mvpPresenter.wxCode(et_phone.getText().toString());
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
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

    /**
     * Complete means: phone exactly 11 chars, code exactly 6, region non-empty, all after
     * trimming. When the form becomes complete, this also submits the binding once, so finishing
     * the form sends the request without tapping commit.
     */
    private void setCommitEnable() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getInputContent().trim();
        String cityName = tv_city.getText().toString().trim();
        // Example: with an 11-digit phone and a region chosen, typing the sixth code digit turns
        // the state from false to true and submits; editing a digit makes it false, and finishing
        // it again submits again.
        boolean wasComplete = tv_commit.isSelected();
        tv_commit.setSelected(!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(code) && code.length() == 6 && !TextUtils.isEmpty(cityName));
        if (!wasComplete && tv_commit.isSelected()) {
            String tel = et_phone.getText().toString();
            String smsCode = et_code.getInputContent();
            String wxOpenId = mLoginBean.getName();
            String nickName = mLoginBean.getName();
            String wxOpenIdHead = mLoginBean.getOpenid();
            String wxThumbHead = mLoginBean.getAvatar();
            // The app channel name is sent as the position argument of the bind request.
            String position = AppApplication.getChannelName(AppApplication.getInstances());
            mvpPresenter.wxPhone(tel, smsCode, wxOpenId, nickName, wxOpenIdHead, wxThumbHead, position, mProvinceId, mCityId, mDistrictId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            String phone = et_phone.getText().toString().trim();
            String code = et_code.getInputContent().trim();
            String cityName = tv_city.getText().toString().trim();
            // Checks run in order phone, code, region, and only the first failure is shown; a code
            // longer than 6 passes here, although setCommitEnable requires exactly 6.
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            } else if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
                showToast("请输入正确的手机号");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            } else if (code.length() < 6) {
                showToast("验证码错误，请输入正确的验证码");
                return;
            }

            if (TextUtils.isEmpty(cityName)) {
                showToast("请选择地区");
                return;
            }
            String tel = et_phone.getText().toString();
            String smsCode = et_code.getInputContent();
            String wxOpenId = mLoginBean.getName();
            String nickName = mLoginBean.getName();
            String wxOpenIdHead = mLoginBean.getOpenid();
            String wxThumbHead = mLoginBean.getAvatar();
            String position = AppApplication.getChannelName(AppApplication.getInstances());
            mvpPresenter.wxPhone(tel, smsCode, wxOpenId, nickName, wxOpenIdHead, wxThumbHead, position, mProvinceId, mCityId, mDistrictId);
        } else if (v.getId() == R.id.cl_city) {
            showPickerView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches region data on each resume until it has been loaded, so the picker can be used
        // after coming back to this screen.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            mvpPresenter.getAreas();
        }
    }

    @Override
    public void onPause() {
        // The picker is closed on both pause and destroy.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }

    private void showPickerView() {
        // A tap on the region row does nothing while the city data is not yet loaded.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad())
            return;
        // The popup opens on the previously chosen province, city and area, with empty strings
        // when nothing has been chosen yet.
        ThreeCityPopup threeCityPopup = new ThreeCityPopup(this, TextUtils.isEmpty(mProvince) ? "" : mProvince, TextUtils.isEmpty(mCity) ? "" : mCity, !TextUtils.isEmpty(mArea) ? mArea : "");
        threeCityPopup.setThreeCityListener(this::applyPickerCity);
        threeCityPopup.showPopupWindow();
    }

    void applyPickerCity(String province, String city, String area, String provinceId, String cityId, String districtId) {
        mProvince = province;
        mCity = city;
        mArea = area;
        mProvinceId = provinceId;
        mCityId = cityId;
        mDistrictId = districtId;
        String nameStr = province + city + area;
        String text = province + city + area;
        // Long region names are shortened to the head and tail with an ellipsis
        if (nameStr.length() > 12) {
            // Example: a 15-character region shows its first 7 characters, "..." and its last 5; a
            // name of 12 characters or fewer shows the three parts separated by en spaces.
            StringBuffer stringBuilder = new StringBuffer();
            tv_city.setText(stringBuilder.append(text.substring(0, 7)).append("...").append(text.substring(text.length() - 5)));
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            tv_city.setText(stringBuilder.append(province).append("\u2002").append(city).append("\u2002").append(area));
        }
        // Choosing a region can complete the form and so submit the bind request.
        setCommitEnable();
    }

    @Override
    public void onWxCodeSuccess(BaseModel<Object> baseModel) {
        showToast(getString(com.garrerix.iresource.R.string.send_code_success));
        if (et_code != null) {
            // The countdown is only started when the code input view still exists.
            et_code.startDownTimer();
        }
    }

    @Override
    public void onWxPhoneSuccess(BaseModel<Object> baseModel) {
        // The data returned by the bind request is turned into a string and used as the argument
        // for the follow-up login.
        mvpPresenter.login(baseModel.getData().toString());
    }


    @Override
    public void onLoginSuccess(BaseModel<AuthInfo> authInfoBaseModel) {
        mvpPresenter.IMLogin(authInfoBaseModel.getData());
    }

    @Override
    public void onIMLoginSuccess(BaseModel<Object> baseModel) {
        // If the IM SDK is not logged in yet, an IM login is started with the fw_id, or the
        // account id when fw_id is empty, and the data from this response as the token; completion
        // then happens in onLoginImSuc.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            mvpPresenter.loginIm(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id()) ? SerializableSpTools.getAuthInfo().getId() : SerializableSpTools.getAuthInfo().getFw_id(), String.valueOf(baseModel.getData()));
        } else {
            showToast("登录成功");
            UserInfo.getInstance().setUserId(baseModel.getUser_id());
            UserInfo.getInstance().setAutoLogin(true);
            IMLoginHelper.getInstance().saveIMLoginInfo(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id()) ? SerializableSpTools.getAuthInfo().getId() : SerializableSpTools.getAuthInfo().getFw_id(), String.valueOf(baseModel.getData()));
            SerializableSpTools.setIsLogin(true);
            startActivity(MainActivity.class);
            onBackPressed();
        }
    }

    @Override
    public void onLoginImSuc(String userId, String token) {
        IMMessageManager.getInstances().synIMInfo();
        // Closes any open LoginActivity so that back from MainActivity does not return to the
        // login flow.
        ActivityUtils.finishActivity(LoginActivity.class);
        showToast("登录成功");
        UserInfo.getInstance().setAutoLogin(true);
        IMLoginHelper.getInstance().saveIMLoginInfo(userId, token);
        SerializableSpTools.setIsLogin(true);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onGetAreasSuccess(String areaJson) {
        // Parses the region JSON only once and only when it is non-empty; the listener shows a
        // loading indicator while parsing and hides it on success or failure.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad() && !TextUtils.isEmpty(areaJson)) {
            PickerViewUtil.getPickerViewUtil().loadingCityData(areaJson);
            PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(new PickerViewUtil.PickerViewCityListener() {
                @Override
                public void onFail() {
                    hide();
                }

                @Override
                public void onSuccess() {
                    hide();
                }

                @Override
                public void onLoading() {
                    showLoading();
                }
            });
        }
    }

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }
}
