/*
 * Shows and edits the signed-in user's profile: avatar, name, email, phone, city, user category,
 * signature and the IM friend-add rule. Profile data comes from the presenter through
 * getDetailInfo into onGetDetailInfoSuccess and setData, which fill the views. Most edits open
 * other screens with request code 1001, and an OK result from those screens reloads the profile.
 * Avatar and city edits run here as a chain: upload or city picker, then singleInfoEdit, then
 * updateImUserData chosen by mUpdateStateUserData, then a reload. The friend-add rule is read from
 * and written to the IM SDK's own profile object, mMineInfo.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.callback.CustomTipsOnClick;
import com.garrerix.event.IsUpdateUserMessageEvent;
import com.garrerix.event.MineEvent;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.iresource.R;
import com.garrerix.mvp.UserMessageCovenant;
import com.garrerix.mvp.UserMessagePresenter;
import com.garrerix.popup.CustomSingleEditPopup;
import com.garrerix.popup.CustomTipsPopup;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the presenter's view callbacks, and is its own click listener for every profile row
 * registered in initView.
 */
public class UserMessageActivity extends BaseMvpActivity<UserMessagePresenter> implements UserMessageCovenant.MvpView, View.OnClickListener {
    /**
     * Last profile returned by the server. It is null until the first detail load succeeds, and
     * most click branches do nothing while it is null.
     */
    private UserMessageEntity userMessageEntity;
    /**
     * mIsUpdate turns true once an IM profile update succeeds and is never cleared here, so every
     * later setData posts the main-screen event. mIsUpdateData is set by IsUpdateUserMessageEvent,
     * makes onResume reload the profile, and is cleared by setData.
     */
    private boolean mIsUpdate, mIsUpdateData;

    RoundedImageView riv_img;
    TextView et_name, et_mail, tv_city, tv_phone, tv_class, tv_sign,tv_verify_info;
    ImageView ivRealStatus;
    private UploadImgPopup mDialogVerifyType;


    private CustomTipsPopup mCustomTipsPopup;
    /**
     * Built only in initPopup. Its edit callback is applyEditedValue.
     */
    private CustomSingleEditPopup mCustomSingleEditPopup;

    //修改头像、地址
    private int mUpdateStateUserData;
    //单独修改个地址
    private String mDataAddress;
    /**
     * Both message popups are built on first use and then reused for every later tap.
     */
    private CustomMessagePopup customMessagePopup;
    private CustomMessagePopup mAuthMessagePopup;

