/*
 * Builds an editing screen for a business profile and gathers its values into one
 * BusinessMessageEntity that is sent through the presenter when the commit button is pressed. Each
 * row opens its own picker: an industry list loaded at startup, a company-size wheel, a date
 * wheel, a three-level area popup backed by the shared PickerViewUtil city data, and an image
 * popup for the avatar or the business license. Picked images are uploaded first. For a license,
 * the upload then triggers a recognition request, whose result fills the name, code, date and
 * address fields through setLicense. A successful save is followed by a second update call, after
 * which the screen posts events or opens the main screen and then finishes.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.czt.mp3recorder.util.LogUtils;
import com.github.gzuliyujiang.dialog.DialogColor;
import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entication_camera.EditCameraActivity;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.event.UpdateMoreMsgEvent;
import com.garrerix.event.UserTypeEvent;
import com.garrerix.mvp.EditBusinessMessageCovenant;
import com.garrerix.mvp.EditBusinessMessagePresenter;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.BusinessMessageEntity;
import com.belratro.common.entity.BusinessTypeEntity;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, so results come back through the on...Success and on...Failure
 * callbacks below. It is also the single click handler for every row, and it receives
 * picture-selector results through onSelectFinish as well as onActivityResult.
 */
public class EditBusinessMessageActivity extends BaseMvpActivity<EditBusinessMessagePresenter> implements EditBusinessMessageCovenant.MvpView, View.OnClickListener, IBridgePictureBehavior {


    /**
     * Created once in initView(Bundle) and shared by the avatar and license rows; mIsSelectLicense
     * tells the shared handlers which of the two opened it.
     */
    private UploadImgPopup mUploadImgPopup;
    /**
     * Index of the last industry picked through applyIndustry. It stays -1 until the user picks
     * one, and is handed back to the industry picker each time that picker opens.
     */
    private int mTypePosition = -1;
    private OptionPicker mOptionPicker;
    private TimePickerView pvCustomTime;
    RoundedImageView riv_img;
    TextView tv_address, tv_type, tv_card, tv_time, tv_num;
    EditText et_name, et_code;
    /**
     * The record being edited. The pickers, setLicense and onUploadSuccess fill in its fields, and
     * the commit button hands the whole object to saveInfo.
     */
    private BusinessMessageEntity businessMessageEntity;
    /**
     * Display names of the chosen province, city and district, used to preselect the area popup
     * when it opens again; the matching ids are stored in businessMessageEntity.
     */
    private String mProvince, mCity, mArea;
    /**
     * True after the license row was clicked and false after the avatar was clicked. It decides
     * both the camera route in the popup and what onUploadSuccess does with an uploaded file.
     */
    private boolean mIsSelectLicense;
    /**
     * Relative URL of the last uploaded license image. It is kept so that both recognition
     * callbacks can store it on the license entity.
     */
    private String mUrlImg;
    private TextView tv_img_tile;
    private TextView tv_b_card, tv_b_time, tv_b_name, tv_b_num, tv_b_type, tv_b_address, tv_b_code;
    /**
     * True when the caller passed isUserMessage. It selects between posting refresh events and
     * opening MainActivity once the save finishes.
     */
    private boolean mIsUserMessage;
    /**
     * Passed to the picture selector utilities as a flag: true for the avatar path and false for
     * the license path.
     */
    private boolean isCorp;

    @Override
    public void beforeSetView() {
        // With no extras the flag stays false, so a finished save opens MainActivity instead of
        // posting events.
        if (getIntent().getExtras() != null) {
            mIsUserMessage = getIntent().getExtras().getBoolean("isUserMessage");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_business_message;
    }


    /**
     * Binds the views, registers this activity for every clickable row, builds the starred labels
     * and starts loading the industry list.
     */
    public void initView() {
        et_name = findViewById(R.id.et_name);
        riv_img = findViewById(R.id.riv_img);
        tv_address = findViewById(R.id.tv_address);
        tv_type = findViewById(R.id.tv_type);
        tv_card = findViewById(R.id.tv_card);
        tv_time = findViewById(R.id.tv_time);
        tv_num = findViewById(R.id.tv_num);
        et_code = findViewById(R.id.et_code);

        tv_img_tile = findViewById(R.id.tv_img_tile);

        tv_b_card = findViewById(R.id.tv_b_card);
        tv_b_time = findViewById(R.id.tv_b_time);
        tv_b_name = findViewById(R.id.tv_b_name);
        tv_b_num = findViewById(R.id.tv_b_num);
        tv_b_type = findViewById(R.id.tv_b_type);
        tv_b_address = findViewById(R.id.tv_b_address);
        tv_b_code = findViewById(R.id.tv_b_code);

        findViewById(R.id.rl_business).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.iv_img).setOnClickListener(this);
        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.rl_scale).setOnClickListener(this);

