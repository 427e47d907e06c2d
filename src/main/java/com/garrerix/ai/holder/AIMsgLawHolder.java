/*
 * Shows a law-type AI reply as a title plus a paged list of law titles, five per page, inside a
 * chat list row. If the status is 111, bindingData shows a loading GIF. Otherwise it copies the
 * reply's law entries into dataContents and puts the first page into the adapter. The "next" row
 * swaps the adapter contents for the following page, cycling back to the first, and tapping a row
 * opens a detail screen for that entry. The bind and the click handler share curPage and
 * dataContents, so each bind resets paging.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.solviro.module_realm.contract.AIMessageType;
import com.solviro.module_realm.room.entity.AILawMessage;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.garrerix.R;
import com.garrerix.ui.activity.ai.LawDetailsActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

public class AIMsgLawHolder extends AIContentTHolder {
    private RadiusTextView rtvTitle;
    private RecyclerView rlvContent;
    /**
     * Page size: the "next" row is shown only when there are more entries than this.
     */
    final private int PAGE_MAX_ITEM = 5;
    private int curPage = 0;
    private RadiusLinearLayout rtvNextContent;
    /**
     * Full reply list for the current bind; the adapter holds only the visible page, copied out of
     * it.
     */
    private List<AILawMessage> dataContents = new ArrayList<>();
    private RecyclerCommonAdapter<AILawMessage> mListAdapter;

    public AIMsgLawHolder(@NonNull View itemView) {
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
        mListAdapter = new RecyclerCommonAdapter<AILawMessage>(itemView.getContext(), R.layout.item_ai_child_common, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, AILawMessage item, int position) {
                String title = TextUtils.isEmpty(item.getLawTitle()) ? "" : item.getLawTitle();
                holder.setText(R.id.tv_content, title);
                // Hides the divider under the last row of the current page. With 3 rows, positions
                // 0 and 1 show it and position 2 does not.
                holder.getView(R.id.v_line).setVisibility(position == mListAdapter.getDatas().size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        rlvContent.setAdapter(mListAdapter);

        rtvNextContent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mListAdapter.getDatas().clear();
                // Advances while the next page start is inside the list, and otherwise resets
                // to 0. With 12 items, clicks show 5–9, then 10–11; the next click finds start 15
                // out of range and shows 0–4.
                curPage = (curPage + 1) * PAGE_MAX_ITEM < dataContents.size() ? curPage + 1 : 0;
                // An empty list gives curPage 0, start 0 and end 0, so the page is simply emptied.
                int startIndex = curPage * PAGE_MAX_ITEM < dataContents.size() ? curPage * PAGE_MAX_ITEM : 0;
                int endIndex = Math.min(startIndex + PAGE_MAX_ITEM, dataContents.size());
                // subList is a view of dataContents, but addAll copies its elements into the
                // adapter list, so a later clear of either list leaves the other intact.
                mListAdapter.getDatas().addAll(dataContents.subList(startIndex, endIndex));
                mListAdapter.notifyDataSetChanged();
            }
        });
        mListAdapter.setOnItemClickListener((view, viewHolder, position) -> openLawDetail(view, viewHolder, position));
    }

    private void openLawDetail(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes the page currently held by the adapter, not dataContents.
        AILawMessage dataContent = mListAdapter.getDatas().get(position);
        Bundle bundle = new BundleBuilder()
                .putString("id", dataContent.getLawDataId())
                .putString("state", "0").create();
        Intent intent = new Intent(view.getContext(), LawDetailsActivity.class);
        // Needed for startActivity to work when the view's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);

        view.getContext().startActivity(intent);
    }

    @Override
    public void bindingData(Context context, AIMessageEntity entity, int position) {
        // A status of 111 marks a reply that is still loading: the content views are hidden and
        // the loading GIF is shown instead. parseInt throws NumberFormatException on a null or
        // non-numeric status.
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
            rtvNextContent.setVisibility(View.VISIBLE);

            if (AIMessageType.LAW.toString().equals(entity.getReplayType()) && null != entity.getReplyLawDatas()) {
                if (null != entity.getMsgInfos() && entity.getMsgInfos().size() > 0) {
                    // The first message info is read as an AITextMessage, so any other type there
                    // throws ClassCastException.
                    String title = TextUtils.isEmpty(entity.getMsgInfos().get(0).getMsgInfo()) ? "" : entity.getMsgInfos().get(0).getMsgInfo();
                    rtvTitle.setText(title);
                }
                // Every bind that gets here restarts at the first page, because the holder may be
                // reused for another message.
                curPage = 0;
                dataContents.clear();
                dataContents.addAll(entity.getReplyLawDatas());
                rtvNextContent.setVisibility(entity.getReplyLawDatas().size() > PAGE_MAX_ITEM ? View.VISIBLE : View.GONE);
                if (null != mListAdapter) {
                    mListAdapter.getDatas().clear();
                    // curPage has just been set to 0, so the end index is the list size when there
                    // are at most five entries and 5 otherwise. For example, 3 entries load 0..3
                    // and 12 entries load 0..5.
                    mListAdapter.getDatas().addAll(dataContents.subList(curPage * PAGE_MAX_ITEM, (dataContents.size() <= PAGE_MAX_ITEM ? dataContents.size() : (curPage == 0 ? PAGE_MAX_ITEM : curPage * PAGE_MAX_ITEM))));
                    mListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
