/*
 * Glide target for one page bitmap. It sizes the page FrameLayout and its ImageView to screen
 * width, at the height that keeps the bitmap's aspect ratio, and appends that height to
 * page.pageHeights. When the height count reaches docPages.size(), it restores saved seals from
 * list, switches load-more and shows or hides the open-panel button. It then passes the url to
 * SealBasePage.compressAndLoad for display.
 */
package com.jalriren.company.view.dragView;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

class PageImageTarget extends CustomTarget<Bitmap> {
    public final SealBasePage page;
    public final FrameLayout layout;
    public final ImageView imageView;
    public final ArrayList<SealInfo> list;
    public final String url;

    public PageImageTarget(SealBasePage page, FrameLayout layout, ImageView imageView, ArrayList<SealInfo> list, String url) {
        this.page = page;
        this.layout = layout;
        this.imageView = imageView;
        this.list = list;
        this.url = url;
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        int nowHeight;
        try {
            //根据比例和屏幕宽度计算得到视图的高度
            float rate = resource.getWidth() * 1.0F / resource.getHeight(); //宽高的比例
            // E.g. a 1240×1754 bitmap gives rate ≈0.707; with screenWidth 1080, nowH ≈1527.7,
            // stored below as 1527 after the int cast.
            float nowH = page.screenWidth / rate; //图片适应屏幕的高度

            //重新设置布局的高
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = page.screenWidth;
            nowHeight = (int) nowH;
            layoutParams.height = nowHeight;
            layout.setLayoutParams(layoutParams);

            //重新设置图片的高 并居中
            FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imgParams.width = page.screenWidth;
            imgParams.height = nowHeight;
            imgParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imgParams);
        } catch (Exception e) {
            // Returning here skips recording the height, so this page does not count toward the
            // all-loaded check below.
            e.printStackTrace();
            return;
        }
        try {
            page.pageHeights.add(nowHeight);
            // True only on the callback that brings the count up to the page count, e.g. the third
            // of three. setSealAreData reads pageHeights and currentPage, so it waits until now.
            if (page.pageHeights.size() == page.docPages.size()) {
                //所有页都已加载完毕
                if (!page.preView) {
                    page.setSealAreData(list);
                }
                // Load-more stays on while the loaded count differs from the total given to
                // setPageData: 5 of 12 turns it on, 12 of 12 turns it off.
                SealBasePage.applyCanLoadMore(page, page.pageHeights.size() != page.initialPageCount);
                //2页以上并且是印章页才展示印章和签字的栏目
                if (page.pageHeights.size() > 1 && page.freeSign) {
                    ArrayList<SealInfo> gapSeals = SealBasePage.filterGapSeals(page.needSignList);
                    page.openPlaceLayout.setVisibility(page.preView || gapSeals.size() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    page.openPlaceLayout.setVisibility(View.GONE);
                }
            }
            SealBasePage.compressAndLoad(page, url, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
