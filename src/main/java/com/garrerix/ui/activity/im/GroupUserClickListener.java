package com.garrerix.ui.activity.im;

import android.view.View;

import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

/**
 * Serves both member-picking lists with one click listener. The constructor that ran fixes
 * mode: the add-user one sets 0 and the kick-user one sets 1.
 */
public final class GroupUserClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerCommonAdapter adapter;
    public final GroupKickUserActivity kickActivity;
    public final ContactItemBean item;
    public final int position;
    public final RecyclerViewHolder holder;

    public GroupUserClickListener(GroupAddUserAdapter adapter, ContactItemBean item, int position, RecyclerViewHolder holder) {
        this.mode = 0;
        this.adapter = adapter;
        this.kickActivity = null;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    public GroupUserClickListener(GroupKickUserActivity kickActivity, int position, ContactItemBean item, RecyclerViewHolder holder) {
        this.mode = 1;
        this.adapter = null;
        this.kickActivity = kickActivity;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The kick handler takes position before item, unlike the add handler.
        switch (mode) {
            case 0:
                ((GroupAddUserAdapter) adapter).onItemClick(item, position, holder, v);
                break;
            default:
                kickActivity.onCheckItemClick(position, item, holder, v);
                break;
        }
    }
}
