/*
 * Adds a loading indicator to the chat row holder: the constructor finds a loading image and its
 * rounded container in the row layout, and subclasses reach them through the getters. Binding does
 * nothing here, so a row of exactly this type shows no message data. The setters only swap the
 * fields and leave the views found in the layout in place.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.garrerix.R;

public class AIContentTHolder extends AIBaseHolder{
    protected ImageView ivLoading;
    protected RadiusLinearLayout viewLoading;
    public AIContentTHolder(@NonNull View itemView) {
        super(itemView);
        ivLoading = itemView.findViewById(R.id.ivLoading);
        viewLoading = itemView.findViewById(R.id.viewLoading);
    }

    @Override
    public void bindingData(Context context, AIMessageEntity message, int position) {

    }

    public ImageView getIvLoading() {
        return ivLoading;
    }

    public RadiusLinearLayout getViewLoading() {
        return viewLoading;
    }

    public void setIvLoading(ImageView ivLoading) {
        this.ivLoading = ivLoading;
    }

    public void setViewLoading(RadiusLinearLayout viewLoading) {
        this.viewLoading = viewLoading;
    }


}
