/*
 * Luban compression listener for one page image. On both error and success it loads the page url
 * into the ImageView with Glide, unless the page's Activity is finishing. On start it only logs.
 * Both outcomes cast page.context to Activity.
 */
package com.jalriren.company.view.dragView;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.event.util.LoggerUtil;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class CompressCallback implements OnCompressListener {
    public final SealBasePage page;
    public final String url;
    public final ImageView imageView;

    public CompressCallback(SealBasePage page, String imageUrl, ImageView imageView) {
        this.page = page;
        this.url = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public final void onError(Throwable e) {
        // A failed cast or Glide call is caught and printed, so an exception in the error path
        // stays here.
        try {
            if (!((Activity) page.context).isFinishing()) {
                Glide.with(page.context).load(url).into(imageView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        LoggerUtil.i("SealCompress", "开始压缩");
    }

    @Override
    public final void onSuccess(File file) {
        if (!((Activity) page.context).isFinishing()) {
            Glide.with(page.context).load(url).into(imageView);
        }
    }
}
