/*
 * Binds a list of drawable resource IDs to full-size guide pages in a RecyclerView, one
 * NoSlidingImageView per item. Each bound image reports a tap through its no-sliding callback, and
 * the adapter passes that tap on as the page position to the GuideOnClickListener set by
 * setGuideOnClickListener. A null list gives zero pages.
 */
package com.garrerix.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.NoSlidingImageView;

import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ViewPagerViewHolder> {

    /**
     * Drawable resource IDs, not URLs; each is resolved with the application context when its item
     * is bound.
     */
    private List<Integer> dataList;//集合

    private GuideOnClickListener mListener;

    public GuideAdapter(List<Integer> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    public void setGuideOnClickListener(GuideOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewPagerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //加载图片
        holder.iv_img.setImageDrawable(ContextCompat.getDrawable(AppApplication.getInstances(), dataList.get(position)));

        holder.iv_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
            }
        });
        //滑动监听
        holder.iv_img.setNoSlidingListener(new NoSlidingImageView.NoSlidingListener() {
            // The no-sliding callback, not the plain click listener above, carries the tap to
            // mListener, so the reported position is the one captured when this holder was last
            // bound.
            @Override
            public void onClick() {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public GuideAdapter.ViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewPagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false));
    }

    public class ViewPagerViewHolder extends RecyclerView.ViewHolder {
        NoSlidingImageView iv_img;

        public ViewPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Receives the index in dataList of the guide page that was tapped.
     */
    public interface GuideOnClickListener {
        void onClick(int position);
    }
}
