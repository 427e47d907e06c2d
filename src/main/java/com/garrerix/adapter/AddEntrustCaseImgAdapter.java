/*
 * Shows uploaded image names as thumbnails in a grid, with an add tile in the last slot while
 * mIsShowSelect is true. setData picks the mode. A list of 9 or more names is shown as is with no
 * add tile, and a shorter list gets an empty string appended for the tile. Each close button
 * removes its name from the held list and, when the list had no tile, appends one again. Tapping a
 * thumbnail opens MorePhotoActivity with that one image.
 */
package com.garrerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.ui.activity.MorePhotoActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片列表
 */
public class AddEntrustCaseImgAdapter extends BaseAdapter {
    /**
     * True while the last entry of mList is the empty add placeholder rather than an image name.
     */
    private boolean mIsShowSelect;
    private Context mContext;
    private List<String> mList;
    private LayoutInflater layoutInflater;

    public AddEntrustCaseImgAdapter(Context context) {
        this.mContext = context;
        mIsShowSelect=true;
        layoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }
    public int getCount() {
        return mList.size();
    }

    public List<String> getData() {
        return mList == null ? new ArrayList<String>() : mList;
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
        // A fresh row is inflated on every call and convertView is not reused, so the listeners
        // are bound to this position each time.
        View view = layoutInflater.inflate(R.layout.grid_add_entrust_case_item, null);
        ImageView addImage = view.findViewById(R.id.iv_add);
        ImageView closeImage = view.findViewById(R.id.iv_close);

        // With mIsShowSelect false there is no placeholder, so the last position is a real image
        // and gets a close button like the others.
        if (position == mList.size() - 1 && mIsShowSelect) {
            closeImage.setVisibility(View.GONE);
            addImage.setImageResource(R.mipmap.add_img_case);
        }else {
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(new NoDoubleClickListener() {
                public void onNoDoubleClick(View v) {
                    // In add mode the placeholder stays last, so removing an image just shrinks
                    // the list.
                    if (mIsShowSelect) {
                        mList.remove(position);
                    } else {
                        // In full mode, 9 images become 8 plus a new empty entry, and the flag
                        // switches so that entry renders as the add tile.
                        mList.remove(position);
                        mIsShowSelect = true;
                        mList.add("");//重新9张
                    }
                    notifyDataSetChanged();
                }
            });
            GlideUtil.loadImageViewCrop(mContext, "https://files.example/uploads/" + mList.get(position),addImage,R.drawable.shape_square,R.drawable.shape_square);
            //查看大图
            view.findViewById(R.id.iv_add).setOnClickListener(new NoDoubleClickListener() {
                         @Override
                         public void onNoDoubleClick(View view) {
                             Intent intent = new Intent(AppApplication.getInstances(), MorePhotoActivity.class);
                             ArrayList<String> photos = new ArrayList<>();
                             photos.add("https://files.example/uploads/" + mList.get(position));
                             intent.putExtras(new BundleBuilder().
                                     putSerializableList("listData", photos).
                                     putInt("position", 0).create());
                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             mContext.startActivity(intent);
                         }
                     }
            );
        }
        return view;
    }

    public boolean isShowSelect() {
        return mIsShowSelect;
    }

    public void setData(List<String> list) {
        // Example: 5 names become 6 entries ending in "", with the tile shown, and 9 names stay 9
        // with no tile. The caller's list itself is kept and appended to.
        if (list.size() >= 9){
            mList = list;
            mIsShowSelect=false;
        }else {
            mList = list;
            mIsShowSelect=true;
            mList.add("");
        }
        super.notifyDataSetChanged();
    }

    /**
     * Only the flag changes, so the caller has to keep the trailing empty entry in step with it.
     */
    public void setShowSelect(boolean is) {
        mIsShowSelect=is;
    }
}
