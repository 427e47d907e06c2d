/*
 * Builds and submits an entrust-case form: a case type from a list fetched in initView, a
 * province/city/district picked from area data requested in onResume, a min/max price, a
 * description and images. Image picking runs from the grid's trailing add slot to a popup, then a
 * permission request, then the picture selector. Chosen files are uploaded at once, and
 * onUploadSuccess appends the returned relative URLs to the grid's data. On commit, onClick
 * validates the fields in a fixed order, drops a trailing empty entry, comma-joins the image URLs
 * and calls saveEntrust.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aries.ui.view.radius.RadiusEditText;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.adapter.AddEntrustCaseImgAdapter;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.mvp.EntrustCaseCovenant;
import com.garrerix.mvp.EntrustCasePresenter;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.EntrustCaseTypeBean;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.widget.NonSlidingGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 委托案件
 */
public class EntrustCaseActivity extends BaseMvpActivity<EntrustCasePresenter> implements EntrustCaseCovenant.MvpView, View.OnClickListener, IBridgePictureBehavior {


    RadiusEditText ret_content;

    TextView tv_type, tv_city;

    EditText et_max, et_min;

    NonSlidingGridView nsrv_imgs;

    LinearLayout ll_layout;

    private AddEntrustCaseImgAdapter mAddEntrustCaseImgAdapter;

    private UploadImgPopup mUploadImgPopup;

    /**
     * Region and type ids set only by setPickedArea and setPickedType; they stay null until
     * picked, which is how onClick detects a missing choice.
     */
    private String mProvinceId, mCityId, mDistrictId, mTypeId;

    private String mMin, mMax, mPictures, mContent;

    /**
     * Written by choosePhoto as the selector's limit and not read anywhere else here.
     */
    private int mSelectCount;

    private List<EntrustCaseTypeBean> mDataTypeList;
    /**
     * Last picked names, starting empty, passed back to ThreeCityPopup so it can open on the
     * previous choice.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    /**
     * Display text for tv_city, built by setPickedArea.
     */
    private String text;

