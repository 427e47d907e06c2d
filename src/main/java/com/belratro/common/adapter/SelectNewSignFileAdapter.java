/*
 * Grid adapter for picking files for a new signing. Each SelectNewSignEntity with a non-empty
 * file_path is shown as a file icon plus a name, and an entity with an empty file_path is shown as
 * an add tile. The list starts with one empty entity, so a fresh grid shows only the add tile.
 * Tapping the add tile calls selectImg, and tapping a file tile calls seeFile with that entity;
 * both go through NoDoubleClickListener. setData only replaces the list reference, and the grid
 * redraws after a separate notifyDataSetChanged call.
 */
package com.belratro.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.garrerix.entity.company.SelectNewSignEntity;
import com.belratro.common.R;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectNewSignFileAdapter extends BaseAdapter {

    private List<SelectNewSignEntity> mList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private SelectFileListener mSelectFileListener;

    public SelectNewSignFileAdapter(Context context, SelectFileListener mSelectFileListener) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
        this.mSelectFileListener = mSelectFileListener;
        // This all-empty entity is what getView renders as the add tile.
        mList.add(new SelectNewSignEntity("","","",""));
    }

    @Override
    public int getCount() {
        return mList.size();
    }


    public List<SelectNewSignEntity> getData() {
        // If setData was given null, the fresh empty list returned here is not stored, so changes
        // to it do not reach the adapter.
        return mList == null ? new ArrayList<>() : mList;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row view is inflated on every call and the recycled view argument is ignored, so
        // each row also gets new listeners.
        final View inflate = layoutInflater.inflate(R.layout.grid_select_new_sign_file_item, null);
        ImageView img = inflate.findViewById(R.id.iv_img);
        TextView tv_text = inflate.findViewById(R.id.tv_text);
        // The add or file choice depends only on file_path; null and "" both select the add tile.
        if (TextUtils.isEmpty(mList.get(i).getFile_path())){
            img.setImageDrawable(mContext.getDrawable(com.garrerix.iresource.R.mipmap.add_img_one));
            img.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the label's space in the layout.
            tv_text.setVisibility(View.INVISIBLE);
            img.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    mSelectFileListener.selectImg();
                }
            });
        }else {
            img.setVisibility(View.VISIBLE);
            tv_text.setVisibility(View.VISIBLE);
            // compileName is preferred and file_name is used when compileName is empty. For
            // example, compileName "" and file_name "up/b.pdf" give "up/b.pdf", which getFileName
            // shortens to "b.pdf".
            String fileName = TextUtils.isEmpty(mList.get(i).getCompileName()) ? mList.get(i).getFile_name() : mList.get(i).getCompileName();
            tv_text.setText(FileUtils.getFileName(fileName));
            img.setImageDrawable(mContext.getDrawable(com.garrerix.iresource.R.mipmap.select_file_img));
            img.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The entity is looked up at click time from the current mList using this
                    // row's index i.
                    mSelectFileListener.seeFile(mList.get(i));
                }
            });
        }
        return inflate;
    }

    public void setData(List<SelectNewSignEntity> mList) {
        this.mList = mList;
    }

    public interface SelectFileListener{
        void seeFile(SelectNewSignEntity entity);
        void selectImg();
    }
}
