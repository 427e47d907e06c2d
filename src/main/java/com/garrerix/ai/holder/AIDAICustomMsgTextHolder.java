/*
 * Binds one chat row as text: the user's own message goes in a right bubble, any other in a left
 * bubble with copy, mIvParise, audio and repeat buttons. bindingData first handles a pending
 * message (status 111) by showing only the loading GIF, then picks the text by reply type. A
 * custom AI reply is flattened by setChildAdapter, which sorts its JSON segments and joins the
 * text of its type-1 segments; a ChatGPT reply uses its first message and anything else its first
 * text entry. Clicks copy the left text to the clipboard or post AIPlayTxtEvent or AIRepeatEvent
 * on the default EventBus.
 */
package com.garrerix.ai.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.solviro.module_realm.RoomHelper;
import com.solviro.module_realm.contract.AIMessageType;
import com.solviro.module_realm.room.entity.AIChatGptMessage;
import com.solviro.module_realm.room.entity.AICustomMessage;
import com.solviro.module_realm.room.entity.AICustomMessageDetail;
import com.solviro.module_realm.room.entity.AICustomMessageLink;
import com.solviro.module_realm.room.entity.AICustomMessageText;
import com.solviro.module_realm.room.entity.AICustomNewJson;
import com.solviro.module_realm.room.entity.AICustomNewMessage;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.solviro.module_realm.room.entity.AITextMessage;
import com.garrerix.R;
import com.belratro.common.event.AIPlayTxtEvent;
import com.belratro.common.event.AIRepeatEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 解析JSON填充展示给用户
 */
public class AIDAICustomMsgTextHolder extends AIContentTHolder {
    private final static String TAG = "AICustomMsgTextHolder";
    private TextView rtvLeft;
    private RadiusTextView rtvRight;
    private View mCutLineView;
    private LinearLayout layoutRepeat;
    private ImageView mIvRepeat, mIvCopy, mIvParise, mIvAudio;
    private RelativeLayout mLayoutLeft;
    /**
     * Only read and written by the accessors below; binding neither checks nor changes it.
     */
    private boolean isLoadProgress = false;

    public AIDAICustomMsgTextHolder(@NonNull View itemView) {
        super(itemView);
        rtvLeft = itemView.findViewById(R.id.layout_txt_left);
        mLayoutLeft =  itemView.findViewById(R.id.layout_left);
        rtvRight = itemView.findViewById(R.id.layout_txt_right);
        mCutLineView = itemView.findViewById(R.id.lineCUt);
        layoutRepeat = itemView.findViewById(R.id.layoutRepeat);
        mIvCopy = itemView.findViewById(R.id.ivAiCopy);
        mIvParise = itemView.findViewById(R.id.ivAiParise);
        mIvAudio = itemView.findViewById(R.id.ivAiAudio);
        mIvRepeat = itemView.findViewById(R.id.ivRepeat);
    }

