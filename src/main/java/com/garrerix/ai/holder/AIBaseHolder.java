/*
 * Base RecyclerView holder for chat rows: it keeps the row's root view in a field and makes each
 * subclass bind one AIMessageEntity, given a Context and the row's adapter position.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solviro.module_realm.room.entity.AIMessageEntity;

public abstract class AIBaseHolder extends RecyclerView.ViewHolder {
    protected View itemView;

    public AIBaseHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * 抽象方法，用于绑定消息数据
     */
    public abstract void bindingData(Context context, AIMessageEntity message, int position);

}
