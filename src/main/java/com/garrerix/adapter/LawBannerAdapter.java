/*
 * Builds ViewPager banner pages from BannerBean entries, like the home banner but with a fallback
 * from new_picture to picture and its own image loading. The chosen string is normalised to a full
 * address. It is then either run through Luban compression into an app pictures folder and shown
 * once compressed, or handed straight to Glide. Any compression failure falls back to loading the
 * string itself. Single clicks reach OnItemClickListener with the page position, replaceAll
 * refills the constructor's list in place, and destroyItem detaches the page and calls
 * GlideUtil.GuideClearMemory.
 */
package com.garrerix.adapter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.belratro.common.entity.BannerBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.picture.GlideUtil;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LawBannerAdapter extends PagerAdapter {
    OnItemClickListener listener;
    private List<BannerBean> dataList;//集合

    public LawBannerAdapter(List<BannerBean> dataList) {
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

    /**
     * Returns the Luban/image folder under the app-specific external Pictures directory, creating
     * it and its parents when absent; the result ends with a slash and is used as Luban's target
     * directory.
     */
    private String getPath(Context context) {
        String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Luban/image/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        LinearLayout imgLinear = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_law_banner, null);

        //加载图片
        String originUrl = dataList.get(position).getNew_picture();
        // An empty new_picture falls back to picture, so either field can supply the banner image.
        if (TextUtils.isEmpty(originUrl)) {
            originUrl = dataList.get(position).getPicture();
        }
        if (!TextUtils.isEmpty(originUrl)) {
            if (!originUrl.startsWith("http")) {
                originUrl = "https://files.example/uploads/" + originUrl;
            }
            originUrl = originUrl.replaceAll("\\\\", "");
        }
        // Copied to a final local so the anonymous compression callbacks can read it.
        final String imgUrl = originUrl;
        ImageView imgView = imgLinear.findViewById(R.id.iv_img);
        // Luban is only tried for a non-empty string that does not start with http; an exception
        // while setting up or launching falls back to loading the same string with Glide directly.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            try {
                Luban.Builder lubanBuilder = Luban.with(imgLinear.getContext());
                lubanBuilder.load(imgUrl);
                lubanBuilder.setTargetDir(getPath(imgLinear.getContext()));
                lubanBuilder.setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        LoggerUtil.i("banner", "开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String filePath = file.getPath();
                        // Displays the compressed file from the target folder rather than the
                        // source image.
                        Glide.with(imgLinear.getContext())
                                .load(filePath)
                                .into(imgView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On compression failure the uncompressed source is shown instead; a Glide
                        // error here is printed and swallowed so the callback cannot throw.
                        try {
                            // 当压缩过程出现问题时调用
                            Glide.with(imgLinear.getContext())
                                    .load(imgUrl)
                                    .into(imgView);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
                lubanBuilder.launch();
            } catch (Exception e) {
                Glide.with(imgLinear.getContext())
                        .load(imgUrl)
                        .into(imgView);
            }
        } else if (!TextUtils.isEmpty(imgUrl)) {
            // Remote addresses cannot be compressed locally, so they are loaded directly.
            Glide.with(imgLinear.getContext())
                    .load(imgUrl)
                    .into(imgView);
        }
        //添加点击事件(单击)
        imgLinear.findViewById(R.id.iv_img).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (null != listener)
                    listener.onItemClick(view, position);
            }
        });

        // Inflated without a parent, so it is attached by hand; the returned view is also the key
        // that isViewFromObject compares by identity.
        container.addView(imgLinear);
        return imgLinear;
    }

    public void replaceAll(List<BannerBean> list) {
        // With a null list nothing is stored, yet observers are still notified.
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
