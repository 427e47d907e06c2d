/*
 * Shows one image, whose address comes from the "url" extra, in a zoomable PhotoView, and saves it
 * to the gallery when the save button is tapped. Saving first asks for storage permission, then
 * loads the full bitmap through Glide and writes it out. The screen has no presenter.
 */
package com.garrerix.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.ImgSaveUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 描述:图片預覽
 * 包名:com.garrerix.ui.activity
 */
public class ShowPhotoViewActivity extends BaseMvpActivity implements View.OnClickListener {

    PhotoView pv_view;

    private String mUrl;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // With no extras mUrl stays null, and onClick then returns before saving.
        if (getIntent().getExtras() != null){
            mUrl = getIntent().getExtras().getString("url");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_show_photo_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pv_view = findViewById(R.id.pv_view);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // The same mUrl is loaded again as a bitmap in saveImg, so display and save always use one
        // address.
        GlideUtil.loadImageView(this,mUrl,pv_view);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("图片预览");
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; this screen does no server work through the MVP layer.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save){
            if (null == mUrl){
                return;
            }
            // saveImg runs only from the granted callback, so a denied permission saves nothing.
            PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()},
                    "为了正常使用保存图片功能，需要获取您的存储权限",
                    new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedList) {
                    saveImg();
                }
            });
        }
    }

    private void saveImg(){
        // The network check applies only to addresses starting with http; local paths go straight
        // to Glide.
        if (mUrl.startsWith("https") || mUrl.startsWith("http")) {
            if (!NetworkUtils.isConnected()) {
                showToast("无法连接网络");
                return;
            }
        }

        Glide.with(this)
                .asBitmap()
                .load(mUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                        // The success toast is shown only after saveImageToGallery returns.
                        if (resource == null || TextUtils.isEmpty(mUrl)) {
                            return;
                        }
                        ImgSaveUtils.saveImageToGallery(ShowPhotoViewActivity.this,resource);
                        showToast(getString(com.garrerix.iresource.R.string.save_success));
                    }
                });
    }

}
