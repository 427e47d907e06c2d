/*
 * Lists an appeal record's attachments in an AdapterView, one row per AttachFile showing its name.
 * When a row's open button is pressed, the tapped attachment is handed to AddFileListener.onLook.
 * setData replaces the data wholesale and keeps the given list itself rather than a copy.
 */
package com.garrerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrerix.R;
import com.garrerix.entity.AppealRecordEntity;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉附件查看Adapter
 */
public class LookFileAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private AddFileListener mAddFileListener;
    private Context mContext;
    private List<AppealRecordEntity.AttachFile> mList;


    public LookFileAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    public List<AppealRecordEntity.AttachFile> getData() {
        // Never returns null: after setData(null), a new empty list is returned instead, though
        // that list is not stored.
        return mList == null ? new ArrayList<AppealRecordEntity.AttachFile>() : mList;
    }

    public void setData(List<AppealRecordEntity.AttachFile> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
        // A new row is inflated on every call; convertView is not reused.
        View vi = layoutInflater.inflate(R.layout.item_appeal_file, null);

        TextView tvAttachName = vi.findViewById(R.id.tvAttachName);
        tvAttachName.setText(mList.get(position).getName());

        //查看附件
        vi.findViewById(R.id.rtvOpen).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mAddFileListener != null) {
                    // The item is looked up when the button is pressed, from whatever list is
                    // current at that moment, using the position captured when the row was built.
                    mAddFileListener.onLook(mList.get(position));
                }
            }
        });
        return vi;
    }

    public interface AddFileListener {
        void onLook(AppealRecordEntity.AttachFile attachFile);
    }

    public void setAddFileListener(AddFileListener listener) {
        mAddFileListener = listener;
    }
}
