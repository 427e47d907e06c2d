/*
 * Second registration step, which collects a name, a password and a province/city/district, then
 * posts the combined data on the EventBus. beforeSetView reads the arguments packed by
 * getInstance, so mAppid, mIsMain and mData are set before initView chooses the heading text. The
 * name and password watchers and the city-selection path all end in updateCommit, which drives
 * tv_commit's selected state. City data is requested in onResume while it is not loaded, handed to
 * PickerViewUtil in onGetAreasSuccess, and the picker is ended on pause and on destroy.
 * showPickerView does nothing until that loading has finished.
 */
package com.garrerix.ui.fragment.user;

import app.strings.StringHelper;

import com.garrerix.signature.view.DispatchingListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrerix.R;
import com.garrerix.event.RegisterUpdateUIEvent;
import com.garrerix.mvp.RegisterSetPasswordCovenant;
import com.garrerix.mvp.RegisterSetPasswordPresenter;
import com.garrerix.popup.ThreeCityPopup;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.RegisterEntity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.EditTextUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.ImageSelectorView;

import java.util.Map;

import kotlin.Unit;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/***
 * 填写信息页面
 */
public class RegisterSetPasswordFragment extends BaseMvpFragment<RegisterSetPasswordPresenter> implements RegisterSetPasswordCovenant.MvpView , View.OnClickListener{
    EditText et_password;
    EditText et_name;
    private String mAppid;
    private boolean mIsMain;
    /**
     * Only its phone is read, when the final entity is built on commit.
     */
    private RegisterEntity mData;
    TextView tv_commit;
    ConstraintLayout cl_city;
    TextView tv_city;
    ImageSelectorView isvLook;
    private AuthInfo mAuthInfo;
    private TextView tv_tile,tv_content;
    /**
     * These are set together only by handleCitySelected; the commit button requires mProvinceId to
     * be non-empty.
     */
    private String mProvince,mCity,mArea,mProvinceId,mCityId,mDistrictId;


    /**
     * Values travel in the arguments bundle, which the fragment framework restores when it
     * recreates the fragment.
     */
    public static RegisterSetPasswordFragment getInstance(String appId ,RegisterEntity entity, boolean isMain) {
        RegisterSetPasswordFragment codeFragment = new RegisterSetPasswordFragment();
        Bundle bundle = new BundleBuilder()
                .putString("appid", appId)
                .putSerializable("data",entity)
                .putBoolean("isMain",isMain)
                .create();
        codeFragment.setArguments(bundle);
        return codeFragment;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        // A fragment built without getInstance keeps its defaults, so mIsMain stays false and the
        // registration heading is shown.
        if (getArguments() != null) {
            mAppid = getArguments().getString("appid");
            mIsMain = getArguments().getBoolean("isMain");
            mData = (RegisterEntity)getArguments().getSerializable("data");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register_set_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAuthInfo = SerializableSpTools.getAuthInfo();
        et_password = mView.findViewById(R.id.et_password);
        et_name = mView.findViewById(R.id.et_name);
        tv_commit = mView.findViewById(R.id.tv_commit);
        cl_city = mView.findViewById(R.id.cl_city);
        tv_city = mView.findViewById(R.id.tv_city);
        isvLook = mView.findViewById(R.id.isvLook);
        tv_tile = mView.findViewById(R.id.tv_tile);
        tv_content = mView.findViewById(R.id.tv_content);
        if(mIsMain){
            tv_content.setText("请设置以下信息并提交");
            tv_tile.setText("完善信息");

        }else{
            tv_content.setText("请设置以下信息并提交注册");
            tv_tile.setText("注册账号");
        }

        tv_commit.setOnClickListener(this);
        tv_commit.setSelected(false);
        isvLook.setOnClickListener(this);
        cl_city.setOnClickListener(this);
        // The label depends on whether the stored auth info has an empty appid, read fresh here
        // rather than from mAuthInfo.
        tv_commit.setText(TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getAppid()) ? "提交注册信息" : "提交");

        // Each watcher gets its own listener type, so the name and password edits reach separate
        // handlers.
        EditTextUtils.setTextWatcher(et_name,new RegisterFieldChangeListener(this,RegisterFieldChangeListener.FIELD_NAME));
        EditTextUtils.setTextWatcher(et_password,new RegisterFieldChangeListener(this,RegisterFieldChangeListener.FIELD_PASSWORD));
        // For role 3, the stored name is prefilled and shown with the disabled stroke background;
        // every other role gets the normal stroke.
        if (mAuthInfo.getRole() == 3) {
            et_name.setText(mAuthInfo.getName());
            et_name.setSelected(false);
            et_name.setBackgroundResource(com.belratro.common.R.drawable.bg_input_stroke_disable);
        } else {
            et_name.setSelected(true);
            et_name.setBackgroundResource(com.belratro.common.R.drawable.bg_input_stroke);
        }
    }

    /**
     * The edited text is not used; the commit state is always recomputed from the fields
     * themselves.
     */
    private Unit handleNameTextChanged(Editable editable) {
        updateCommit();
        return null;
    }

    private Unit handlePasswordTextChanged(Editable editable) {
        updateCommit();
        return null;
    }