    @Override
    public int getLayout() {
        return R.layout.activity_entrust_case;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        ret_content = findViewById(R.id.ret_content);
        tv_type = findViewById(R.id.tv_type);
        tv_city = findViewById(R.id.tv_city);
        et_max = findViewById(R.id.et_max);
        et_min = findViewById(R.id.et_min);
        nsrv_imgs = findViewById(R.id.nsrv_imgs);
        ll_layout = findViewById(R.id.ll_layout);
        findViewById(R.id.rtv_commit).setOnClickListener(this);
        findViewById(R.id.fl_type).setOnClickListener(this);
        findViewById(R.id.fl_city).setOnClickListener(this);

        initPopup();
        mAddEntrustCaseImgAdapter = new AddEntrustCaseImgAdapter(this);
        // The empty string is the add-picture slot; the click handler treats the last position as
        // that slot.
        mAddEntrustCaseImgAdapter.getData().add("");
        nsrv_imgs.setAdapter(mAddEntrustCaseImgAdapter);
        nsrv_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With three images plus the slot, size is 4, so tapping position 3 opens the
                // upload popup.
                if (mAddEntrustCaseImgAdapter.getData().size() - 1 == position || mAddEntrustCaseImgAdapter.isShowSelect()) { //最后的item执行选择图片
                    // Size 10 means nine images plus the slot, so no more may be added.
                    if (mAddEntrustCaseImgAdapter.getData().size() > 9) {
                        showToast("最多九张图片");
                    } else {
                        mUploadImgPopup.showPopupWindow();
                    }
                }
            }
        });

        // The type list is fetched up front; until onGetTypeListSuccess stores it, tapping the
        // type row does nothing.
        Map<String, RequestBody> body = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getTypeList(body);

    }

    private void choosePhotoPermission() {
        choosePhoto();
    }

    private void choosePhoto() {
        // The slot counts as one entry, so with only the slot (size 1) up to 9 may be picked, and
        // with three images (size 4) up to 6.
        mSelectCount = (10 - mAddEntrustCaseImgAdapter.getData().size());
        // Picked files come back through onSelectFinish or onActivityResult, and both upload them.
        PictureSelectorUtils.getInstance().startSelectorPicture(this, mSelectCount, 2, false, true, true, false, 70);
    }


    private void choosePhotoGraph() { //拍照
        PictureSelectorUtils.getInstance().takePicture(this, 70, true, true);
    }

    private void initPopup() {
        mUploadImgPopup = new UploadImgPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
            @Override
            public void onChooseClick() {
                PermissionUtils.request(EntrustCaseActivity.this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常访问手机文件功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                        choosePhotoPermission(); //选择相册
                    }
                });
                // Dismissal happens right after the request is issued, without waiting for the
                // grant result.
                mUploadImgPopup.dismiss();
            }

            @Override
            public void onTakePhotoClick() {
                PermissionUtils.request(EntrustCaseActivity.this, new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                        choosePhotoGraph(); //选择拍照
                    }
                });
                mUploadImgPopup.dismiss(); //关闭弹窗
            }
        });
        mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);
    }


    @Override
    public void onGetAreasSuccess(String data) {
        // Area data is loaded into the picker helper only once; later calls are skipped while
        // isCityLoad is true. The listener shows a loading view during parsing and hides it on
        // either outcome.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            if (!TextUtils.isEmpty(data)) {
                PickerViewUtil.getPickerViewUtil().loadingCityData(data);
                PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(new PickerViewUtil.PickerViewCityListener() {
                    @Override
                    public void onLoading() {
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
    public void onSaveEntrustInSuccess(BaseModel<Object> o) {
        showToast("发布成功");
        // This screen is closed first, then the success page opens with state 1 and the same
        // title.
        onBackPressed();
        startActivity(SuccessTipsActivity.class, new BundleBuilder().putInt("state", 1).putString("title", "发布成功").create());
    }

    @Override
    public void onGetTypeListSuccess(BaseModel<List<EntrustCaseTypeBean>> o) {
        // An empty list leaves mDataTypeList untouched, so the type picker stays unavailable.
        if (o.getData().size() > 0) {
            mDataTypeList = o.getData();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rtv_commit) {

            // Checks run in this order: type, place, content, min, max, price order, images. The
            // first failure shows a toast and stops the submit.
            if (mTypeId == null) {
                showToast("请选择类型");
                return;
            }

            // Only the province id is checked, because setPickedArea sets all three ids together.
            if (mProvinceId == null) {
                showToast("请选择地点");
                return;
            }

            if (ret_content.getText().toString().trim().length() == 0) {
                showToast("请输入您的委托内容");
                return;
            }

            if (et_min.getText().toString().trim().length() == 0) {
                showToast("最低价不能为空");
                return;
            }
            if (et_max.getText().toString().trim().length() == 0) {
                showToast("最高价不能为空");
                return;
            }

            // The raw text is kept and sent untrimmed; Double.parseDouble ignores surrounding
            // whitespace, so it still parses.
            mMin = et_min.getText().toString();
            mMax = et_max.getText().toString();

            try {
                // Min "50" with max "20" is rejected; equal values pass. Non-numeric input lands
                // in the catch.
                if (Double.parseDouble(mMin) > Double.parseDouble(mMax)) {
                    showToast("最高价格不能低于最低价格");
                    return;
                }
            } catch (NumberFormatException e) {
                showToast("请输入正确的价格");
                return;
            }

            // The slot occupies one entry, so size 1 or less means no image was added.
            if (mAddEntrustCaseImgAdapter.getData().size() <= 1) {
                showToast("请选择图片");
                return;
            }

            // Both branches remove a trailing empty slot so it is not sent as a picture.
            if (mAddEntrustCaseImgAdapter.getData().size() == 9) {
                if (TextUtils.isEmpty(mAddEntrustCaseImgAdapter.getData().get(mAddEntrustCaseImgAdapter.getData().size() - 1))) {
                    mAddEntrustCaseImgAdapter.getData().remove(mAddEntrustCaseImgAdapter.getData().size() - 1); //先移除最后一个空的
                    mAddEntrustCaseImgAdapter.notifyDataSetChanged();
                }
            } else if (TextUtils.isEmpty(mAddEntrustCaseImgAdapter.getData().get(mAddEntrustCaseImgAdapter.getData().size() - 1))) {
                mAddEntrustCaseImgAdapter.getData().remove(mAddEntrustCaseImgAdapter.getData().size() - 1); //先移除最后一个空的
                mAddEntrustCaseImgAdapter.notifyDataSetChanged();
            }

            List<String> imgList = mAddEntrustCaseImgAdapter.getData(); //获取图片
            StringBuilder builder = new StringBuilder();
            // Joins entries with commas and no trailing comma: ["a","b"] becomes "a,b".
            for (Iterator<String> it = imgList.iterator(); it.hasNext(); ) {
                builder.append(it.next());
                if (!it.hasNext()) {
                    continue;
                }
                builder.append(",");
            }
            mPictures = builder.toString();
            mContent = ret_content.getText().toString();

            Map<String, RequestBody> body = HttpUtils.saveEntrust(mProvinceId, mCityId, mDistrictId,
                    mTypeId, mMin, mMax, mPictures, mContent);
            mvpPresenter.saveEntrust(body);

        } else if (v.getId() == R.id.fl_type) {
            // Preselects the index of the current type; with no match, or mTypeId still null,
            // index 0 is used.
            if (mDataTypeList != null) {
                ArrayList<DialogScaleBean> dialogScaleBeans = new ArrayList<>();
                int index = 0;
                for (int i = 0; i < mDataTypeList.size(); i++) {
                    if (mDataTypeList.get(i).getId().equals(mTypeId)) {
                        index = i;
                    }
                    dialogScaleBeans.add(new DialogScaleBean(i, mDataTypeList.get(i).getTitle(), mDataTypeList.get(i).getId()));
                }
                SelectorViewUtil.getSelectorViewUtil().customSelectorView(this, index, dialogScaleBeans, bean -> setPickedType(bean));
            }
        } else if (v.getId() == R.id.fl_city) {
            showPickerView();
        }
    }

    private void showPickerView() {
        // The picker only opens once area data has loaded; before that, the tap is ignored.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            return;
        }
        ThreeCityPopup threeCityPopup = new ThreeCityPopup(this, mProvince, mCity, mArea);
        threeCityPopup.setThreeCityListener((province, city, area, provinceId, cityId, areaId) ->
                setPickedArea(province, city, area, provinceId, cityId, areaId));
        threeCityPopup.showPopupWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Area data is requested on every resume until it has loaded.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            Map<String, RequestBody> body1 = HttpUtils.getAreas("1");
            mvpPresenter.getAreas(body1);
        }

    }

    void setPickedType(DialogScaleBean type) {
        tv_type.setText(type.getName());
        mTypeId = type.getBeanId();
    }

    void setPickedArea(String province, String city, String area, String provinceId, String cityId, String areaId) {
        mProvince = province;
        mCity = city;
        mArea = area;

        // Names of 3+3+3 characters (9) give "P␂C␂A" with en spaces. At combined length 13 or
        // more, get is at least 14 characters, and the text keeps its first 7 plus "..." plus its
        // last 5, which is 15 characters in total.
        if ((province + city + area).length() > 12) {
            String get = province + "\u2002" + city + area;
            text = get.substring(0, 7) + "..." + get.substring(get.length() - 5);
        } else {
            text = province + "\u2002" + city + "\u2002" + area;
        }
        mProvinceId = provinceId;
        mCityId = cityId;
        mDistrictId = areaId;
        tv_city.setText(text);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Code 100 uploads picked media as onSelectFinish
        // does; code 200 only logs the "name" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    if (result != null) {
                        List<File> file = PictureSelectorUtils.getInstance().getMoreResultFile(this, result);
                        if (file != null && file.size() > 0) {
                            RequestBody body = PartMapHttpUtils.multipartBody(file);
                            mvpPresenter.uploads(body);
                        }
                    }
                    break;
                case 200:
                    if (data != null) {
                        String s = data.getStringExtra("name");
                        if (!StringUtils.isEmpty(s)) {
                            Log.e("Upload", "" + s);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // Picked media is converted to files and sent as one multipart body; the URLs arrive in
        // onUploadSuccess.
        ArrayList<LocalMedia> localMedia = PictureSelector.obtainSelectorList(result.mResultData);
        if (localMedia != null) {
            List<File> file = PictureSelectorUtils.getInstance().getMoreResultFile(this, localMedia);
            if (file != null && file.size() > 0) {
                RequestBody body = PartMapHttpUtils.multipartBody(file);
                mvpPresenter.uploads(body);
            }
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.entrust_case_title));
        titleBar.q(SizeUtils.dp2px(20.0f));
    }

    @Override
    public EntrustCasePresenter createPresenter() {
        return new EntrustCasePresenter(this);
    }

    @Override
    public void onUploadSuccess(List<DownloadUrlEntity> body, String msg) {
        List<String> imgList = new ArrayList<>();
        // Drops the last entry, expected to be the add slot, then appends the new URLs after the
        // existing ones: ["u1",""] plus two uploads becomes ["u1","r1","r2"].
        mAddEntrustCaseImgAdapter.getData().remove(mAddEntrustCaseImgAdapter.getData().size() - 1);
        imgList.addAll(mAddEntrustCaseImgAdapter.getData());
        for (DownloadUrlEntity url : body) {
            imgList.add(url.getRelative_url());
        }
        mAddEntrustCaseImgAdapter.setData(imgList);
    }

    @Override
    public void onDestroy() {
        // Ends the shared picker helper's view before the activity is torn down.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }
}
