/*
 * Shows appeal attachment images read-only in a grid. Each AttachFile URL is loaded as is, without
 * a host prefix, and tapping a tile opens MorePhotoActivity with that single URL. There is no add
 * tile and no removal. setData swaps in the given list and refreshes, and the two-argument
 * constructor fixes the tile height.
 */
package com.garrerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.AppealRecordEntity;
import com.garrerix.ui.activity.MorePhotoActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

public class GridNoSlidingAdapter extends BaseAdapter {
    private Context mContext;
    private List<AppealRecordEntity.AttachFile> mList;
    LayoutInflater layoutInflater;
    /**
     * Set on every row when above 0. The one-argument constructor leaves it at 0.
     */
    private int mItemHeight;

    public GridNoSlidingAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    public GridNoSlidingAdapter(Context context, int itemHeight) {
        this.mContext = context;
        this.mItemHeight = itemHeight;
        layoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public List<AppealRecordEntity.AttachFile> getData() {
        return mList == null ? new ArrayList<AppealRecordEntity.AttachFile>() : mList;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call rather than reusing convertView.
        View view = layoutInflater.inflate(R.layout.item_appeal_pic, null);
        ImageView addImage = view.findViewById(R.id.iv_add);
        addImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (mItemHeight > 0) {
            addImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mItemHeight));
        }
        // Unlike the upload adapters, no host prefix is added, and a square shape is shown while
        // loading and on error.
        Glide.with(mContext).load( mList.get(position).getUrl()).error(R.drawable.shape_square).
                placeholder(R.drawable.shape_square).into(addImage);
        //查看大图
        addImage.setOnClickListener(new NoDoubleClickListener() {
                     @Override
                     public void onNoDoubleClick(View view) {
                         // NEW_TASK allows starting from mContext even when it is not an Activity.
                         // The viewer receives a one-item list and index 0, so it shows only this
                         // image.
                         Intent intent = new Intent(AppApplication.getInstances(), MorePhotoActivity.class);
                         ArrayList<String> photos = new ArrayList<>();
                         photos.add( mList.get(position).getUrl());
                         intent.putExtras(new BundleBuilder().
                                 putSerializableList("listData", photos).
                                 putInt("position", 0).create());
                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         mContext.startActivity(intent);
                     }
                 }
        );
        return view;
    }

    public interface AddVideoClick {
        void onClick(String videoPath,String frontPath);
    }

    public void setData(List<AppealRecordEntity.AttachFile> list) {
        // Unlike setData in the upload adapters, there is no size check and no placeholder, and
        // the list reference is kept.
        mList = list;
        super.notifyDataSetChanged();
    }
}
