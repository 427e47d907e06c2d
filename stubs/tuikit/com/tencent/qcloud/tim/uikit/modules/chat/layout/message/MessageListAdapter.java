// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter (TUIKit): the rows of a chat: a loading row on top while older messages load, then the messages; custom messages are drawn by the registered chat plug-ins.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LOADING = -1;
    private static final int TYPE_MESSAGE = 0;

    private final List<MessageInfo> dataSource;
    private boolean loading;

    public MessageListAdapter(List<MessageInfo> dataSource) {
        this.dataSource = dataSource;
    }

    /** Shows the loading row until the list changes. */
    public void showLoading() {
        if (loading) return;
        loading = true;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        return loading && position == 0 ? TYPE_LOADING : TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            ProgressBar bar = new ProgressBar(parent.getContext());
            bar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(bar) {
            };
        }
        // Every message row, whatever its message type, is built as a MessageTextHolder in this
        // stub, while TUIKit builds a different holder for each message type, such as image, video
        // or file.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stubs_im_message_item, parent, false);
        MessageTextHolder holder = new MessageTextHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageTextHolder) {
            MessageInfo msg = dataSource.get(loading ? position - 1 : position);
            ((MessageTextHolder) holder).layoutVariableViews(msg, position);
            if (msg.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM) return;
            for (TUIChatControllerListener l : TUIKitListenerManager.getInstance().getTUIChatListeners()) {
                if (l.bindCommonViewHolder((MessageTextHolder) holder, msg, position)) return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.size() + (loading ? 1 : 0);
    }
}
