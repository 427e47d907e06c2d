/*
 * A full-screen viewer for one image whose URL arrives in the intent extra "imgUrl". beforeSetView
 * reads the URL, initView loads it with Glide into a PhotoView, and tapping the photo closes the
 * screen.
 */
package com.belratro.common;

import android.os.Bundle;
import android.widget.ImageView;

import com.dalrivia.module.ibase.BaseApplication;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.utils.picture.GlideUtil;

public class ShowPhotoActivity extends BaseActivity {
    private String mImgUrl;
    private PhotoView pv_view;

    @Override
    public void beforeSetView() {
        // With no extras, mImgUrl stays null, and that null is what gets passed to the image
        // loader.
        if (getIntent().getExtras() != null) {
            mImgUrl = getIntent().getExtras().getString("imgUrl");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_show_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pv_view = findViewById(R.id.pv_view);
        GlideUtil.loadImageView(BaseApplication.getInstances(), mImgUrl, ( ImageView ) findViewById(R.id.pv_view));

        pv_view.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A tap anywhere on the photo is the exit here; it finishes the activity.
                finish();
            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.photo_show));
    }
}
