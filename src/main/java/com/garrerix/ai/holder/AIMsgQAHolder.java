/*
 * Shows a question-and-answer AI reply as a title and a paged list of question titles, five per
 * page. While the status is 111, bindingData shows a loading GIF. Otherwise it copies the reply's
 * QA entries into dataContents and loads the first page into the adapter. The "next" row cycles
 * through the pages, and tapping a row opens a full-screen popup with that entry's title and
 * answer. The bind and the click handler share curPage and dataContents, and every bind restarts
 * at page 0.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.solviro.module_realm.contract.AIMessageType;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.solviro.module_realm.room.entity.AIQAMessage;
import com.garrerix.R;
import com.garrerix.ai.view.QAMessagePopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class AIMsgQAHolder extends AIContentTHolder {
    private RadiusTextView rtvTitle;
    private RecyclerView rlvContent;
    final private int PAGE_MAX_ITEM = 5;
    private int curPage = 0;
    private RadiusLinearLayout rtvNextContent;
    private List<AIQAMessage> dataContents = new ArrayList<>();
    /**
     * Its list holds only the current page, copied from dataContents.
     */
    private RecyclerCommonAdapter<AIQAMessage> mListAdapter;
    /**
     * Replaced on every row tap; only the most recent popup is kept here.
     */
    private QAMessagePopup messagePopup;

    public AIMsgQAHolder(@NonNull View itemView) {
        super(itemView);
        rtvTitle = itemView.findViewById(R.id.rtv_title);
        rlvContent = itemView.findViewById(R.id.rlv_content);
        rtvNextContent = itemView.findViewById(R.id.layout_next);

        Context context = itemView.getContext();
        rlvContent.setLayoutManager(new LinearLayoutManager(context));
        rlvContent.setItemAnimator(null);
        if (rlvContent.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rlvContent.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mListAdapter = new RecyclerCommonAdapter<AIQAMessage>(itemView.getContext(), R.layout.item_ai_child_common, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, AIQAMessage item, int position) {
                String title = TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle();
                holder.setText(R.id.tv_content, title);
                // The divider is hidden only under the last row of the page, for example row 4 of
                // a full page of five.
                holder.getView(R.id.v_line).setVisibility(position == mListAdapter.getDatas().size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        rlvContent.setAdapter(mListAdapter);

        rtvNextContent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mListAdapter.getDatas().clear();
                // Moves on while the next page start lies inside the list, and otherwise resets
                // to 0. With 10 items, the first click shows 5–9; the next finds start 10 out of
                // range and shows 0–4.
                curPage = (curPage + 1) * PAGE_MAX_ITEM < dataContents.size() ? curPage + 1 : 0;
                int startIndex = curPage * PAGE_MAX_ITEM < dataContents.size() ? curPage * PAGE_MAX_ITEM : 0;
                // min keeps the last page short: with 7 items the second page is 5..7, which is
                // two rows.
                int endIndex = Math.min(startIndex + PAGE_MAX_ITEM, dataContents.size());
                mListAdapter.getDatas().addAll(dataContents.subList(startIndex, endIndex));
                mListAdapter.notifyDataSetChanged();
            }
        });
        mListAdapter.setOnItemClickListener((view, viewHolder, position) -> showQaPopup(view, viewHolder, position));
    }

    private void showQaPopup(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // position is relative to the page shown, which is why the adapter list is read here and
        // not dataContents.
        AIQAMessage dataContent = mListAdapter.getDatas().get(position);
        // A new popup that fills the window is built on each tap, so nothing from a previous tap
        // carries over.
        messagePopup = new QAMessagePopup(view.getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        messagePopup.setTitle(dataContent.getTitle());
        messagePopup.setContent(dataContent.getAnswer());
        messagePopup.showPopupWindow();
    }

    @Override
    public void bindingData(Context context, AIMessageEntity entity, int position) {
        // Status 111 means the reply is still loading. parseInt throws NumberFormatException on a
        // null or non-numeric status.
        if (Integer.parseInt(entity.getStatus()) == 111) {
            rtvTitle.setVisibility(View.GONE);
            rlvContent.setVisibility(View.GONE);
            rtvNextContent.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(ivLoading);
        } else {
            viewLoading.setVisibility(View.GONE);
            rtvTitle.setVisibility(View.VISIBLE);
            rlvContent.setVisibility(View.VISIBLE);
            // The next row is made visible here and is hidden again below when the QA list has
            // five entries or fewer.
            rtvNextContent.setVisibility(View.VISIBLE);

            if (AIMessageType.QA.toString().equals(entity.getReplayType()) && null != entity.getReplyQADatas()) {
                if (null != entity.getMsgInfos() && entity.getMsgInfos().size() > 0) {
                    // The first message info supplies the title; a null or empty value becomes "".
                    String title = TextUtils.isEmpty(entity.getMsgInfos().get(0).getMsgInfo()) ? "" : entity.getMsgInfos().get(0).getMsgInfo();
                    rtvTitle.setText(title);
                }
                curPage = 0;
                dataContents.clear();
                dataContents.addAll(entity.getReplyQADatas());
                rtvNextContent.setVisibility(entity.getReplyQADatas().size() > PAGE_MAX_ITEM ? View.VISIBLE : View.GONE);
                if (null != mListAdapter) {
                    mListAdapter.getDatas().clear();
                    // curPage is 0 here, so this loads entries 0..min(size,5). For example, 4
                    // entries load 0..4 and 9 entries load 0..5.
                    mListAdapter.getDatas().addAll(dataContents.subList(curPage * PAGE_MAX_ITEM, (dataContents.size() <= PAGE_MAX_ITEM ? dataContents.size() : (curPage == 0 ? PAGE_MAX_ITEM : curPage * PAGE_MAX_ITEM))));
                    mListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
