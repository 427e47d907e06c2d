/*
 * Supplies the pages of a ViewPager from a list of plans. Each page is a full-size ImageView that
 * Glide fills with the plan's background path appended to a fixed image base, and the plan title
 * becomes its content description. The page view itself serves as the key object, so
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.garrerix.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belratro.common.entity.SetMealBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of the VIP plan gallery: one card per plan showing the plan's background picture.
 */
public class VipGalleryAdapter extends PagerAdapter {

    private static final String IMG_BASE_URL = "https://cdn.example/uploads/";

    private final Context mContext;
    private final List<SetMealBean> mList;

    public VipGalleryAdapter(Context context, List<SetMealBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never calls instantiateItem with it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setContentDescription(mList.get(position).getTitle());
        // The background field holds a path that is joined onto the base, e.g. the base followed
        // by "a.png".
        Glide.with(mContext).load(IMG_BASE_URL + mList.get(position).getNew_background()).into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
