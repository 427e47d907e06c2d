/*
 * Lets the user edit name, gender, birthday, location and avatar, gathering every choice into the
 * UserMessageEntity created in initView while also updating the matching labels. The static
 * invoke*Callback methods forward picker results to the private apply* methods. A picked or
 * captured image is turned into a multipart body and uploaded by the presenter, and
 * onUploadSuccess records its relative URL. Commit runs saveInfo, then onSaveInfoSuccess calls
 * updateUserImgName, and onUpdateUserImgNameSuc finishes the screen. Area data is requested on
 * each resume until the city picker reports it loaded, and the picker is ended on pause and
 * destroy.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.event.UserTypeEvent;
import com.garrerix.mvp.EditUserMessageCovenant;
import com.garrerix.mvp.EditUserMessagePresenter;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.utils.EditUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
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
 * 编辑用户信息
 * isUserMessage 是否为用户个人资料进入
 */

public class EditUserMessageActivity extends BaseMvpActivity<EditUserMessagePresenter> implements EditUserMessageCovenant.MvpView, View.OnClickListener, IBridgePictureBehavior {
    /**
     * Bound in initView; the name text and the gender label text are read directly when
     * committing.
     */
    EditText et_name;
    TextView tv_sex, tv_address, tv_birthday;
    RoundedImageView riv_img;
    /**
     * Created in initView, so it must not be touched before then; the apply* methods and
     * onUploadSuccess write into it, and it is passed to both saveInfo and updateUserImgName.
     */
    private UserMessageEntity userMessageEntity;
    private TimePickerView pvCustomTime;
    private UploadImgPopup mUploadImgPopup;

