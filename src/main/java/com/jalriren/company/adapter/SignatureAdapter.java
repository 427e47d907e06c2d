/*
 * Shows a list of drawable resources as image items in a RecyclerView and reports taps to an
 * optional listener with the tapped position. Each holder is built from item_guide and keeps its
 * image view, which onBindViewHolder then fills and wires for taps.
 */
package com.jalriren.company.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.BaseApplication;
import com.jalriren.company.R;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.NoSlidingImageView;

import java.util.ArrayList;

public class SignatureAdapter extends RecyclerView.Adapter {
    /**
     * Drawable resource ids, boxed as Integer and cast back when an item is bound.
     */
    public ArrayList imageIds;
    public GuideOnClickListener clickListener;

    public interface GuideOnClickListener {
        void onClick(int position);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as no items.
        return imageIds != null ? imageIds.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewPagerViewHolder gholder = (ViewPagerViewHolder) holder;
        // The drawable is loaded through the application context from BaseApplication, not through
        // the parent view's context.
        Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstances(), (Integer) this.imageIds.get(position));
        gholder.imageView.setImageDrawable(drawable);
        gholder.imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

            }
        });
        // Taps are reported through the NoSlidingListener. position is captured at bind time, and
        // nothing is sent when no listener is set.
        gholder.imageView.setNoSlidingListener(new NoSlidingImageView.NoSlidingListener() {
            @Override
            public void onClick() {
                if (clickListener != null){
                    clickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
        ViewPagerViewHolder holder = new ViewPagerViewHolder(view);
        holder.imageView = view.findViewById(R.id.iv_img);
        return holder;
    }

    public class ViewPagerViewHolder extends RecyclerView.ViewHolder {
        public NoSlidingImageView imageView;

        public ViewPagerViewHolder(View view) {
            super(view);
        }
    }
}
