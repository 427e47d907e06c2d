/*
 * Binds a RecyclerView of conversations, showing each one's avatar for choosing where to forward.
 * setDataSource provides the list and onCreateViewHolder builds ContactViewHolder rows.
 * onBindViewHolder picks the avatar source: ids containing "@TGS" are drawn by
 * ConversationManagerKit, and others load their face URL with Glide, with relative URLs prefixed
 * by the upload host. The attached RecyclerView is kept in mRecycleView.
 */
package com.garrerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.iresource.R;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ForwardChatContactSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ConversationInfo> list;
    private RecyclerView mRecycleView;

    public ForwardChatContactSelectorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // There are no rows until setDataSource supplies a list.
        if (list == null) return 0;
        return list.size();
    }

    public List<ConversationInfo> getList() {
        return list == null ? new ArrayList<ConversationInfo>() : list;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecycleView = recyclerView;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        ConversationInfo bean = list.get(position);
        if (contactViewHolder != null) {
            // Ids containing "@TGS" leave avatar drawing to ConversationManagerKit instead of a
            // URL load.
            if(bean.getId().contains("@TGS")){
                ConversationManagerKit.getInstance().setConversation(contactViewHolder.userIconView, bean);
            }else{
                String mFaceUrl = bean.getFaceUrl();
                // Relative face URLs get the upload host prefix and absolute ones are used as is.
                // The logo serves as both the placeholder and the error image.
                if (mFaceUrl != null && !mFaceUrl.startsWith("http")) {
                    mFaceUrl = "https://files.example/uploads/" + mFaceUrl;
                }
                GlideUtil.loadImageViewCrop(holder.itemView.getContext(), mFaceUrl, contactViewHolder.userIconView,R.drawable.logo,R.drawable.logo);
            }
            // A non-empty absolute face url of a non-"@TGS" conversation is then loaded again
            // into the same view.
            if (!bean.getId().contains("@TGS") && !TextUtils.isEmpty(list.get(position).getFaceUrl())
                    && list.get(position).getFaceUrl().startsWith("http")) {
                GlideEngine.loadImage(((ContactViewHolder) holder).userIconView, list.get(position).getFaceUrl(), null);
            }
        }
    }

    public void setDataSource(List<ConversationInfo> list) {
        // A null argument empties the held list in place, and that is the list object an earlier
        // call passed in. If no list was set before, it stays null and the count stays 0.
        if (list == null) {
            if (this.list != null) {
                this.list.clear();
            }
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(com.tencent.qcloud.tim.uikit.R.layout.forward_contact_selector_item, parent, false);
        return new ContactViewHolder(view);
    }
}