    //上传图片结果
    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // A null list or a null result file means nothing is uploaded and no message is shown.
        ArrayList<LocalMedia> images = PictureSelector.obtainSelectorList(result.mResultData);
        if (images != null) {
            File file = PictureSelectorUtils.getInstance().getResultFile(this, images);
            if (file != null) {
                RequestBody requestBody = PartMapHttpUtils.multipartSingleBody(file);
                // The presenter reports the uploaded file back through onUploadSuccess, which
                // updates the avatar view and the entity.
                mvpPresenter.upload(requestBody);
            }
        }
    }

    //进入编辑资料时，是否为用户个人资料进入
    private boolean mIsUserMessage;

    //所在地：省、市、区
    private String mProvince, mCity, mArea;

    /**
     * Static entry points that only forward to the private apply* methods on the given activity.
     */
    public static void invokePickerTimeCallback(final EditUserMessageActivity activity, int year, int month, int day) {
        activity.applyBirthday(year, month, day);
    }

    public static void invokeSexCallback(final EditUserMessageActivity activity, DialogScaleBean bean) {
        activity.applySex(bean);
    }

    public static void invokeAreaCallback(final EditUserMessageActivity activity, String province, String city, String area, String provinceId, String cityId, String districtId) {
        activity.applyArea(province, city, area, provinceId, cityId, districtId);
    }


    /**
     * 选择图片
     */
    private void choosePhoto() {
        PictureSelectorUtils.getInstance().startSelectorPicture(this,
                1,
                1,
                true,
                true,
                true,
                false,
                90);
    }

    /**
     * 选择拍照
     */
    private void choosePhotoGraph() {
        PictureSelectorUtils.getInstance().takePicture(this,
                70, true, true);
    }

    /**
     * 存储权限获取成功后选择图片
     */
    private void choosePhotoPermission() {
        // Called only from the storage permission grant callback in initPopup.
        choosePhoto();
    }

    /**
     * 初始化头像选择弹框
     */
    private void initPopup() {
        mUploadImgPopup = new UploadImgPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each option asks for its permission and then dismisses the popup without waiting for the
        // answer; only the granted callback is handled, so a refusal just leaves the screen as it
        // was.
        mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
            @Override
            public void onChooseClick() {
                //申请存储权限
                PermissionUtils.request(EditUserMessageActivity.this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常访问手机文件功能，需要获取您的存储权限",
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedList) {
                                choosePhotoPermission();
                            }
                        });


                mUploadImgPopup.dismiss();
            }

            @Override
            public void onTakePhotoClick() {
                PermissionUtils.request(EditUserMessageActivity.this, new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限",
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedList) {
                                choosePhotoGraph();
                            }
                        });
                mUploadImgPopup.dismiss();

            }
        });
        mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);
    }

    //选择生日
    private void applyBirthday(int year, int month, int day) {
        // Month and day are not zero-padded, so month 3 and day 7 give "3月7日" on screen and "-3-7"
        // in the stored string.
        tv_birthday.setText(year + "年" + month + "月" + day + "日");
        // This stored string is handed back to timeSelectorView as the starting value the next
        // time the birthday picker opens.
        userMessageEntity.setBirth_date(year + "-" + month + "-" + day);
    }

    //选择所在地
    private void applyArea(String province, String city, String area, String provinceId, String cityId, String districtId) {
        userMessageEntity.setProvince_id(provinceId);
        userMessageEntity.setCity_id(cityId);
        userMessageEntity.setDistrict_id(districtId);
        mProvince = province;
        mCity = city;
        mArea = area;
        // The length check counts the three names with no separators; a combined length over 12
        // takes the shortened form.
        String addressSplit = province + city + area;
        int length = addressSplit.length();
        if (length > 12) {
            // Only the province is followed by an en space here. For example, names of 3, 5 and 5
            // characters total 13, so the 14-character string shows its first 7 characters
            // (province, space, first 3 of the city), "..." and its last 5 (the district). Since
            // the length is at least 13, both substrings are in range.
            String address = province + "\u2002" + city + area;
            tv_address.setText(address.substring(0, 7) + "..." + address.substring(address.length() - 5));
        } else {
            // Short addresses are shown in full with an en space between each part.
            tv_address.setText(province + "\u2002" + city + "\u2002" + area);
        }
    }

    private void applySex(DialogScaleBean bean) {
        userMessageEntity.setGender(bean.getGender());
        // Gender 0 shows "男" and any other value shows "女". This label text is what onClick sends
        // to saveInfo.
        tv_sex.setText(userMessageEntity.getGender() == 0 ? "男" : "女");
    }


    private void showPickerTimeView() {
        SelectorViewUtil.getSelectorViewUtil().timeSelectorView(this, userMessageEntity.getBirth_date(), new EditUserPickerListener(this));
    }


    private void showPickerView() {
        // Returns silently while city data is still loading or has failed; onResume keeps
        // requesting it until it is loaded.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            return;
        }
        // The previous selection is passed as the default, with empty or null names replaced by
        // "".
        ThreeCityPopup selectBPopup = new ThreeCityPopup(this,
                TextUtils.isEmpty(mProvince) ? "" : mProvince,
                TextUtils.isEmpty(mCity) ? "" : mCity,
                TextUtils.isEmpty(mArea) ? "" : mArea);
        selectBPopup.setThreeCityListener(new EditUserPickerListener(this));
        selectBPopup.showPopupWindow();
    }

    private void showSexPickerView() {
        SelectorViewUtil.getSelectorViewUtil().sexSelectorView(this, userMessageEntity.getGender(), new EditUserPickerListener(this));
    }


    @Override
    public EditUserMessagePresenter createPresenter() {
        return new EditUserMessagePresenter(this);
    }

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            mIsUserMessage = getIntent().getExtras().getBoolean("isUserMessage");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_user_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_name = findViewById(R.id.et_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_address = findViewById(R.id.tv_address);
        riv_img = findViewById(R.id.riv_img);
        tv_birthday = findViewById(R.id.tv_birthday);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.rl_img).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        // Starts empty; only choices made on this screen fill it before commit.
        userMessageEntity = new UserMessageEntity();
        EditUtil.limitEdit(et_name, 16);
        // Must run here because clicks on rl_img call showPopupWindow on this popup.
        initPopup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Same upload path as onSelectFinish.
            if (requestCode == 100) {
                ArrayList<LocalMedia> images = PictureSelector.obtainSelectorList(data);
                if (images != null) {
                    File file = PictureSelectorUtils.getInstance().getResultFile(this, images);
                    if (file != null) {
                        RequestBody requestBody = PartMapHttpUtils.multipartSingleBody(file);
                        mvpPresenter.upload(requestBody);
                    }
                }
            }
            // Result 200 only logs the returned name and does not change the form.
            if (requestCode == 200) {
                if (data == null) {
                    return;
                }
                String extra = data.getStringExtra("name");
                if (!StringUtils.isEmpty(extra)) {
                    Log.e("Upload", extra + "");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // Success arrives in onSaveInfoSuccess, which starts the second request.
            mvpPresenter.saveInfo(
                    et_name.getText().toString(),
                    tv_sex.getText().toString(),
                    userMessageEntity);
        } else if (v.getId() == R.id.rl_sex) {
            showSexPickerView();
        } else if (v.getId() == R.id.rl_birthday) {
            showPickerTimeView();
        } else if (v.getId() == R.id.rl_address) {
            showPickerView();
        } else if (v.getId() == R.id.rl_img) {
            mUploadImgPopup.showPopupWindow();
        }
    }

    @Override
    public void onDestroy() {
        // Ended here as well as in onPause.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }

    @Override
    public void onGetAreasSuccess(String areas) {
        // Once the data is loaded, later responses are ignored. An empty response loads nothing,
        // so the next onResume asks again.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            if (!TextUtils.isEmpty(areas)) {
                PickerViewUtil.getPickerViewUtil().loadingCityData(areas);
                // The listener only toggles the loading indicator: shown while loading, hidden on
                // success or failure.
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
    public void onPause() {

        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume until the data is loaded.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            Map<String, RequestBody> requestBody = HttpUtils.getAreas("1");
            mvpPresenter.getAreas(requestBody);
        }
    }

    @Override
    public void onSaveInfoSuccess(BaseModel<Object> entity) {
        // Second step of the commit: the same entity, now holding any uploaded avatar path, is
        // sent again.
        mvpPresenter.updateUserImgName(userMessageEntity);
    }

    @Override
    public void onUpdateUserImgNameSuc() {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        // When opened from the profile, subscribers are notified and the screen simply finishes;
        // otherwise MainActivity is started before finishing. RESULT_OK is set in both cases.
        if (mIsUserMessage) {
            EventBus.getDefault().post(new UserTypeEvent());
            EventBus.getDefault().post(new SelectMainItemEvent(4));
        }
        setResult(RESULT_OK);
        if (!mIsUserMessage) {
            startActivity(MainActivity.class);
        }
        finish();
    }

    @Override
    public void onUploadSuccess(DownloadUrlEntity urlEntity, String path) {
        // The full URL is used for display, while the entity keeps the relative URL that is sent
        // on save.
        GlideUtil.loadImageView(this, urlEntity.getUrl(), riv_img);
        userMessageEntity.setAvatar(urlEntity.getRelative_url());
    }

    @Override
    public void setTitleBar() {
        titleBar.n(18.0F);
        titleBar.k(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.y(getString(com.garrerix.iresource.R.string.edit_data));
    }

}