    /**
     * The IM SDK's profile for this user, filled by getUserInfo. It stays null if that query fails
     * or returns an empty list, and setVerifyType then returns without doing anything.
     */
    private V2TIMUserFullInfo mMineInfo;

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_user_message;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public UserMessagePresenter createPresenter() {
        return new UserMessagePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        riv_img = findViewById(com.garrerix.R.id.riv_img);
        et_name = findViewById(com.garrerix.R.id.et_name);
        tv_city = findViewById(com.garrerix.R.id.tv_city);
        tv_phone = findViewById(com.garrerix.R.id.tv_phone);
        et_mail = findViewById(com.garrerix.R.id.et_mail);
        tv_class = findViewById(com.garrerix.R.id.tv_class);
        ivRealStatus = findViewById(com.garrerix.R.id.ivRealStatus);
        tv_verify_info = findViewById(com.garrerix.R.id.tv_verify_info);
        tv_sign = findViewById(com.garrerix.R.id.tv_sign);

        findViewById(com.garrerix.R.id.rl_qr_code).setOnClickListener(this);
        findViewById(com.garrerix.R.id.riv_img).setOnClickListener(this);
        // The row and its text view go to the same onClick branch, so a tap on either opens the
        // same editor; the email row works the same way.
        findViewById(com.garrerix.R.id.rl_name).setOnClickListener(this);
        findViewById(com.garrerix.R.id.et_name).setOnClickListener(this);
        findViewById(com.garrerix.R.id.rl_mail).setOnClickListener(this);
        findViewById(com.garrerix.R.id.et_mail).setOnClickListener(this);
        findViewById(com.garrerix.R.id.rl_phone).setOnClickListener(this);
        findViewById(com.garrerix.R.id.rl_type).setOnClickListener(this);
        findViewById(com.garrerix.R.id.rl_city).setOnClickListener(this);
        findViewById(com.garrerix.R.id.rl_verify_type).setOnClickListener(this);

        findViewById(com.garrerix.R.id.ll_sign).setOnClickListener(this);
        findViewById(com.garrerix.R.id.ll_more).setOnClickListener(this);

        // Checks the email field only when focus leaves it. Blank text gets one toast and text
        // that fails the email pattern gets another; nothing is saved here.
        et_mail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (et_mail.getText().toString().trim().length() == 0) {
                        showToast("请输入邮箱");
                    } else if (!RegexUtils.isEmail(et_mail.getText().toString())) {
                        showToast(getString(R.string.please_input_define_email));
                    }
                }
            }
        });

        //get用户信息
        Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
        // The first profile load. Its result arrives in onGetDetailInfoSuccess, which calls
        // setData.
        if (mvpPresenter != null) {
            mvpPresenter.getDetailInfo(params);
        }
    }

    /**
     * 设置用户信息
     */
    private void setData() {
        // Clearing the flag here means any completed profile load consumes a pending
        // IsUpdateUserMessageEvent, not only the load that onResume starts.
        mIsUpdateData = false;
        if (userMessageEntity != null) {
            String url;
            // An avatar value that is not a full URL is treated as a path under the fixed upload
            // prefix. The same rule repeats in onSingleInfoEditSuc and updateUserName.
            if (RegexUtil.isUrl(userMessageEntity.getAvatar())) {
                url = userMessageEntity.getAvatar();
            } else {
                url = "https://files.example/uploads/" + userMessageEntity.getAvatar();
            }

            GlideUtil.loadImageViewCrop(this, url, riv_img, R.mipmap.defalut_user, R.mipmap.defalut_user);
            et_name.setText(userMessageEntity.getName());

            // The shortened form puts an en space after the province only. With a 3-char province,
            // 5-char city and 6-char district, the plain join is 14 chars, which is over 12. The
            // display then shows chars 0 to 6 of the spaced string (province, space, first 3 city
            // chars), then "...", then the last 5 district chars.
            String takePhotoAddressSingle = userMessageEntity.getProvince_name() + "" + "\u2002" + userMessageEntity.getCity_name() + userMessageEntity.getDistrict_name();
            String takePhotoAddress = userMessageEntity.getProvince_name() + userMessageEntity.getCity_name() + userMessageEntity.getDistrict_name();
            if (takePhotoAddress.length() > 12) {
                tv_city.setText(takePhotoAddressSingle.substring(0, 7) + "..." + takePhotoAddressSingle.substring(takePhotoAddressSingle.length() - 5));
            } else {
                tv_city.setText(userMessageEntity.getProvince_name() + "\u2002" + userMessageEntity.getCity_name() + "\u2002" + userMessageEntity.getDistrict_name());
            }

            // Shows the first 3 characters, six asterisks, then characters 9 and 10. For example,
            // 13800001234 displays as 138******34. A phone shorter than 11 characters leaves the
            // view unchanged.
            if (userMessageEntity.getPhone().length() >= 11) {
                tv_phone.setText(userMessageEntity.getPhone().substring(0, 3) + "******" + userMessageEntity.getPhone().substring(9, 11));
            }
            if (!TextUtils.isEmpty(userMessageEntity.getEmail())) {
                String name = userMessageEntity.getEmail().substring(0, userMessageEntity.getEmail().indexOf("@"));
                et_mail.setText(name.substring(0, Math.min(name.length(), 3)) + "****" + userMessageEntity.getEmail().substring(name.length()));
            }

            tv_sign.setText(userMessageEntity.getEnterprise_circle_autograph());

            // Role comes from the saved auth info, not from the server profile. Roles 2 and 3 hide
            // the verification icon and show fixed labels, and every other role falls through to
            // the user_class labels.
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            int role = authInfo.getRole();
            if (role == 2) {
                ivRealStatus.setVisibility(View.GONE);
                tv_class.setText("法务账号");
            } else if (role == 3) {
                ivRealStatus.setVisibility(View.GONE);
                tv_class.setText("客户经理");
            } else {
                ivRealStatus.setVisibility(View.VISIBLE);
                ivRealStatus.setImageResource(R.mipmap.user_real);

                // Classes 1 to 4 each get a label and the verified icon. Any other value, such as
                // 0 for an unverified user, switches to the unverified icon and blanks the label.
                if (userMessageEntity.getUser_class() == 1) {
                    tv_class.setText("个人");
                } else if (userMessageEntity.getUser_class() == 2) {
                    tv_class.setText("企业");
                } else if (userMessageEntity.getUser_class() == 3) {
                    tv_class.setText("律师");
                } else if (userMessageEntity.getUser_class() == 4) {
                    tv_class.setText("律所");
                } else {
                    ivRealStatus.setImageResource(R.mipmap.user_no_real);
                    tv_class.setText("");
                }
            }

            // Tells the main screen to select item 4. Because mIsUpdate is never reset, this fires
            // on every profile load after the first IM update.
            if (mIsUpdate) {
                EventBus.getDefault().post(new SelectMainItemEvent(4));
            }
        }
    }

    @Override
    public void setTitleBar() {
        //软键盘偏移解决
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        titleBar.y(getString(R.string.user_message_title));
        titleBar.C(18.0F);
        titleBar.A(true);
        titleBar.q(SizeUtils.dp2px(16.0F));
        titleBar.q(SizeUtils.dp2px(20.0F));
    }

    @Override
    public void onPause() {
        // Closes any open picker before the activity leaves the foreground, so it does not stay
        // attached to a paused screen; onDestroy does the same.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when an IsUpdateUserMessageEvent arrived since the last setData.
        if (mIsUpdateData) {
            Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
            if (mvpPresenter != null) {
                mvpPresenter.getDetailInfo(params);
            }
        }
        // Requests area data with parameter "1" on every resume until the picker reports its city
        // data loaded, so several responses can arrive. onGetAreasSuccess checks the loaded state
        // again for that reason.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            Map<String, RequestBody> areaParams = HttpUtils.getAreas("1");
            mvpPresenter.getAreas(areaParams);
        }
    }

    @Override
    public void onDestroy() {
        // Only initPopup creates this popup, so it may still be null here.
        if (mCustomTipsPopup != null) {
            mCustomTipsPopup.dismiss();
        }

        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A non-empty fw_id blocks avatar, category, name and more-info edits. Role 3 blocks those
        // and the phone edit too. Email and signature have no such guards.
        if (v.getId() == com.garrerix.R.id.rl_qr_code) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_personal_qr");
            startActivity(QRCodeNameActivity.class);
        } else if (v.getId() == com.garrerix.R.id.riv_img) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_personal_head");
            // Returns early when the click helper reports a repeated click, so one tap cannot open
            // two permission requests.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if(!TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id())){
                showToast(getResources().getString(R.string.fw_update_fail));
                return;
            }
            // 是否是子账号
            boolean isChild = SerializableSpTools.getAuthInfo().getRole() == 3;
            if(isChild){
                showToast(getResources().getString(R.string.up_userinfo_un));
                return;
            }

            // Marks the pending edit as an avatar change. onSingleInfoEditSuc reads this value
            // after the avatar is saved to decide which IM field to push.
            mUpdateStateUserData = 1;
            // The photo picker opens only from the granted callback. If the permission is refused,
            // nothing happens after the rationale.
            PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用访问文件功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedList) {
                    choosePhotoPermission();
                }
            });
        } else if (v.getId() == com.garrerix.R.id.rl_phone) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_personal_phone");
            // 是否是子账号
            boolean isChild = SerializableSpTools.getAuthInfo().getRole() == 3;
            if (isChild) {
                showToast(getResources().getString(R.string.up_userinfo_un));
                return;
            }

            // Opens the verification-reminder screen with both phone and email, fromType 1. The
            // profile reloads when it returns OK with code 1001.
            if (userMessageEntity != null) {
                JumpUtil.Companion.jumpTo(this, "/app/SafeVerifyRemindActivity",
                        new BundleBuilder().putString("phone", userMessageEntity.getPhone())
                                .putString("email", userMessageEntity.getEmail())
                                .putInt("fromType", 1)
                                .putInt("type", 0).create(), 1001);
            }
        }else if (v.getId() == com.garrerix.R.id.rl_verify_type) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_personal_verify");
            showVerifyTypeDialog();
        } else if (v.getId() == com.garrerix.R.id.rl_type) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_personal_type");
            if (NoDoubleClickUtils.isDoubleClick()) return;
            if (!TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id())) {
                showToast(getResources().getString(R.string.fw_update_fail));
                return;
            }

            // 是否是子账号
            boolean isChild = SerializableSpTools.getAuthInfo().getRole() == 3;
            if (isChild) {
                showToast(getResources().getString(R.string.up_userinfo_un));
                return;
            }

            if (userMessageEntity != null) {
                //没有认证过直接做认证
                if (userMessageEntity.getUser_class() == 0) {
                    // A user who has never been verified (class 0) goes straight to the
                    // verification list without the re-review warning.
                    startActivityForResult(AttestationListActivity.class, 1001, new BundleBuilder().putBoolean("isUserMessage", true).create());
                } else {
                    // The re-review warning is built once. Its confirm button goes to
                    // onTypePopupConfirm, which opens the same verification list.
                    if (customMessagePopup == null) {
                        customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "更改用户类别将重新审核，确定执行此操作?");
                        customMessagePopup.setPopupGravity(Gravity.CENTER);
                        customMessagePopup.setContentFontSize(16);
                        customMessagePopup.setContentGravity(Gravity.CENTER);
                        customMessagePopup.setContentColor(com.dalrivia.module.ibase.R.color.c_4D4D4D);
                        customMessagePopup.setContentLeftRightPadding(43, 43);

                        customMessagePopup.setContentTopMargin(20);
                        customMessagePopup.setRllLayoutPadding(20);
                        customMessagePopup.setViewLineTopMargin(28);
                        customMessagePopup.setCancelFontSize(18);
                        customMessagePopup.setConfirmFontSize(18);
                        customMessagePopup.setCustomMessageClick(view -> onTypePopupConfirm(view));
                    }
                    // Re-applied on every show, so the popup can only be closed through its
                    // buttons.
                    customMessagePopup.setOutSideTouchable(false);
                    customMessagePopup.setOutSideDismiss(false);
                    customMessagePopup.showPopupWindow();
                }
            }
        } else if (v.getId() == com.garrerix.R.id.rl_city) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_personal_city");
            // The city picker does nothing until the area data and the profile have loaded. No message is shown.
            if (PickerViewUtil.getPickerViewUtil().isCityLoad() && userMessageEntity != null) {
                ThreeCityPopup threeCityPopup = new ThreeCityPopup(this, userMessageEntity.getProvince_name(), userMessageEntity.getCity_name(), userMessageEntity.getDistrict_name());
                // The picker opens on the user's current province, city and district. A selection
                // is saved immediately through saveSelectedCity.
                threeCityPopup.setThreeCityListener((p1, p2, p3, pId, cId, tId) -> saveSelectedCity(p1, p2, p3, pId, cId, tId));
                threeCityPopup.showPopupWindow();
            }
        } else if (v.getId() == com.garrerix.R.id.rl_name || v.getId() == com.garrerix.R.id.et_name) {
            if(!TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id())){
                showToast(getResources().getString(R.string.fw_update_fail));
                return;
            }
            // 是否是子账号
            boolean isChild = SerializableSpTools.getAuthInfo().getRole() == 3;
            if(isChild){
                showToast(getResources().getString(R.string.up_userinfo_un));
                return;
            }

            if (userMessageEntity != null) {
                JumpUtil.Companion.jumpTo(this, "/app/NickNameSetActivity", new BundleBuilder().putString("name", userMessageEntity.getName()).create(), 1001);
            }
        } else if (v.getId() == com.garrerix.R.id.rl_mail || v.getId() == com.garrerix.R.id.et_mail) {
            // Opens the verification screen with fromType 2 for an email change. Like the other
            // 1001 launches, it reloads the profile on OK.
            if (this.userMessageEntity != null) {
                startActivityForResult(VerificationBodyActivity.class, 1001,
                        new BundleBuilder().putString("email", userMessageEntity.getEmail())
                                .putString("phone", userMessageEntity.getPhone())
                                .putInt("fromType", 2)
                                .putInt("type", 0).create());
            }
        }else if (v.getId() == com.garrerix.R.id.ll_sign) {
            if (this.userMessageEntity != null) {
                // State 2 plus the current signature opens the shared edit screen for the
                // signature.
                JumpUtil.Companion.jumpTo(this, "/app/editMore",
                        new BundleBuilder().putInt("state", 2)
                                .putString("signature", userMessageEntity.getEnterprise_circle_autograph())
                                .create(), 1001);
            }
        } else if (v.getId() == com.garrerix.R.id.ll_more) {
            if(!TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getFw_id())){
                showToast(getResources().getString(R.string.fw_update_fail));
                return;
            }
            // 是否是子账号
            boolean isChild = SerializableSpTools.getAuthInfo().getRole() == 3;
            if(isChild){
                showToast(getResources().getString(R.string.up_userinfo_un));
                return;
            }

            if(userMessageEntity != null){
                // An unverified user (class 0) gets a prompt whose confirm button goes to
                // onAuthPopupConfirm. Verified users go straight to the more-info screen.
                if(userMessageEntity.getUser_class() == 0){
                    if(mAuthMessagePopup == null){
                        mAuthMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "提示", "当前暂未认证，请前往认证");
                        mAuthMessagePopup.setPopupGravity(Gravity.CENTER);
                        mAuthMessagePopup.setContentFontSize(16);
                        mAuthMessagePopup.setContentGravity(Gravity.CENTER);
                        mAuthMessagePopup.setContentColor(com.dalrivia.module.ibase.R.color.c_4D4D4D);

                        mAuthMessagePopup.setCancelContent("暂不认证");
                        mAuthMessagePopup.setConfirmContent("前往认证");

                        mAuthMessagePopup.setContentLeftRightPadding(43, 43);
                        mAuthMessagePopup.setContentTopMargin(20);
                        mAuthMessagePopup.setRllLayoutPadding(20);
                        mAuthMessagePopup.setViewLineTopMargin(28);
                        mAuthMessagePopup.setCancelFontSize(18);
                        mAuthMessagePopup.setConfirmFontSize(18);
                        mAuthMessagePopup.setCustomMessageClick(view -> onAuthPopupConfirm(view));
                    }
                    mAuthMessagePopup.setOutSideTouchable(false);
                    mAuthMessagePopup.setOutSideDismiss(false);
                    mAuthMessagePopup.showPopupWindow();
                }else{
                    JumpUtil.Companion.jumpTo(this, "/app/moreMsg", 1001);
                }
            }
        }
    }

    private void choosePhotoPermission() {
        choosePhoto();
    }

    //选择相册
    private void choosePhoto() {
        PictureSelectorUtils.getInstance().startSelectorPicture(this, 1, 1, true, true, true, false, 70);
    }


    @Override
    public void onGetAreasSuccess(String data) {
        // Checked again because onResume may have sent several area requests. Only the first
        // non-empty response loads the city data and registers the loading listener.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            if (!TextUtils.isEmpty(data)) {
                //获取到地址数据加载到本地
                PickerViewUtil.getPickerViewUtil().loadingCityData(data);
                PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(new PickerViewUtil.PickerViewCityListener() {
                    @Override
                    public void onLoading() {
                        // The picker helper drives this activity's loading indicator, showing it
                        // while city data loads and hiding it on success or failure.
                        showLoading();

                    }

                    @Override
                    public void onSuccess() {
                        hide();

                    }

                    @Override
                    public void onFail() {
                        hide();
                    }
                });
            }
        }
    }

    @Override
    public void onGetAreasFailure(BaseModel<Object> msg) {
        showToast(msg.getMsg());
    }

    @Override
    public void onGetDetailInfoSuccess(BaseModel<UserMessageEntity> msg) {
        // Copies the server profile, fills the views, then copies the email into the saved auth
        // info. The auth info is saved even when the profile is null, with its old email kept.
        userMessageEntity = msg.getData();

        setData();

        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (userMessageEntity != null) {
            authInfo.setEmail(userMessageEntity.getEmail());
        }
        SerializableSpTools.putAuthInfo(authInfo);
        // The IM user id is fw_id when that is set, otherwise the account id. The same rule picks
        // which ids the click guards treat as restricted.
        getUserInfo(TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id());

    }

    @Override
    public void onGetDetailInfoFailure(BaseModel<Object> msg) {
        showToast(msg.getMsg());
    }

    @Override
    public void onEditInfoSuccess(BaseModel<Object> msg) {
        // Broadcasts the current profile to other screens, then pushes name, avatar, gender and
        // city to the IM profile.
        EventBus.getDefault().post(new MineEvent(userMessageEntity));
        updateUserName();
    }

    @Override
    public void onEditInfoFailure(BaseModel<Object> msg) {
        showToast(msg.getMsg());
    }

    @Override
    public void onUploadSuccess(DownloadUrlEntity data, String msg) {
        // The avatar changes only when the upload returns a non-empty relative URL. Otherwise the
        // old avatar value is reused below.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getRelative_url())) {
                userMessageEntity.setAvatar(data.getRelative_url());
            }
        }
        showToast("上传成功");

        // The uploaded avatar is always treated as relative here, with no URL check as in setData,
        // and the placeholder is a square shape, not the default user image.
        String url = "https://files.example/uploads/" + userMessageEntity.getAvatar();
        GlideUtil.loadImageViewCrop(this, url, riv_img, com.garrerix.R.drawable.shape_square, com.garrerix.R.drawable.shape_square);

        Map<String, RequestBody> params = HttpUtils.getGeneralDataRequestBody("avatar", userMessageEntity.getAvatar());
        // Saves the new avatar on the profile server. The reply comes to onSingleInfoEditSuc,
        // where mUpdateStateUserData is 1 from the avatar tap.
        mvpPresenter.singleInfoEdit(params);
    }

    @Override
    public void onUpLoadFailure(BaseModel<Object> msg) {
        showToast(msg.getMsg());
    }

    @Override
    public void onSingleInfoEditSuc(BaseModel<Object> msg, boolean isSingle, String data) {
        // State 1 pushes the avatar URL to the IM profile and state 3 pushes the spaced city text.
        // Each resets the state to 0 so a later edit is not mistaken for this one. A non-single
        // reply resets the state and shows the returned text.
        if (isSingle) {
            showToast(getString(R.string.update_success));
            if (mUpdateStateUserData == 1) {
                mUpdateStateUserData = 0;

                String url;
                if (RegexUtil.isUrl(userMessageEntity.getAvatar())) {
                    url = userMessageEntity.getAvatar();
                } else {
                    url = "https://files.example/uploads/" + userMessageEntity.getAvatar();
                }
                mvpPresenter.updateImUserData(1, url);
            }
            if (mUpdateStateUserData == 3) {
                mUpdateStateUserData = 0;
                mvpPresenter.updateImUserData(3, TextUtils.isEmpty(mDataAddress) ? "" : mDataAddress);
            }
        } else {
            mUpdateStateUserData = 0;
            showToast(data);
        }
    }

    @Override
    public void onUpdateImUserDataSuc(boolean b) {
        // Marks that an IM update happened, so the reload below makes setData post
        // SelectMainItemEvent.
        mIsUpdate = true;
        Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getDetailInfo(params);
    }

    @Subscribe
    public void updateData(IsUpdateUserMessageEvent event) {
        // Only sets the flag. The reload runs in onResume, so it waits until this screen is back
        // in front.
        mIsUpdateData = true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Turns the selection into one file and uploads it. onUploadSuccess then saves the
                // avatar and continues the avatar chain.
                case 100://相册图片选择
                    // 图片选择结果回调
                    ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    //上传
                    if (selectList != null) {
                        File file = PictureSelectorUtils.getInstance().getResultFile(this, selectList);
                        if (file != null) {
                            RequestBody param = PartMapHttpUtils.multipartSingleBody(file);
                            mvpPresenter.upload(param);
                        }
                    }
                    break;
                // A returned name is only logged. The profile is not changed.
                case 200:
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        if (!StringUtils.isEmpty(name)) {
                            Log.e("Upload", "" + name);
                        }
                    }
                    break;
                // Every screen launched with code 1001 leads here, so returning from any of them
                // with OK refreshes the whole profile.
                case 1001:
                    Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
                    if (mvpPresenter != null) {
                        mvpPresenter.getDetailInfo(params);
                    }
                    break;
            }
        }
    }

    void saveSelectedCity(String p1, String p2, String p3, String pId, String cId, String tId) {
        // The ids are stored on the local profile before the server confirms them. The displayed
        // text follows the same shortening rule as setData.
        userMessageEntity.setProvince_id(pId);
        userMessageEntity.setCity_id(cId);
        userMessageEntity.setDistrict_id(tId);
        // Kept so that onSingleInfoEditSuc can push the spaced city text to the IM profile after
        // the server save.
        mDataAddress = p1 + "\u2002" + p2 + "\u2002" + p3;
        String address = p1 + p2 + p3;//超过12个字符时中间显示...
        String takePhotoAddress = p1 + "\u2002" + p2 + p3;
        // Example: with names of 4, 4 and 6 characters, the join is 14 chars. The display is the
        // first 7 chars of the spaced string, "...", then the last 5 chars.
        if (address.length() > 12) {
            tv_city.setText(takePhotoAddress.substring(0, 7) + "..." + takePhotoAddress.substring(takePhotoAddress.length() - 5));
        } else {
            tv_city.setText(p1 + "\u2002" + p2 + "\u2002" + p3);
        }
        // State 3 tells onSingleInfoEditSuc to push the city text to the IM profile after this
        // save succeeds.
        mUpdateStateUserData = 3;

        Map<String, RequestBody> params = HttpUtils.getThreeCityRequestBody(pId, cId, tId);
        mvpPresenter.singleInfoEdit(params);
    }

    public void updateUserName() {
        //修改IM中的用户头像、昵称、性别和所在城市
        String address = tv_city.getText().toString().replaceAll("\n", "\u2002"); //把换行换成空格符

        // Built from the city text as displayed, so a shortened "..." form is what the IM profile
        // gets. getBytes uses the platform default charset.
        byte[] locationAddress = address.getBytes();
        String url1;
        if (RegexUtil.isUrl(userMessageEntity.getAvatar())) {
            url1 = userMessageEntity.getAvatar();
        } else {
            url1 = "https://files.example/uploads/" + userMessageEntity.getAvatar();
        }
        int gender;
        // A server gender of 0 is sent to IM as 1, and any other value is sent as 2.
        if (userMessageEntity.getGender() == 0) {
            gender = 1;
        } else {
            gender = 2;
        }
        IMMessageManager.getInstances().updateUserNameImgGenderCity(url1, userMessageEntity.getName(), gender, locationAddress, new ImCallBack() {
            @Override
            public void onSuccess() {
                // A successful IM update marks mIsUpdate and reloads the profile, which posts
                // SelectMainItemEvent from setData.
                mIsUpdate = true;
                Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
                mvpPresenter.getDetailInfo(params);
            }


            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }


    public void getUserInfo(final String uId) {

        List<String> userIDList = new ArrayList<>();
        userIDList.add(uId);
        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(final List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Takes only the first returned profile. An empty list leaves mMineInfo null, and
                // the friend-add label keeps its layout text.
                mMineInfo = v2TIMUserFullInfos.size() > 0 ? v2TIMUserFullInfos.get(0) : null;
                if(mMineInfo != null && tv_verify_info != null){
                    // Allow type 0 shows the "accept anyone" label. Every other value shows the
                    // "needs verification" label.
                    tv_verify_info.setText(mMineInfo.getAllowType() == 0 ? "同意任何用户添加好友" : "需要验证");
                }

            }

            // Failures are ignored, so mMineInfo keeps its earlier value, which is null on the
            // first load.
            @Override
            public void onError(int i, final String s) {
            }
        });

    }

    void onAuthPopupConfirm(View v){
        // Dismissed before the new screen starts. Code 1001 makes an OK return reload the profile.
        mAuthMessagePopup.dismiss();
        startActivityForResult(AttestationListActivity.class, 1001, new BundleBuilder().putBoolean("isUserMessage", true).create());
    }


    void onTypePopupConfirm(View v){
        customMessagePopup.dismiss();
        startActivityForResult(AttestationListActivity.class, 1001, new BundleBuilder().putBoolean("isUserMessage", true).create());
    }

    /**
     * Builds the tips and single-edit popups. The tips confirm opens the verification list without
     * a request code, so its return does not reload the profile.
     */
    private void initPopup(){
        mCustomTipsPopup = new CustomTipsPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "更改用户类别将重新审核，确定执行此操作?");
        mCustomTipsPopup.setCustomTipsOnClick(new CustomTipsOnClick() {
            @Override
            public void onCommitClick(View view) {
                startActivity(AttestationListActivity.class, new BundleBuilder().putBoolean("isUserMessage", true).create());
                mCustomTipsPopup.dismiss();
            }
        });


        mCustomSingleEditPopup = new CustomSingleEditPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCustomSingleEditPopup.setCustomSingleEditOnClick(this::applyEditedValue);
        mCustomSingleEditPopup.setPopupGravity( Gravity.CENTER);
        mCustomTipsPopup.setPopupGravity(Gravity.CENTER);
    }

    private void showVerifyTypeDialog(){
        // The popup is built once. Its first item sets allow type 0 and its second sets allow type
        // 1, each dismissing the popup first.
        if(mDialogVerifyType == null){
            mDialogVerifyType = new UploadImgPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialogVerifyType.setOneItemContent("同意任何用户添加好友");
            mDialogVerifyType.setOneItemColor(getResources().getColor(com.dalrivia.module.ibase.R.color.c_1E90FF));
            mDialogVerifyType.setTwoItemColor(getResources().getColor(com.dalrivia.module.ibase.R.color.c_1E90FF));
            mDialogVerifyType.setTwoItemContent("需要验证");
            mDialogVerifyType.setTwoItemContent("需要验证");
            mDialogVerifyType.setUploadListener(new UploadImgPopup.UploadListener() {
                @Override
                public void onTakePhotoClick() {
                    mDialogVerifyType.dismiss();
                    setVerifyType(0);
                }

                @Override
                public void onChooseClick() {
                    mDialogVerifyType.dismiss();
                    setVerifyType(1);
                }
            });
            mDialogVerifyType.setPopupGravity( Gravity.BOTTOM);
        }

        mDialogVerifyType.showPopupWindow();

    }

    /**
     * 设置加好友的验证方式（0：同意任何用户添加好友；1：需要验证）
     * @param allowType
     */
    public void setVerifyType(int allowType) {
        // Without an IM profile from getUserInfo there is nothing to send, so the choice is
        // dropped silently.
        if (mMineInfo == null) return;
        mMineInfo.setAllowType(allowType);

        V2TIMManager.getInstance().setSelfInfo(mMineInfo, new V2TIMCallback() {
            @Override
            public void onError(int code, String s) {
                ToastUtil.toastShortMessage("设置失败，请稍后重试");
            }

            @Override
            public void onSuccess() {
                ToastUtil.toastShortMessage("设置成功");
                if(tv_verify_info != null){
                    // The label is refreshed only after the IM server accepts the change, and it
                    // reads the value back from mMineInfo.
                    tv_verify_info.setText(mMineInfo.getAllowType() == 0 ? "同意任何用户添加好友" : "需要验证");
                }
            }
        });

    }

    void applyEditedValue(View contentView, String content, int id) {
        mCustomSingleEditPopup.dismiss();

        // Blank or whitespace-only input is rejected with a toast. Id 0 updates the name and id 1
        // the email, on both the local profile and the view. Other ids change nothing, and nothing
        // is sent to the server here.
        if(content != null && content.trim().length()!= 0 ){
            if(id == 0 ){
                userMessageEntity.setName(content);
                et_name.setText(content);
            }else if(id == 1 ){
                userMessageEntity.setEmail(content);
                et_mail.setText(content);
            }
        }else{
            showToast("内容不能为空");
        }
    }

}
