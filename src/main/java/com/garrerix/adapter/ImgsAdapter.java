/*
 * Shows a grid of image paths or URLs, each row inflating grid_add_item and loading its string
 * into iv_add with cropping and a square placeholder.
 */
package com.garrerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrerix.R;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.List;

public class ImgsAdapter extends BaseAdapter {
    /**
     * Holds only the most recently built row's image; each getView call overwrites it.
     */
    private ImageView add_img;
    LayoutInflater layoutInflater;
    private Context context;
    private List<String> mList;

    public ImgsAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void getData(List<String> list) {
        // Accepts a list only when it has at most ten entries (size - 1 < 10); a longer list is
        // ignored and the previous one stays shown, e.g. 11 items gives 10 < 10, which is false.
        if (list.size() - 1 < 10) {
            mList = list;
            notifyDataSetChanged();
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = layoutInflater.inflate(
                R.layout.grid_add_item, null);

        add_img = (ImageView) vi.findViewById(R.id.iv_add);
        GlideUtil.loadImageViewCrop(context, mList.get(position), add_img, R.drawable.shape_square, R.drawable.shape_square);
        return vi;
    }
}