    /**
     * Copies txt under the label "CopiedAITxt" and toasts success; when getSystemService returns
     * no ClipboardManager only the failure toast shows and nothing is copied.
     */
    private void copyTxtClip(Context mContext,String txt){
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("CopiedAITxt",txt);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            ToastUtil.toastLongMessage("文本已复制到剪贴板");
        } else {
            ToastUtil.toastLongMessage("无法访问剪贴板");
        }
    }

    /**
     * Flattens a custom reply into one string and writes it to messageTxt, so the caller picks
     * which bubble shows it.
     */
    private void setChildAdapter(AICustomNewMessage customNewMessage, TextView messageTxt) {
        List<AICustomNewJson> jsons = customNewMessage.getJsons();
        // Sorts the reply's own segment list in place, ascending by getSort; Collections.sort is
        // stable, so equal sort values keep their incoming order.
        Collections.sort(jsons, new Comparator<AICustomNewJson>() {
            @Override
            public int compare(AICustomNewJson o1, AICustomNewJson o2) {
                int sortResult = o1.getSort() - o2.getSort();
                return sortResult;
            }
        });
        // mTxt gathers the text shown; mMessage, mLastTag, mLastDetailTitle and mInnerDetail track
        // how segments are grouped into rows of customMessages.
        LinkedList<AICustomMessage> customMessages = new LinkedList<>();
        AICustomMessage mMessage = new AICustomMessage();
        int mLastTag = -1;
        String mLastDetailTitle = "";
        AICustomMessageDetail mInnerDetail = null;
        String mTxt = "";
        for (AICustomNewJson json : jsons) {
            AICustomMessage aiCustomMessage = new AICustomMessage();
            //将解析的数据转换成对象
            RoomHelper.parseToAICustomMessage(aiCustomMessage, json.getJson());
            // A change of type starts a new row object, so a segment can only join a row built
            // from the segment right before it.
            if (aiCustomMessage.getType() != mLastTag) {
                mMessage = new AICustomMessage();
                mMessage.setType(aiCustomMessage.getType());
            }

            if (aiCustomMessage.getType() == 1 && aiCustomMessage.getTexts() != null) {
                for (AICustomMessageText text : aiCustomMessage.getTexts()) {
                    if (mMessage.getTexts().size() == 0) {
                        mMessage.getTexts().add(text);
                        // mTxt keeps the text of earlier segments. Texts "A", "B", then a
                        // link, then "C" display "ABC".
                        mTxt = mTxt + text.getText();
                        continue;
                    }
                    String oldText = mMessage.getTexts().get(0).getText();
                    mMessage.getTexts().get(0).setText(new StringBuilder().append(oldText).append(text.getText()).toString());
                    // Appends to all text so far, e.g. "A" + "B" gives "AB".
                    mTxt = mTxt + text.getText();
                }
                if (aiCustomMessage.getType() != mLastTag)
                    customMessages.add(mMessage);
                else
                    customMessages.set(customMessages.size() - 1, mMessage);
                if (aiCustomMessage.getType() != mLastTag)
                    mLastTag = aiCustomMessage.getType();
            } else if (aiCustomMessage.getType() == 2 && aiCustomMessage.getLinks() != null) {
                // Links group two per row when each segment holds one; they change only the
                // grouping, never the shown text.
                if (mMessage.getLinks().size() == 0 || mMessage.getLinks().size() == 2) {
                    mMessage = new AICustomMessage();
                    mMessage.setType(aiCustomMessage.getType());
                    for (AICustomMessageLink link : aiCustomMessage.getLinks())
                        mMessage.getLinks().add(link);
                    customMessages.add(mMessage);
                } else {
                    for (AICustomMessageLink link : aiCustomMessage.getLinks())
                        mMessage.getLinks().add(link);
                    customMessages.set(customMessages.size() - 1, mMessage);
                }

                if (aiCustomMessage.getType() != mLastTag)
                    mLastTag = aiCustomMessage.getType();
            } else if (aiCustomMessage.getType() == 3 && aiCustomMessage.getDetails() != null) {
                for (AICustomMessageDetail mDetail : aiCustomMessage.getDetails()) {
                    // A detail joins the last row only if its title equals the previous detail's
                    // title and mLastTag is already 3; one-detail segments (Q,"a"), (Q,"b"),
                    // (R,"c") give rows Q "ab" and R "c".
                    if (mLastDetailTitle.equals(mDetail.getTitle()) && aiCustomMessage.getType() == mLastTag) {
                        int indexInt = mMessage.getDetails().size();
                        if (mInnerDetail == null)
                            mInnerDetail = new AICustomMessageDetail();
                        mInnerDetail.setTitle(mDetail.getTitle());
                        String oldDesc = mInnerDetail.getDesc();
                        mInnerDetail.setDesc(oldDesc + mDetail.getDesc());
                        mMessage.getDetails().set(indexInt > 0 ? indexInt - 1 : 0, mInnerDetail);
                        customMessages.set(customMessages.size() > 0 ? customMessages.size() - 1 : 0, mMessage);
                    } else {
                        mMessage = new AICustomMessage();
                        mMessage.setType(aiCustomMessage.getType());
                        mLastDetailTitle = mDetail.getTitle();
                        mInnerDetail = new AICustomMessageDetail();
                        mInnerDetail.setTitle(mDetail.getTitle());
                        mInnerDetail.setDesc(mDetail.getDesc());
                        mMessage.getDetails().add(mInnerDetail);
                        customMessages.add(mMessage);

                    }
                }
                // mLastTag becomes 3 only after the whole segment, so repeated titles inside the
                // first type-3 segment of a run each get their own row.
                if (aiCustomMessage.getType() != mLastTag)
                    mLastTag = aiCustomMessage.getType();
            }
        }
        // Only type-1 text reaches the view; a reply with no text segment sets an empty string.
        messageTxt.setText(mTxt);
    }

    @Override
    public void bindingData(Context context, AIMessageEntity message, int position) {
        AICustomNewMessage customNewMessageList = null;

        // Status must be a numeric string, as parseInt throws NumberFormatException otherwise; 111
        // hides both bubbles and shows only the loading GIF.
        if (Integer.parseInt(message.getStatus()) == 111) {
            mLayoutLeft.setVisibility(View.GONE);
            rtvRight.setVisibility(View.GONE);
            getViewLoading().setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(getIvLoading());
            // In this state a repeat click hides the loader and posts AIRepeatEvent with false; no
            // other button gets a new listener.
            mIvRepeat.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    getViewLoading().setVisibility(View.GONE);
                    Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(getIvLoading());
                    EventBus.getDefault().post(new AIRepeatEvent(message.getId(), position, false));
                }
            });
            // Returns before the text, visibility and button setup below.
            return;
        }

        //处理消息自定义的情况
        boolean isSelfMessage = false;
        // The reply type string must match an AIMessageType constant's toString exactly; CUSTOMAI
        // and CHATGPT go to the left bubble, any other value is read as plain text.
        if (message.getReplayType().equals(AIMessageType.CUSTOMAI.toString())) {
            customNewMessageList = message.getReplyCustomAi();
            rtvLeft.setText("");
            setChildAdapter(customNewMessageList, rtvLeft);
            isSelfMessage = false;
        } else if (message.getReplayType().equals(AIMessageType.CHATGPT.toString())) {
            // Only the first ChatGPT reply is shown; a null entry returns before any visibility or
            // listener setup.
            AIChatGptMessage mChatGpt = message.getReplyChatGPT().get(0);
            if (mChatGpt == null)
                return;
            // TextUtils.isEmpty covers both null and "", which show as an empty bubble.
            rtvLeft.setText(!TextUtils.isEmpty(mChatGpt.getMessage())? mChatGpt.getMessage() : "");
            isSelfMessage = false;
        } else {
            // Plain text uses the first entry; isSelf 1 fills the right bubble, any other value
            // the left.
            AITextMessage mTxtMessage = message.getMsgInfos().get(0);
            if (mTxtMessage == null)
                return;
            isSelfMessage = (mTxtMessage.isSelf() == 1);
            if (mTxtMessage.isSelf() == 1)
                rtvRight.setText(!TextUtils.isEmpty(mTxtMessage.getMsgInfo()) ? mTxtMessage.getMsgInfo() : "");
            else
                rtvLeft.setText(!TextUtils.isEmpty(mTxtMessage.getMsgInfo()) ? mTxtMessage.getMsgInfo() : "");
        }

        // Own messages show only the right bubble; the loader, divider and left layout are hidden,
        // and layoutRepeat is not touched.
        if (isSelfMessage) {
            getViewLoading().setVisibility(View.GONE);
            rtvRight.setVisibility(View.VISIBLE);
            mCutLineView.setVisibility(View.GONE);
            mLayoutLeft.setVisibility(View.GONE);
        } else {
            // Other messages show the left layout, the divider and the button row.
            getViewLoading().setVisibility(View.GONE);
            mLayoutLeft.setVisibility(View.VISIBLE);
            mCutLineView.setVisibility(View.VISIBLE);
            rtvRight.setVisibility(View.GONE);
            mCutLineView.setVisibility(View.VISIBLE);
            layoutRepeat.setVisibility(View.VISIBLE);

            // callMsg 1 hides only the repeat button; any other value shows it.
            if (message.getCallMsg() == 1)
                mIvRepeat.setVisibility(View.GONE);
            else
                mIvRepeat.setVisibility(View.VISIBLE);
        }

        // Reads the left bubble's text when clicked, so it copies whatever the bubble shows then.
        mIvCopy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                copyTxtClip(view.getContext(),rtvLeft.getText().toString());
            }
        });
        // mIvParise runs the same copy of the left text as the copy button.
        mIvParise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                copyTxtClip(view.getContext(),rtvLeft.getText().toString());
            }
        });
        // Posts AIPlayTxtEvent with the message id, row position and the left text at click time.
        mIvAudio.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
               EventBus.getDefault().post(new AIPlayTxtEvent(message.getId(), position,rtvLeft.getText().toString()));
            }
        });

        // Replaces any listener set earlier, including the one from a loading-state bind.
        mIvRepeat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Status is compared as the string "111" at click time; any other value starts a
                // repeat.
                if (!message.getStatus().equals("111")) {
                    BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Empties the left bubble and shows the loader before posting
                            // AIRepeatEvent with true.
                            rtvLeft.setText("");
                            getViewLoading().setVisibility(View.VISIBLE);
                            Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(getIvLoading());
                            EventBus.getDefault().post(new AIRepeatEvent(message.getId(), position, true));
                        }
                    });
                } else {
                    // For a message still marked 111, hides the loader and posts AIRepeatEvent
                    // with false.
                    getViewLoading().setVisibility(View.GONE);
                    Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(getIvLoading());
                    EventBus.getDefault().post(new AIRepeatEvent(message.getId(), position, false));
                }
            }
        });
    }

    public ImageView getIvRepeat() {
        return mIvRepeat;
    }

    public TextView getRtvLeft() {
        return rtvLeft;
    }

    public boolean isLoadProgress() {
        return isLoadProgress;
    }

    public void setLoadProgress(boolean loadProgress) {
        isLoadProgress = loadProgress;
    }
}
