/*
 * Holds one forward-selector row and looks up its avatar view once at creation, so binding code
 * reaches it through userIconView.
 */
package com.garrerix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;

/**
 * 联系人holder
 */
class ContactViewHolder extends RecyclerView.ViewHolder {
    public SynthesizedImageView userIconView;
    public ContactViewHolder(View itemView) {
        super(itemView);
        userIconView = itemView.findViewById(R.id.ivAvatar);
    }
}
