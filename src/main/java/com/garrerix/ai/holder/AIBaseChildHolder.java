/*
 * Base RecyclerView holder that keeps its row's root view in a field and leaves each subclass to
 * fill that view from one AICustomMessage, a Context and the row's adapter position.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solviro.module_realm.room.entity.AICustomMessage;

public abstract class AIBaseChildHolder extends RecyclerView.ViewHolder {

    protected View itemView;

    public AIBaseChildHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public abstract void bindingData(Context context, AICustomMessage customMessage, int position);
}
