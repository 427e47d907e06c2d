/*
 * Shows a custom AI reply as a nested vertical list of rows beside a repeat/stop button.
 * bindingData empties the nested adapter, then either shows the loading GIF for a pending message
 * (status 111) or, for a custom reply not flagged as self, calls setChildAdapter. setChildAdapter
 * sorts the reply's JSON segments, parses each into an AICustomMessage and merges neighbouring
 * segments of the same type into rows. Button clicks post an AIRepeatEvent on the default EventBus
 * with the message id, the row position and a flag.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solviro.module_realm.RoomHelper;
import com.solviro.module_realm.room.entity.AICustomMessage;
import com.solviro.module_realm.room.entity.AICustomMessageDetail;
import com.solviro.module_realm.room.entity.AICustomMessageLink;
import com.solviro.module_realm.room.entity.AICustomMessageText;
import com.solviro.module_realm.room.entity.AICustomNewJson;
import com.solviro.module_realm.room.entity.AICustomNewMessage;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.garrerix.R;
import com.garrerix.ai.adapter.AIMessageChildAdapter;
import com.belratro.common.event.AIRepeatEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 解析JSON填充展示给用户
 */
public class AICustomMsgTextHolder extends AIContentTHolder {
    private final static String TAG = "AICustomMsgTextHolder";
    private RecyclerView recyclerView;
    private ImageView ivRepeat;
    /**
     * Only read and written by the accessors below; binding neither checks nor changes it.
     */
    private boolean isLoadProgress = false;
    /**
     * One adapter serves every bind of this holder; bindingData empties its data first, so a
     * recycled row never mixes rows from two messages.
     */
    private AIMessageChildAdapter adapter;
    private int screenHeight = 0, mCurrentWebHeight;

    public AICustomMsgTextHolder(@NonNull View itemView) {
        super(itemView);
        ivRepeat = itemView.findViewById(R.id.ivRepeat);
        this.recyclerView = itemView.findViewById(R.id.layoutLeft);
        isLoadProgress = false;
        screenHeight = ScreenUtil.dip2px(150);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AIMessageChildAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Turns one custom reply into display rows. A segment merges only with the segment just before
     * it in sort order, and the result is appended to the adapter's data, which the caller must
     * empty first.
     */
    private void setChildAdapter(AICustomNewMessage customNewMessage) {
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

        // mMessage is the row being extended, mLastTag the type of the last handled segment (-1
        // before any), and mLastDetailTitle with mInnerDetail the detail that further type-3 text
        // joins.
        LinkedList<AICustomMessage> customMessages = new LinkedList<>();
        AICustomMessage mMessage = new AICustomMessage();
        int mLastTag = -1;
        String mLastDetailTitle = "";
        AICustomMessageDetail mInnerDetail = null;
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

            // Every text piece of a run is joined into the row's first text entry; segments "Hel"
            // then "lo" give one row whose text is "Hello".
            if (aiCustomMessage.getType() == 1 && aiCustomMessage.getTexts() != null) {
                for (AICustomMessageText text : aiCustomMessage.getTexts()) {
                    if (mMessage.getTexts().size() == 0) {
                        mMessage.getTexts().add(text);
                        continue;
                    }
                    String oldText = mMessage.getTexts().get(0).getText();
                    mMessage.getTexts().get(0).setText(new StringBuilder().append(oldText).append(text.getText()).toString());
                }
                // The first segment of a run appends its row; later ones overwrite the last slot
                // with that same row, so each run fills one slot.
                if (aiCustomMessage.getType() != mLastTag)
                    customMessages.add(mMessage);
                else
                    customMessages.set(customMessages.size() - 1, mMessage);
                if (aiCustomMessage.getType() != mLastTag)
                    mLastTag = aiCustomMessage.getType();
            } else if (aiCustomMessage.getType() == 2 && aiCustomMessage.getLinks() != null) {
                // Links are grouped two to a row when each segment carries one link: L1 starts a
                // row, L2 joins it, L3 finds two links and starts another.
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
                        // indexInt - 1 points at the row's last detail; a row starts with one
                        // detail and later matches only change its text, so this is index 0.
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
        adapter.getDataSource().addAll(customMessages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindingData(Context context, AIMessageEntity message, int position) {
        // Empties the rows of whatever message this recycled holder showed before, ahead of either
        // branch below.
        adapter.getDataSource().clear();
        adapter.notifyDataSetChanged();
        AICustomNewMessage customNewMessageList = message.getReplyCustomAi();

        // Status must be a numeric string, since parseInt throws NumberFormatException otherwise;
        // 111 marks a reply still loading, which shows only the GIF and the stop icon.
        if (Integer.parseInt(message.getStatus()) == 111) {
            getViewLoading().setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(getIvLoading());
            ivRepeat.setImageResource(R.mipmap.ic_ai_stop);
            // Stop: shows the repeat icon, hides the loader and posts AIRepeatEvent with false for
            // this message id and position.
            ivRepeat.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    ivRepeat.setImageResource(R.mipmap.ic_ai_repeat);
                    getViewLoading().setVisibility(View.GONE);
                    Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(getIvLoading());
                    EventBus.getDefault().post(new AIRepeatEvent(message.getId(), position,false));
                }
            });
            // Returns before the resets below, which would hide the loader again.
            return;
        }

        // A recycled row may still show the previous message's loading state and repeat button.
        getViewLoading().setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        ivRepeat.setImageDrawable(null);
        ivRepeat.setOnClickListener(null);

        // With no custom reply nothing below runs, so the row keeps the cleared state set above.
        if (message.getReplyCustomAi() != null) {
            getViewLoading().setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Rows and a working button appear only for replies whose self flag is not 1;
            // otherwise the row stays empty with no button image or listener.
            if (customNewMessageList!=null && customNewMessageList.getSelf() != 1) {
                setChildAdapter(customNewMessageList);
                ivRepeat.setImageResource(customNewMessageList.getStatus() == 1 ? R.mipmap.ic_ai_repeat : R.mipmap.ic_ai_stop);
                ivRepeat.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The status is read at click time from the same reply object, so a change
                        // to it after binding decides the branch.
                        if (customNewMessageList.getStatus() == 1) {
                            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivRepeat.setImageResource(R.mipmap.ic_ai_stop);
                                    getViewLoading().setVisibility(View.VISIBLE);
                                    Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(getIvLoading());
                                    // true because the repeat icon was active; the loader and stop
                                    // icon show before the event goes out.
                                    EventBus.getDefault().post(new AIRepeatEvent(message.getId(), position,true));
                                }
                            });

                        } else {
                            ivRepeat.setImageResource(R.mipmap.ic_ai_repeat);
                            getViewLoading().setVisibility(View.GONE);
                            Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(getIvLoading());
                            // false because the stop icon was active; the loader is hidden and the
                            // repeat icon restored.
                            EventBus.getDefault().post(new AIRepeatEvent(message.getId(), position,false));
                        }
                    }
                });
            }
        }
    }

    public AIMessageChildAdapter getAdapter() {
        return adapter;
    }

    public ImageView getIvRepeat() {
        return ivRepeat;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isLoadProgress() {
        return isLoadProgress;
    }

    /**
     * Only swaps the field: the RecyclerView keeps the adapter set in the constructor, while later
     * binds fill and clear the new one.
     */
    public void setAdapter(AIMessageChildAdapter adapter) {
        this.adapter = adapter;
    }

    public void setIvRepeat(ImageView ivRepeat) {
        this.ivRepeat = ivRepeat;
    }

    public void setLoadProgress(boolean loadProgress) {
        isLoadProgress = loadProgress;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
