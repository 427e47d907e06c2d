/*
 * RecyclerView adapter for the inner list of AICustomMessage items. The view type comes from each
 * message's getType: 1, 2 and 3 map to themselves. Holders are built by
 * AIMessageChildHolderFactory for that type and bound only if they extend AIBaseChildHolder.
 * setDataSource appends and notifies the inserted range; null or empty input clears the list and
 * refreshes the whole view.
 */
package com.garrerix.ai.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solviro.module_realm.room.entity.AICustomMessage;
import com.garrerix.ai.holder.AIBaseChildHolder;
import com.garrerix.ai.holder.AIMessageChildHolderFactory;

import java.util.ArrayList;
import java.util.List;

public class AIMessageChildAdapter extends RecyclerView.Adapter {

    private List<AICustomMessage> mDataSource = new ArrayList<>();

    public List<AICustomMessage> getData() {
        return getDataSource();
    }

    public List<AICustomMessage> getDataSource() {
        if (mDataSource == null) {
            return new ArrayList<>();
        }
        return mDataSource;
    }

    public AICustomMessage getItem(int position) {
        // Offsets by one: position p returns element p-1. It returns null at position 0 or when
        // the list is empty.
        if (position != 0 && mDataSource.size() != 0) {
            return mDataSource.get(position - 1);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mDataSource == null) {
            return 0;
        }
        return mDataSource.size();
    }

    @Override
    public int getItemViewType(int position) {

        AICustomMessage baseMessage = mDataSource.get(position);
        // Each of the known types 1, 2 and 3 returns itself. Any other value, for example 5, falls
        // through to the base adapter, which returns 0, and that 0 is what the factory receives in
        // onCreateViewHolder.
        if (baseMessage.getType() == 2) {
            return 2;
        } else if (baseMessage.getType() == 3) {
            return 3;
        } else if (baseMessage.getType() == 1) {
            return 1;
        }

        return super.getItemViewType(position);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AICustomMessage baseMessage = mDataSource.get(position);
        // Binding is skipped for holders that are not AIBaseChildHolder, so those rows keep
        // whatever the factory gave them.
        if (holder instanceof AIBaseChildHolder) {
            ((AIBaseChildHolder) holder).bindingData(holder.itemView.getContext(), baseMessage, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AIMessageChildHolderFactory.getInstance().getHolderType(parent, viewType);
    }


    public void setDataSource(List<AICustomMessage> newData) {
        if (newData == null || newData.size() == 0) {
            // Clears before notifying, so the RecyclerView never asks for positions that no longer
            // exist.
            mDataSource.clear();//重要 先清空集合防止outOfBoundsException;
            notifyDataSetChanged();
        } else {
            // Example: with 2 items held and 5 added, the insert starts at position 2 with a count
            // of 5, covering positions 2 to 6.
            int insertPosition = getDataSource().size();
            mDataSource.addAll(newData);
            notifyItemRangeInserted(insertPosition, newData.size());
        }
    }


}
