/*
 * Feeds a ViewPager with banner pages built from BannerBean entries. Each page inflates a layout,
 * loads the bean's new_picture into its image with a Glide crop and a banner_bg placeholder, and
 * forwards single clicks to OnItemClickListener as (view, position). The page view itself is the
 * key object, so isViewFromObject is an identity check and destroyItem removes that view.
 * replaceAll swaps content in the list held from the constructor, and getItemPosition forces every
 * page to be rebuilt afterwards.
 */
package com.garrerix.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.belratro.common.entity.BannerBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {
    OnItemClickListener listener;
    private List<BannerBean> dataList;//集合

    public HomeBannerAdapter(List<BannerBean> dataList) {
        this.dataList = dataList;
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

        LinearLayout rela = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_banner, null);

        //加载图片
        String imgUrl = dataList.get(position).getNew_picture();
        // Relative names get the fixed upload base address prepended, then every backslash is
        // stripped, e.g. 'a\/b.png' becomes 'a/b.png' under that base; an empty or null URL skips
        // this and goes to GlideUtil as is.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (!imgUrl.startsWith("http")) {
                imgUrl = "https://files.example/uploads/" + imgUrl;
            }
            imgUrl = imgUrl.replaceAll("\\\\", "");
        }
        GlideUtil.loadImageViewCrop(AppApplication.getInstances(), imgUrl,
                (ImageView) rela.findViewById(R.id.iv_img), com.belratro.common.R.drawable.banner_bg, com.belratro.common.R.drawable.banner_bg);

        //添加点击事件(单击)
        rela.findViewById(R.id.iv_img).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (null != listener)
                    listener.onItemClick(view, position);
            }
        });

        // Inflated without a parent, so the page must be attached here by hand before it is
        // returned as its own key.
        container.addView(rela);
        return rela;
    }

    public void replaceAll(List<BannerBean> list) {
        // Edits the constructor's list in place, so the caller that passed it sees the same
        // change; with a null list nothing is stored, but observers are still notified.
        if (dataList != null) {
            dataList.clear();
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged,
        // so replaceAll shows the new images.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
        GlideUtil.GuideClearMemory(AppApplication.getInstances());
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<BannerBean> getDataList() {
        return dataList;
    }
}