    private void handleCitySelected(String province, String city, String district, String provinceId, String cityId, String districtId) {
        mProvince = province;
        mCity = city;
        mArea = district;
        mProvinceId = provinceId;
        mCityId = cityId;
        mDistrictId = districtId;
        // Only this joined length decides truncation. When it exceeds 12, a 16-character title is
        // shown as its first 7 characters, then "...", then its last 5.
        String nullArea = StringHelper.joinThree(province, city, district);
        String title = province + "\u2002" + city + district;

        if (nullArea.length() > 12) {
            tv_city.setText(title.substring(0, 7) + "..." + title.substring(title.length() - 5));
        } else {
            tv_city.setText(province + "\u2002" + city + "\u2002" + district);
        }
        updateCommit();
    }

    private void showPickerView() {
        // The popup is not shown until the city data has finished loading in PickerViewUtil.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            return;
        }
        // The popup is given the previous selection, or empty strings where nothing has been
        // chosen yet.
        ThreeCityPopup threeCityPopup = new ThreeCityPopup(getMyActivity(), TextUtils.isEmpty(mProvince) ? "" : mProvince
                , TextUtils.isEmpty(mCity) ? "" : mCity, TextUtils.isEmpty(mArea) ? "" : mArea);
        threeCityPopup.setThreeCityListener(new DispatchingListener(this,7));
        threeCityPopup.showPopupWindow();
    }

    private void updateCommit() {
        // The button highlights only when all three hold. For example, a name of only spaces trims
        // to 0 and keeps it off.
        tv_commit.setSelected(com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_name) != 0
                && com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_password) >= 8 && !TextUtils.isEmpty(mProvinceId));
    }

    public static Unit onNameTextChanged(RegisterSetPasswordFragment fragment, Editable editable) {
        return fragment.handleNameTextChanged(editable);
    }

    public static Unit onPasswordTextChanged(RegisterSetPasswordFragment fragment, Editable editable) {
        return fragment.handlePasswordTextChanged(editable);
    }

    /**
     * A static bridge into the private handler, so code outside this class can deliver a picked
     * area.
     */
    public static void onCitySelected(RegisterSetPasswordFragment fragment, String province, String city, String district, String provinceId, String cityId, String districtId) {
        fragment.handleCitySelected(province, city, district, provinceId, cityId, districtId);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.isvLook) {
            // isEnable reflects the current visibility; showing is turned on when it was off, and
            // off when it was on.
            boolean enable = isvLook.isEnable();
            isvLook.setEnableShow(!enable);
            if (!enable) {
                //设置EditText的显示方式为可见的
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //设置EditText的密码为不可见的
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Swapping the transformation method can move the cursor, so it is placed at the end
            // again.
            Editable text = et_password.getText();
            //将光标移到末尾
            if (text instanceof Spannable) {
                Selection.setSelection(text, text.length());
            }
        } else if (i == R.id.tv_commit) {
            // Repeated fast taps are dropped so the event is not posted twice.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_name) == 0) {
                showToast("请输入名称");
            }else if (com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_password) < 8 ||com.aliyun.auikits.aiagent.CommonCalls.trimmedTextLength(et_password) > 16) {
                showToast("请设置含有大小写字母和数字的8-16位密码");
            } else if(TextUtils.isEmpty(mProvinceId)){
                showToast("请选择地区");
            }else {
                RegisterEntity registerEntity = new RegisterEntity();
                // The phone comes from the arguments, not from this screen.
                registerEntity.setPhone(mData.getPhone());
                registerEntity.setName(et_name.getText().toString());
                registerEntity.setNew_password(et_password.getText().toString());
                registerEntity.setAppid(mAppid);
                registerEntity.setProvince_id(mProvinceId);
                registerEntity.setCity_id(mCityId);
                registerEntity.setDistrict_id(mDistrictId);
                // Carries the phone, name, password, appid and the three area ids, posted as event
                // type 3.
                EventBus.getDefault().post(new RegisterUpdateUIEvent(3, registerEntity));
            }
        } else if (i == R.id.cl_city) {
            showPickerView();
        }
    }

    @Override
    public void onDestroy() {
        // Ends any picker work before the fragment goes away, matching the call in onPause.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }

    @Override
    public void onGetAreasSuccess(String areas) {
        // Loads once only; an empty response or data that is already loaded is ignored.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad() && !TextUtils.isEmpty(areas)) {
            PickerViewUtil.getPickerViewUtil().loadingCityData(areas);
            // The loading indicator follows the parse: shown while loading, hidden on both success
            // and failure.
            PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(new PickerViewUtil.PickerViewCityListener() {
                @Override
                public void onSuccess() {
                    hide();
                }

                @Override
                public void onFail() {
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
    public void onPause() {
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter for areas on each resume until the data is loaded; the "1" argument
        // is passed through as is.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            Map<String, RequestBody> areas = HttpUtils.getAreas("1");
            mvpPresenter.getAreas(areas);
        }
    }

    @Override
    public RegisterSetPasswordPresenter createPresenter() {
        return new RegisterSetPasswordPresenter(this);
    }
}