        tv_time.setOnClickListener(this);

        // Each required label is a "*" builder followed by a name builder. Both spans cover only
        // the character range 0 to 1 of each builder.
        SpannableStringBuilder sp1 = new SpannableStringBuilder("*");
        SpannableStringBuilder sp2 = new SpannableStringBuilder("头像");
        SpannableStringBuilder sp3 = new SpannableStringBuilder("*");
        SpannableStringBuilder sp4 = new SpannableStringBuilder("企业名称");
        SpannableStringBuilder sp5 = new SpannableStringBuilder("*");
        SpannableStringBuilder sp6 = new SpannableStringBuilder("企业所在地");
        SpannableStringBuilder sp7 = new SpannableStringBuilder("*");
        SpannableStringBuilder sp8 = new SpannableStringBuilder("所属行业");
        SpannableStringBuilder sp9 = new SpannableStringBuilder("*");
        SpannableStringBuilder sp10 = new SpannableStringBuilder("企业规模");
        SpannableStringBuilder sp11 = new SpannableStringBuilder("*");
        SpannableStringBuilder sp12 = new SpannableStringBuilder("成立时间");
        SpannableStringBuilder sp13 = new SpannableStringBuilder("*");
        SpannableStringBuilder sp14 = new SpannableStringBuilder("营业执照");
        sp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_E62819)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_E62819)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp5.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_E62819)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp6.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp7.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_E62819)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp8.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp9.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_E62819)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp10.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp11.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_E62819)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp12.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp13.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_E62819)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp14.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp1.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp3.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp4.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp5.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp6.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp7.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp8.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp9.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp10.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp11.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp12.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp13.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp14.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Appended in pairs, so each label reads as the asterisk followed by its name, added after
        // any text the layout already put in the view.
        tv_img_tile.append(sp1);
        tv_img_tile.append(sp2);
        tv_b_name.append(sp3);
        tv_b_name.append(sp4);
        tv_b_address.append(sp5);
        tv_b_address.append(sp6);
        tv_b_type.append(sp7);
        tv_b_type.append(sp8);
        tv_b_num.append(sp9);
        tv_b_num.append(sp10);
        tv_b_time.append(sp11);
        tv_b_time.append(sp12);
        tv_b_card.append(sp13);
        tv_b_card.append(sp14);


        // The registration number label is set without an asterisk, unlike the required fields
        // above.
        tv_b_code.setText("工商注册号");
        // The industry picker is only created when this request answers in onGetIndustrySuccess;
        // until then, clicks on the type row do nothing because mOptionPicker is still null.
        showPopupType();
    }

    /**
     * Writes the given alpha onto the window's layout params and reapplies them, so the whole
     * window changes opacity.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the gallery selector with isCorp passed through. Its result arrives either in
     * onSelectFinish or in onActivityResult under request code 100, and both lead to the same
     * upload.
     */
    private void choosePhoto() {
        PictureSelectorUtils.getInstance()
                .startSelectorPicture(this, 1, 1, isCorp, true, true, false, 90);
    }

    private void choosePhotoGraph() {
        // Takes a picture through the selector utilities. This is the camera route for the avatar
        // only; the license uses startCamera instead.
        PictureSelectorUtils.getInstance().takePicture(this, 70, true, isCorp);

    }

    public void startCamera() {
        // Request code 102 is the value onActivityResult matches in its non-OK branch to read the
        // recognized license entity.
        startActivityForResult(EditCameraActivity.class, 102);
    }

    private void choosePhotoPermission() {
        choosePhoto();
    }

    /**
     * Opens a date wheel preset to the stored establish time, or to today's date when none is
     * stored. The chosen date is written back through applyEstablishTime.
     */
    private void initCustomTimePicker() {
        DialogConfig.a = 5;
        DialogColor color = new DialogColor();
        color.a = Color.argb(255, 0, 110, 220);
        DialogConfig.b = color;
        BirthdayPicker picker = new BirthdayPicker(this);
        picker.m.setStyle(com.belratro.common.R.style.WheelStyleDemoPicker);
        if (TextUtils.isEmpty(businessMessageEntity.getEstablish_time())) {
            picker.i(TimeChangeUtils.getYear(), TimeChangeUtils.getMonth(), TimeChangeUtils.getDate());
        } else {
            // The stored date can come from applyEstablishTime as "2019-3-5" or from setLicense as
            // "2019-03-05"; parseInt reads "03" as 3, so both formats give the same wheel
            // position.
            int year = Integer.parseInt(TimeChangeUtils.changeYearTime(businessMessageEntity.getEstablish_time()));
            int month = Integer.parseInt(TimeChangeUtils.changeMonthTime(businessMessageEntity.getEstablish_time()));
            int day = Integer.parseInt(TimeChangeUtils.changeDayTime(businessMessageEntity.getEstablish_time()));
            picker.i(year, month, day);
        }

        // The lambda forwards the picked year, month and day straight to applyEstablishTime, which
        // updates both the label and the entity.
        picker.n = (year, month, day) -> applyEstablishTime(year, month, day);

        picker.m.setResetWhenLinkage(false);
        picker.show();
    }


    /**
     * Wires the popup's two buttons to permission requests. Choose asks for the storage permission
     * and then opens the gallery; take-photo asks for the camera permission and then goes to the
     * license camera or the avatar camera, depending on mIsSelectLicense.
     */
    private void initPopup() {
        mUploadImgPopup = new UploadImgPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
            @Override
            public void onChooseClick() {
                PermissionUtils.request(EditBusinessMessageActivity.this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用访问文件功能，需要获取您的存储权限",
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                                choosePhotoPermission();
                            }
                        });
                // The popup is dismissed right after the permission request is started, so it
                // closes whether or not the permission is later granted.
                mUploadImgPopup.dismiss();
            }

            @Override
            public void onTakePhotoClick() {
                // The license path opens the EditCameraActivity screen (result code 102), which
                // returns recognized data directly; the avatar path only takes a photo to upload.
                if (mIsSelectLicense) {
                    PermissionUtils.request(EditBusinessMessageActivity.this, new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限",
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                                    startCamera();

                                }
                            });
                } else {
                    PermissionUtils.request(EditBusinessMessageActivity.this, new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限",
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                                    choosePhotoGraph();
                                }
                            });
                }

                mUploadImgPopup.dismiss();

            }
        });
        mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Both null checks stop the flow without an upload: one when the selector
                    // returns no list, the other when no file can be resolved from that list.
                    ArrayList<LocalMedia> localMedia = PictureSelector.obtainSelectorList(data);
                    if (localMedia != null) {
                        File file = PictureSelectorUtils.getInstance().getResultFile(this, localMedia);
                        if (file != null) {
                            RequestBody body = PartMapHttpUtils.multipartSingleBody(file);
                            mvpPresenter.upload(body);
                        }
                    }
                    break;

                case 200:
                    if (data != null) {
                        String path = data.getStringExtra("name");
                        if (!StringUtils.isEmpty(path)) {
                            Log.e("Upload", "" + path);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == 102 && data != null && data.getExtras() != null) {
            // The license camera screen returns its result with a non-OK result code
            if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
                Map map = HttpUtils.getAreas("1");
                mvpPresenter.getAreas(map);
            }

            // The camera screen's recognized data comes in the "businessEntity" extra; without it,
            // nothing on the form changes.
            BusinessLicenseEntity businessLicenseEntity = (BusinessLicenseEntity) data.getExtras().getSerializable("businessEntity");
            if (businessLicenseEntity != null) {

                setLicense(businessLicenseEntity);
            }
        }
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        ArrayList<LocalMedia> localMedia = PictureSelector.obtainSelectorList(result.mResultData);
        if (localMedia != null) {
            File file = PictureSelectorUtils.getInstance().getResultFile(this, localMedia);
            if (file != null) {
                RequestBody body = PartMapHttpUtils.multipartSingleBody(file);
                mvpPresenter.upload(body);
            }
        }
    }


    /**
     * The label and the stored value use unpadded numbers. For example, 2019, 3 and 5 show as
     * 2019年3月5日 and are stored as "2019-3-5".
     */
    void applyEstablishTime(final int year, final int month, final int day) {
        tv_time.setText(year + "年" + month + "月" + day + "日");

        businessMessageEntity.setEstablish_time(year + "-" + month + "-" + day);
    }

    /**
     * The option's name is both displayed and stored as the scale. The commit later rereads
     * tv_num, so these two stay the same.
     */
    void applyScale(final int position, final Object object) {
        DialogScaleBean bean = (DialogScaleBean) object;
        tv_num.setText(bean.getName());
        businessMessageEntity.setScale(bean.getName());
    }

    private void showPopupType() {
        Map map = HttpUtils.getIndustry("");
        mvpPresenter.getIndustry(map);
    }

    /**
     * Stores the picked index so the picker reopens on it, and stores the industry id rather than
     * its name on the entity.
     */
    void applyIndustry(final int position, final Object object) {
        mTypePosition = position;
        BusinessTypeEntity bean = (BusinessTypeEntity) object;
        businessMessageEntity.setIndustry_id((bean).getId());
        tv_type.setText((bean).getName());
    }

    /**
     * Stores the three ids on the entity and keeps the names for preselection. Names longer than
     * 12 characters in total are shortened for display.
     */
    void applyArea(final String province, final String city, final String area, String provinceId, String cityId, String areaId) {
        businessMessageEntity.setProvince_id(provinceId);
        businessMessageEntity.setCity_id(cityId);
        businessMessageEntity.setDistrict_id(areaId);
        mProvince = province;
        mCity = city;
        mArea = area;
        String str1 = province + city + area;
        String str2 = province + "\u2002" + city + area;
        // The length test uses the joined text without spaces, but the cut uses the copy with one
        // en space. For example, lengths of 3, 4 and 6 give 13 (more than 12), so the first 7
        // characters of the 14-character spaced text, then "...", then its last 5 characters are
        // shown.
        if (str1.length() > 12) {
            tv_address.setText(str2.substring(0, 7) + "..." + str2.substring(str2.length() - 5, str2.length()));

        } else {
            tv_address.setText(province + "\u2002" + city + "\u2002" + area);
        }
    }

    /**
     * Copies the recognized license data into the form and the entity. Fields missing from the
     * entity become empty text, and the date and address are each applied only when they parse.
     */
    private void setLicense(BusinessLicenseEntity businessLicenseEntity) {
        businessMessageEntity.setLicense(businessLicenseEntity.getImgUrl());
        et_name.setText(businessLicenseEntity.getName());
        et_code.setText(businessLicenseEntity.getRegisterNumber());
        String year = "";
        String time = "";
        String timeUp = "";
        if (!TextUtils.isEmpty(businessLicenseEntity.getEstablishDate())) {
            String establishDate = businessLicenseEntity.getEstablishDate();
            // The date is read as fixed positions yyyyMMdd. For example, "20190305" gives
            // 2019年03月05日 for display and "2019-03-05" for the entity; anything shorter than 8
            // characters leaves both empty.
            if (establishDate.length() >= 8) {
                year = establishDate.substring(0, 4);
                String month = establishDate.substring(4, 6);
                String day = establishDate.substring(6, 8);

                time = year + "年" + month + "月" + day + "日";
                timeUp = year + "-" + month + "-" + day;
            }
        }
        if (!TextUtils.isEmpty(businessLicenseEntity.getAddress())) {
            // The returned list must have at least six entries. The even positions 0, 2 and 4 are
            // shown and kept as names, and the odd positions 1, 3 and 5 go into the province, city
            // and district id setters.
            List<String> listAddress = PickerViewUtil.getPickerViewUtil().getSelectCodeList(businessLicenseEntity.getAddress());
            if (listAddress == null || listAddress.size() < 6) {
                LogUtils.a(getClass().toString(), AppApplication.getInstances().getResources().getString(com.garrerix.iresource.R.string.orc_fail));
            } else {
                // Here the same 12-character rule cuts the unspaced text, unlike applyArea, which
                // cuts the spaced copy.
                String str1 = listAddress.get(0) + listAddress.get(2) + listAddress.get(4);
                if (str1.length() > 12) {
                    tv_address.setText(str1.substring(0, 7) + "..." + str1.substring(str1.length() - 5, str1.length()));
                } else {
                    tv_address.setText(listAddress.get(0) + "\u2002" + listAddress.get(2) + "\u2002" + listAddress.get(4));
                }


                businessMessageEntity.setProvince_id(listAddress.get(1));
                businessMessageEntity.setCity_id(listAddress.get(3));
                businessMessageEntity.setDistrict_id(listAddress.get(5));
                mProvince = listAddress.get(0);
                mCity = listAddress.get(2);
                mArea = listAddress.get(4);
            }
        }

        // The label is always overwritten, so an unparsed date clears it, while an establish time
        // already on the entity is replaced only when a new date was parsed.
        tv_time.setText(time);
        if (!TextUtils.isEmpty(time)) {
            businessMessageEntity.setEstablish_time(timeUp);
        }
        // This status text is shown even on the failure path, where only the image URL is known.
        tv_card.setText("上传成功");
    }

    /**
     * Returns without any feedback while the shared city data is still loading; the data is
     * requested in onResume and in the license camera branch.
     */
    private void showPickerView() {/*弹出地址选择器*/
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            return;
        }
        String province = "", city = "", county = "";
        // Empty or null stored names become empty strings, so the popup opens without a
        // preselected place until one has been chosen or recognized.
        if (!TextUtils.isEmpty(mProvince)) {
            province = mProvince;
        }
        if (!TextUtils.isEmpty(mCity)) {
            city = mCity;
        }
        if (!TextUtils.isEmpty(mArea)) {
            county = mArea;
        }
        ThreeCityPopup popup = new ThreeCityPopup(this, province, city, county);
        popup.setThreeCityListener((provinceName, cityName, areaName, provinceId, cityId, areaId) ->
                applyArea(provinceName, cityName, areaName, provinceId, cityId, areaId));
        popup.showPopupWindow();
    }

    @Override
    public void setTitleBar() {
        titleBar.n(18.0F);
        titleBar.k(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.y(getString(com.garrerix.iresource.R.string.edit_data));
        SoftKeyboardFixerForFullscreen.assistActivity(this);
    }

    @Override
    public EditBusinessMessagePresenter createPresenter() {
        return new EditBusinessMessagePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initView();
        businessMessageEntity = new BusinessMessageEntity();
        initPopup();
    }

    @Override
    public void onBusinessLicenseFailure(BaseModel<Object> model) {
        LogUtils.a(getClass().toString(), model.getMsg());
        showToast(model.getMsg());

        BusinessLicenseEntity businessLicenseEntity = new BusinessLicenseEntity();
        businessLicenseEntity.setImgUrl(mUrlImg);
        setLicense(businessLicenseEntity);
    }

    @Override
    public void onBusinessLicenseSuccess(BaseModel<BusinessLicenseEntity> model) {
        hide();
        BusinessLicenseEntity businessLicenseEntity = model.getData();
        businessLicenseEntity.setImgUrl(mUrlImg);
        setLicense(businessLicenseEntity);
    }

    @Override
    public void onClick(View view) {
        // Each branch is chosen by view id. The license and avatar rows set mIsSelectLicense and
        // isCorp before the shared popup opens, because the later upload callbacks read those two
        // flags.
        if (view.getId() == R.id.rl_business) {
            mIsSelectLicense = true;

            if (mUploadImgPopup != null) {
                isCorp = false;
                mUploadImgPopup.showPopupWindow();
            }
        } else if (view.getId() == R.id.rl_address) {
            showPickerView();
        } else if (view.getId() == R.id.rl_type) {
            if (mOptionPicker != null) {
                mOptionPicker.k(mTypePosition);
                mOptionPicker.show();
            }
        } else if (view.getId() == R.id.iv_img) {
            mIsSelectLicense = false;
            // The popup was created in initView(Bundle), so this branch calls it without the null
            // check used by the license row.
            isCorp = true;
            mUploadImgPopup.showPopupWindow();
        } else if (view.getId() == R.id.rl_time) {
            initCustomTimePicker();

        } else if (view.getId() == R.id.tv_time) {
            initCustomTimePicker();
        } else if (view.getId() == R.id.rl_scale) {
            // Rebuilds the five size options on every click, then preselects the one whose name
            // equals the stored scale. For example, a stored "100~199人" selects index 2, and no
            // match or no stored scale selects index 0.
            DialogConfig.a = 5;
            DialogColor color = new DialogColor();
            color.a = Color.argb(255, 0, 110, 220);
            DialogConfig.b = color;
            List<DialogScaleBean> list = new ArrayList<>();
            list.add(new DialogScaleBean(1, "50人以下"));
            list.add(new DialogScaleBean(2, "50~99人"));
            list.add(new DialogScaleBean(3, "100~199人"));
            list.add(new DialogScaleBean(4, "200~499人"));
            list.add(new DialogScaleBean(5, "500人以上"));

            OptionPicker picker = new OptionPicker(this);
            picker.m.setStyle(com.belratro.common.R.style.WheelStyleDemoPicker);
            picker.j(list);
            int position = 0;
            for (int i = 0; i < list.size(); i++) {

                if (list.get(i).getName().equals(businessMessageEntity.getScale())) {
                    position = i;
                    break;
                }
            }
            picker.k(position);
            picker.n = (selected, item) -> applyScale(selected, item);
            picker.show();
        } else if (view.getId() == R.id.tv_commit) {
            // Name, scale and code are read from the widgets only at commit time; every other
            // field was already written into the entity when its picker or upload finished.
            businessMessageEntity.setName(et_name.getText().toString());
            businessMessageEntity.setScale(tv_num.getText().toString());
            businessMessageEntity.setCredit_code(et_code.getText().toString());
            mvpPresenter.saveInfo(businessMessageEntity);
        }
    }

    @Override
    public void onDestroy() {
        // Ends the shared picker view before the activity goes away, the same step onPause takes.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }

    @Override
    public void onGetAreasSuccess(String areas) {
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            if (!TextUtils.isEmpty(areas)) {
                PickerViewUtil.getPickerViewUtil().loadingCityData(areas);
                PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(new PickerViewUtil.PickerViewCityListener() {
                    @Override
                    public void onFail() {
                        hide();
                    }

                    @Override
                    public void onLoading() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess() {
                        hide();
                    }
                });
            }
        }
    }

    @Override
    public void onGetIndustrySuccess(BaseModel<BaseModel<List<BusinessTypeEntity>>> model) {
        List<BusinessTypeEntity> list = new ArrayList<>();
        for (int i = 0; i < model.getData().getData().size(); i++) {
            list.add(model.getData().getData().get(i));
        }
        DialogConfig.a = 5;
        DialogColor color = new DialogColor();
        color.a = Color.argb(255, 0, 110, 220);
        DialogConfig.b = color;
        mOptionPicker = new OptionPicker(this);
        mOptionPicker.m.setStyle(com.belratro.common.R.style.WheelStyleDemoPicker);
        mOptionPicker.j(list);
        mOptionPicker.n = (position, item) -> applyIndustry(position, item);
    }

    @Override
    public void onPause() {
        // Ends the shared picker view on every pause; onResume requests the area data again only
        // when the city data is not loaded.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so a failed or unfinished area load is retried until
        // the shared data reports it is loaded.
        super.onResume();
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            Map map = HttpUtils.getAreas("1");
            mvpPresenter.getAreas(map);
        }

    }

    @Override
    public void onSaveInfoSuccess(BaseModel<Object> model) {

        mvpPresenter.updateUserImgName(businessMessageEntity);
    }

    @Override
    public void onUpdateUserImgNameSuc() {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        if (mIsUserMessage) {
            EventBus.getDefault().post(new UserTypeEvent());
            EventBus.getDefault().post(new SelectMainItemEvent(4));
            EventBus.getDefault().post(new UpdateMoreMsgEvent());

        }
        setResult(RESULT_OK);
        if (!mIsUserMessage) {
            startActivity(MainActivity.class);
        }

        finish();
    }

    @Override
    public void onUploadSuccess(DownloadUrlEntity data, String imgPath) {
        // For a license, the relative URL is kept and the absolute URL is sent for recognition
        // behind a loading indicator, with the result going to the business-license callbacks. For
        // the avatar, the image is shown from the absolute URL and only the relative URL is
        // stored.
        if (mIsSelectLicense) {
            mUrlImg = data.getRelative_url();
            Map<String, RequestBody> map = HttpUtils.businessLicense(data.getUrl());
            showLoading();
            mvpPresenter.businessLicense(map);

        } else {

            GlideUtil.loadImageView(this, data.getUrl(), riv_img);
            businessMessageEntity.setAvatar(data.getRelative_url());
        }
    }
}
