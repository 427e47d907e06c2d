/*
 * Lists attached files and uses an entry with an empty URL in the last slot as the add row.
 * Tapping the add row reports its position to AddFileListener. Every other row shows the file name
 * and a delete control that removes the entry from the held list and refreshes. setData keeps the
 * caller's list by reference, so deletes change that list.
 */
package com.garrerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrerix.R;
import com.belratro.common.entity.SendPathEntity;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddFileAdapter extends BaseAdapter {
    private Context mContext;
    private List<SendPathEntity> mList;
    LayoutInflater layoutInflater;

    public AddFileAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public List<SendPathEntity> getData() {
        return mList == null ? new ArrayList<SendPathEntity>() : mList;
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
        View view = layoutInflater.inflate(R.layout.item_file_add, null);
        LinearLayout layoutFile = view.findViewById(R.id.layoutFile);
        LinearLayout layoutAdd = view.findViewById(R.id.layoutAdd);
        TextView mTvFile = view.findViewById(R.id.tv_file);
        // The add row appears only when the last entry's URL is empty, so a list ending in a real
        // file has no add row.
        if (position == mList.size() - 1&&TextUtils.isEmpty(mList.get(mList.size() - 1).getUrl())) {
            layoutFile.setVisibility(View.GONE);
            layoutAdd.setVisibility(View.VISIBLE);
            layoutAdd.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if(mAddFileListener != null){
                        mAddFileListener.onAddFile(position);
                    }
                }
            });
        } else {
            layoutFile.setVisibility(View.VISIBLE);
            layoutAdd.setVisibility(View.GONE);
            mTvFile.setText(mList.get(position).getImgName());
            view.findViewById(R.id.tvDel).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvDel).setOnClickListener(new NoDoubleClickListener() {
                public void onNoDoubleClick(View v) {
                    // When the list is full (9 files, none blank), a blank entry is appended
                    // before the removal. For example, deleting index 3 then leaves 8 files plus
                    // the add row. Appending at the end leaves position still pointing at the
                    // chosen file.
                    if (mList.get(mList.size() -1).getUrl().length() != 0) {
                        if (mList.size() == 9) {
                            mList.add(new SendPathEntity());
                        }
                    }
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });

        }
        return view;
    }
    /**
     * Null until setAddFileListener is called, and add taps are ignored until then.
     */
    private AddFileListener mAddFileListener;

    public void setAddFileListener(AddFileListener mAddFileListener) {
        this.mAddFileListener = mAddFileListener;
    }

    public interface AddFileListener {
        void onAddFile(int position);
    }

    public void setData(List<SendPathEntity> list) {
        // Only lists of at most 9 entries are taken. A list of 10 gives 9 < 9, which is false, so
        // the old data stays and nothing is refreshed.
        if ((list.size() - 1) < 9) {
            mList = list;
            super.notifyDataSetChanged();
        }
    }
}
