/*
 * RecyclerView adapter for the top-level AI message list. Its list only grows through
 * setDataSource, which appends and notifies just the inserted range; null or empty input clears
 * everything instead. Every row reports view type 9. Holders come from AIMessageHolderFactory, and
 * only AIBaseHolder instances are bound.
 */
package com.garrerix.ai.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.garrerix.ai.holder.AIBaseHolder;
import com.garrerix.ai.holder.AIMessageHolderFactory;

import java.util.ArrayList;
import java.util.List;

public class AIMessageAdapter extends RecyclerView.Adapter {

    private List<AIMessageEntity> mDataSource = new ArrayList<>();

    public List<AIMessageEntity> getData() {
        return getDataSource();
    }

    public List<AIMessageEntity> getDataSource() {
        if (mDataSource == null) {
            return new ArrayList<>();
        }
        return mDataSource;
    }

    /**
     * Maps position p to element p-1, for example position 3 to index 2. It returns null for
     * position 0 or for an empty list.
     */
    public AIMessageEntity getItem(int position) {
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

        // Throws IndexOutOfBoundsException for a position past the end of the list; for any valid
        // position the type is 9.
        AIMessageEntity baseMessage = mDataSource.get(position);

        return 9;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AIMessageEntity baseMessage = mDataSource.get(position);
        // Holders that are not AIBaseHolder are left unbound.
        if (holder instanceof AIBaseHolder) {
            ((AIBaseHolder) holder).bindingData(holder.itemView.getContext(), baseMessage, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AIMessageHolderFactory.getInstance().getHolderType(parent, viewType);
    }


    public void setDataSource(List<AIMessageEntity> newData) {
        if (newData == null || newData.size() == 0) {
            mDataSource.clear();//重要 先清空集合防止outOfBoundsException;
            notifyDataSetChanged();
        } else {
            // Example: with 4 rows held and 3 new rows, the insert starts at 4 with a count of 3,
            // so rows 4 to 6 animate in while the existing rows stay bound.
            int insertPosition = getDataSource().size();
            mDataSource.addAll(newData);
            notifyItemRangeInserted(insertPosition, newData.size());
        }
    }


}
