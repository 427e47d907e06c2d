/*
 * Captures a photo through a framed camera view, uploads it, then sends the uploaded file's URL to
 * a second presenter request named businessLicense and returns that request's entity to the
 * caller. Views are bound only after the camera permission is granted. The capture button passes
 * the picture's path to the presenter's upload, and onUploadSuccess chains into businessLicense.
 * Either businessLicense callback finishes the activity with result code 102. The orientation
 * buttons swap which pair of labels is visible and tell the facade view which reminder to show.
 */
package com.garrerix.entication_camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.LogUtils;
import com.czt.mp3recorder.util.ScreenUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.entication_camera.view.FacadeView;
import com.garrerix.entity.business.BusinessLicenseEntity;
import com.garrerix.mvp.SelectPhotoBusinessCovenant;
import com.garrerix.mvp.SelectPhotoBusinessPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.PicturesUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class EditCameraActivity extends BaseMvpActivity<SelectPhotoBusinessPresenter> implements SelectPhotoBusinessCovenant.MvpView,View.OnClickListener {

   private FacadeView facade;
    private RadiusTextView rtv_vertical,rtv_horizontal;
    private RadiusTextView rtv_select_vertical, rtv_select_horizontal;
    private LinearLayout ll_select;
    /**
     * Relative URL from the upload response, copied onto the returned entity so the caller
     * receives it along with the businessLicense data.
     */
    private  String  mUrlImg;
    /**
     * Set just before the upload starts, and deleted in onUploadSuccess once the server has the
     * file.
     */
    private File mCurUpLoadFile;//上传图片对应的真正地址

    @Override
    public int getLayout() {
        return R.layout.activity_edit_camera;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views and click listeners are set up only in the granted callback, so if the permission
        // is refused no button is wired and the view fields stay null.
        PermissionUtils.request(this, new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                initViewData();
            }

        });

    }

    private void initViewData() {
        facade = (FacadeView) findViewById(R.id.facade);
        rtv_vertical = findViewById(R.id.rtv_vertical);
        rtv_horizontal = findViewById(R.id.rtv_horizontal);
        rtv_select_vertical = findViewById(R.id.rtv_select_vertical);
        rtv_select_horizontal = findViewById(R.id.rtv_select_horizontal);
        // The transparent rectangle set below is ScreenUtils.a minus 100 wide, and its height is
        // that width divided by 0.7070707070707071, so it is taller than wide; e.g. a width of 700
        // gives a height of 990 after the int cast.
        ll_select = findViewById(R.id.ll_select);
        //矩形框的宽度
        int transparentWidth = ScreenUtils.a(this) - 100;
        //矩形大小，必须设置，以便绘制
        facade.setTransParentRectWH(transparentWidth, (int) (transparentWidth / 0.7070707070707071));
        findViewById(R.id.tv_take).setOnClickListener(     this);
        rtv_vertical.setOnClickListener(     this);
        rtv_horizontal.setOnClickListener(     this);
        rtv_select_vertical.setOnClickListener(     this);
        rtv_select_horizontal.setOnClickListener(     this);
        facade.invalidate();

        // Starts in vertical mode for the labels only; unlike the click handler, this does not
        // call setRemindView.
        setIsVertical(true);


    }

    @Override
    public void onBusinessLicenseFailure(BaseModel<Object> baseModel) {
        LogUtils.e(getClass().toString(), baseModel.getMsg());
        showToast(baseModel.getMsg());
        BusinessLicenseEntity businessEntity = new BusinessLicenseEntity();
        businessEntity.setImgUrl(mUrlImg);
        Intent mIntent = new Intent();
        setResult(102, mIntent);
        finish();
    }

    @Override
    public void onBusinessLicenseSuccess(BaseModel<BusinessLicenseEntity> baseModel) {
        BusinessLicenseEntity data = baseModel.getData();
        data.setImgUrl(mUrlImg);
        Intent mIntent = new Intent();
        mIntent.putExtras(new BundleBuilder().putSerializable("businessEntity", data).create());
        setResult(102, mIntent);
        finish();

    }


    @Override
    public void setTitleBar() {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_00000000));
        titleBar.m(ContextCompat.getDrawable(this,com.tencent.qcloud.tim.tuikit.live.R.drawable.white_back));
    }

    @Override
    public SelectPhotoBusinessPresenter createPresenter() {
        return new SelectPhotoBusinessPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_take) {
            // Rapid repeat taps are ignored so one press cannot start two captures and uploads.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            facade.takeRectPicture(false,new TakePhotoListener() {
                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
                @Override
                public void onSuccess(String path) {
                    // On an empty path nothing is uploaded and no message is shown.
                    if (!TextUtils.isEmpty(path)) {
                        File mFile=null;
                        // Paths containing "content" are parsed as a content Uri and resolved to a
                        // file path through PicturesUtils; any other path is used as a file path
                        // directly.
                        if (path.contains("content")) {
                            Uri uriPut = Uri.parse(path);
                            String realPath = PicturesUtils.picturesProcessing(EditCameraActivity.this, uriPut);
                             mFile = new File(realPath);
                        }else {
                             mFile = new File(path);
                        }

                        Log.e("上传文件正在进行", "文件是:" + mFile.toString());
                        mCurUpLoadFile=mFile;
                        RequestBody file = PartMapHttpUtils.multipartSingleBody(mFile);
                        mvpPresenter.upload(file);
                    }
                }
            });
        }
        if (v.getId() == R.id.rtv_select_vertical || v.getId() == R.id.rtv_vertical) {
            setIsVertical(true);
            // Vertical maps to reminder 1 and horizontal to reminder 0.
            facade.setRemindView(1);
        }
        if (v.getId() == R.id.rtv_select_horizontal || v.getId() == R.id.rtv_horizontal) {
            setIsVertical(false);
            facade.setRemindView(0);
        }
    }

    @Override
    public void onUpLoadFailure(BaseModel<Object> ab) {
       showToast(ab.getMsg());
    }

    @Override
    public void onUploadSuccess(DownloadUrlEntity data, String url) {

        try {
            // The local capture is no longer needed once uploaded; delete errors are only printed
            // and do not stop the chained request.
            if(mCurUpLoadFile!=null&&mCurUpLoadFile.exists()){
                mCurUpLoadFile.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mUrlImg= data.getRelative_url();



        // The second request uses the full URL from the response, while the relative one is kept
        // for the result.
        Map<String, RequestBody> map = HttpUtils.businessLicense(data.getUrl());
        mvpPresenter.businessLicense(map);
    }




    /**
     * Needs initViewData to have run first, since it touches the bound views. It shows the
     * selected label of the chosen orientation, hides its plain label, and does the reverse for
     * the other pair. In vertical mode the vertical label gets a 9dp right padding instead of
     * 14dp, and the container drops its 5dp left padding.
     */
    public void setIsVertical(boolean isVertical) {
        if (isVertical) {
            rtv_vertical.setVisibility(View.INVISIBLE);
            rtv_horizontal.setVisibility(View.VISIBLE);
            rtv_select_vertical.setVisibility(View.VISIBLE);
            rtv_select_horizontal.setVisibility(View.INVISIBLE);
            rtv_horizontal.setPadding(SizeUtil.dp2px(14), SizeUtil.dp2px(6), SizeUtil.dp2px(14), SizeUtil.dp2px(6));
            rtv_vertical.setPadding(SizeUtil.dp2px(14), SizeUtil.dp2px(6), SizeUtil.dp2px(9), SizeUtil.dp2px(6));
            ll_select.setPadding(0, 0, 0, 0);
        } else {
            rtv_vertical.setVisibility(View.VISIBLE);
            rtv_horizontal.setVisibility(View.INVISIBLE);
            rtv_select_vertical.setVisibility(View.INVISIBLE);
            rtv_select_horizontal.setVisibility(View.VISIBLE);
            rtv_horizontal.setPadding(SizeUtil.dp2px(14), SizeUtil.dp2px(6), SizeUtil.dp2px(14), SizeUtil.dp2px(6));
            rtv_vertical.setPadding(SizeUtil.dp2px(14), SizeUtil.dp2px(6), SizeUtil.dp2px(14), SizeUtil.dp2px(6));
            ll_select.setPadding(SizeUtil.dp2px(5), 0, 0, 0);
        }
    }

}
