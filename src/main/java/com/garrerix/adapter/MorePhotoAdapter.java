/*
 * Pages through a list of image strings in a ViewPager, each page holding a zoomable PhotoView.
 * Device paths are loaded as they are, and other strings are turned into full addresses. User
 * gestures go to MorePhotoActivity.PageListener: a long press reports the page position, and a
 * single tap calls onSignItem. Pages are their own key objects, and destroyItem detaches them and
 * calls GlideUtil.GuideClearMemory.
 */
package com.garrerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.ui.activity.MorePhotoActivity;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.List;

public class MorePhotoAdapter extends PagerAdapter {


    private List<String> dataList;//集合
    private MorePhotoActivity.PageListener mListener;

    public MorePhotoAdapter(List<String> dataList, MorePhotoActivity.PageListener listener) {
        this.dataList = dataList;
        mListener = listener;
    }

    @Override
    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        LinearLayout rela = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_more_photo, null);

        //加载图片
        String imgUrl = dataList.get(position);
        // Strings starting with /storage or /data/user are treated as local files; anything else
        // not starting with http gets the fixed upload base address, e.g. 'p/1.jpg' becomes that
        // base plus 'p/1.jpg'. Unlike the banners, backslashes are left in.
        if (imgUrl.startsWith("/storage") || imgUrl.startsWith("/data/user")) {
            GlideUtil.loadImageView(AppApplication.getInstances(), imgUrl, (ImageView) rela.findViewById(R.id.pv_view));
        } else {
            if (!imgUrl.startsWith("http")) {
                imgUrl = "https://files.example/uploads/" + imgUrl;
            }
            GlideUtil.loadImageView(AppApplication.getInstances(), imgUrl, (ImageView) rela.findViewById(R.id.pv_view));
        }
        PhotoView pv_Image = rela.findViewById(R.id.pv_view);
        pv_Image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (mListener != null) {
                    mListener.onLongItem(position);
                }
                // Returning true consumes the long press, so no click is performed after it.
                return true;
            }
        });
        pv_Image.setOnPhotoTapListener(new OnPhotoTapListener() {

            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                mListener.onSignItem();
            }
        });


        container.addView(rela);
        return rela;
    }

    public void replaceAll(List<String> list) {
        // A null or empty list is ignored and leaves the current pages in place; otherwise the
        // constructor's list is refilled in place.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (dataList != null) {
            dataList.clear();
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
        GlideUtil.GuideClearMemory(AppApplication.getInstances());
    }

    public List<String> getDataList() {
        return dataList;
    }
}
