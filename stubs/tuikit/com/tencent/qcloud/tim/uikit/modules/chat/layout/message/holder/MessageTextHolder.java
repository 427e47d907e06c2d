// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder (TUIKit): a message row showing a text message (a file message by its file's name), its sending state and read state.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageTextHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {

    /** What the row's owner does when a file or video in it is opened. */
    public interface OnItemLongClickListener {
        void onOfficeItemClick(long msgTime, String fileName, String path, String url);

        void onVideoItemClick(RecyclerView.ViewHolder holder, String dataPath, String dataUri, MessageInfo msg);
    }

    protected RecyclerView.Adapter mAdapter;
    protected OnItemLongClickListener onItemLongClickListener;
    protected FrameLayout msgContentFrame;
    protected TextView msgBodyText;
    protected ProgressBar sendingProgress;
    protected ImageView statusImage;
    protected TextView isReadText;
    /** Whether the list is picking messages (a click then selects instead of opening). */
    protected boolean isShowMutiSelect;

    public MessageTextHolder(View itemView) {
        super(itemView);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        isReadText = itemView.findViewById(R.id.is_read_tv);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void layoutVariableViews(MessageInfo msg, int position) {
        // A reused row gives back the text view a custom message's view took the place of.
        if (msgBodyText.getParent() != msgContentFrame) {
            msgContentFrame.removeAllViews();
            msgContentFrame.addView(msgBodyText);
        }
        ((android.widget.LinearLayout) itemView).setGravity(msg.isSelf() ? android.view.Gravity.END : android.view.Gravity.START);
        msgBodyText.setVisibility(View.VISIBLE);
        FaceManager.handlerEmojiText(msgBodyText, msg.getExtra() == null ? "" : msg.getExtra().toString(), false);
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_FILE) msgBodyText.setText(msg.getTimMessage().getFileElem().getFileName());
        sendingProgress.setVisibility(msg.getStatus() == MessageInfo.MSG_STATUS_SENDING ? View.VISIBLE : View.GONE);
        statusImage.setVisibility(msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
        if (TUIKitConfigs.getConfigs().getGeneralConfig().isShowRead() && msg.isSelf() && msg.getTimMessage() != null
                && msg.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS) {
            isReadText.setVisibility(View.VISIBLE);
            isReadText.setText(msg.getTimMessage().isPeerRead() ? "已读" : "未读");
        } else {
            isReadText.setVisibility(View.GONE);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        addMessageContentView(view, true);
    }

    /** Shows a custom message's view in place of the text (these rows draw no bubble, so bubble changes nothing). */
    @Override
    public void addMessageContentView(View view, boolean bubble) {
        msgBodyText.setVisibility(View.GONE);
        if (view.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) view.getParent()).removeView(view);
        msgContentFrame.removeAllViews();
        msgContentFrame.addView(view);
    }
}
