/*
 * Shows a contract-list reply in the AI chat: a title from the first text message, up to five
 * contract names per page in a nested RecyclerView, and a next button that cycles through the
 * pages. bindingData stores the entity's contracts in dataContents and resets curPage to 0. The
 * click listener then copies one page-sized slice of dataContents into the adapter. Status 111
 * hides the list and shows the inherited loading GIF instead. openContractDetail reads the tapped
 * row from the adapter's current page and opens ContractDetailsActivity with its id.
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

import com.aliyun.auikits.aiagent.ClickForwarder;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.solviro.module_realm.contract.AIMessageType;
import com.solviro.module_realm.room.entity.AIContractMessage;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.solviro.module_realm.room.entity.AITextMessage;
import com.garrerix.R;
import com.garrerix.ui.activity.ContractDetailsActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同 Holder
 */
public class AIMsgContractHolder extends AIContentTHolder {
    private RecyclerView rlvContent;
    private RecyclerCommonAdapter<AIContractMessage> mListAdapter;
    private RadiusTextView rtvTitle;
    private RadiusLinearLayout rtvNextContent;

    /**
     * Rows per page; also the count above which the next button is shown.
     */
    private final int PAGE_MAX_ITEM = 5;
    /**
     * Zero-based index of the page now in the adapter. Each CONTRACT bind resets it to 0.
     */
    private int curPage = 0;
    /**
     * All contracts from the last bind. Paging copies slices of it into the adapter.
     */
    private List<AIContractMessage> dataContents = new ArrayList<>();

    public AIMsgContractHolder(@NonNull View itemView) {
        super(itemView);
        rtvTitle = itemView.findViewById(R.id.rtv_title);
        rlvContent = itemView.findViewById(R.id.rlv_content);
        rtvNextContent = itemView.findViewById(R.id.layout_next);

        Context context = itemView.getContext();
        rlvContent.setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, a page swap through notifyDataSetChanged redraws without
        // animation.
        rlvContent.setItemAnimator(null);
        if (rlvContent.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rlvContent.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mListAdapter = new RecyclerCommonAdapter<AIContractMessage>(itemView.getContext(), R.layout.item_ai_child_common, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, AIContractMessage item, int position) {
                holder.setText(R.id.tv_content, TextUtils.isEmpty(item.getContractName()) ? "" : item.getContractName());
                // Only the last row of the page on screen hides its divider.
                holder.getView(R.id.v_line).setVisibility(position == mListAdapter.getDatas().size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        rlvContent.setAdapter(mListAdapter);

        rtvNextContent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clearing first means the slice added below replaces the previous page instead of
                // being appended to it.
                mListAdapter.getDatas().clear();

                //分页
                int startIndex = curPage * PAGE_MAX_ITEM;
                // curPage moves forward while the next page's start row is inside the list, else back to 0.
                // With 12 rows, clicks show rows 5–9, then 10–11, then wrap to 0–4.
                curPage = (curPage + 1) * PAGE_MAX_ITEM < dataContents.size() ? curPage + 1 : 0;

                //处理下一页数据
                startIndex = curPage * PAGE_MAX_ITEM < dataContents.size() ? curPage * PAGE_MAX_ITEM : 0;
                // endIndex stops at the list size; with 7 contracts, page 1 becomes subList(5, 7).
                int endIndex = Math.min(startIndex + PAGE_MAX_ITEM, dataContents.size());

                mListAdapter.getDatas().addAll(dataContents.subList(startIndex, endIndex));
                mListAdapter.notifyDataSetChanged();
            }
        });
        // Item clicks are handed to a ClickForwarder built with this holder and the code 11.
        mListAdapter.setOnItemClickListener(new ClickForwarder(this, 11));
    }

    /**
     * Starts ContractDetailsActivity for a tapped row. FLAG_ACTIVITY_NEW_TASK lets the start
     * succeed when the view's context is not an Activity. A position past the rows on screen makes
     * get throw IndexOutOfBoundsException.
     */
    public static void openContractDetail(AIMsgContractHolder holder, View view, RecyclerView.ViewHolder viewHolder, int position) {
        // position is used as an index into the current page's rows. Only the contract id is passed on.
        AIContractMessage item = holder.mListAdapter.getDatas().get(position);
        Bundle bundle = new BundleBuilder().putString("id", item.getContractId()).create();

        //跳转详情页面
        Intent it = new Intent(view.getContext(), ContractDetailsActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtras(bundle);
        view.getContext().startActivity(it);
    }

    @Override
    public void bindingData(Context context, AIMessageEntity entity, int position) {
        // parseInt throws NumberFormatException on a null or non-numeric status, so every bound
        // entity needs a numeric one.
        int status = Integer.parseInt(entity.getStatus());
        // 111：回复加载中
        if (status == 111) {
            rtvTitle.setVisibility(View.GONE);
            rlvContent.setVisibility(View.GONE);
            rtvNextContent.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);

            Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(ivLoading);
        } else {
            // All views become visible before the type check, so a non-CONTRACT reply keeps them
            // visible with the earlier content.
            viewLoading.setVisibility(View.GONE);
            rtvTitle.setVisibility(View.VISIBLE);
            rlvContent.setVisibility(View.VISIBLE);
            rtvNextContent.setVisibility(View.VISIBLE);

            if (AIMessageType.CONTRACT.toString().equals(entity.getReplayType())) {
                //合同
                if (entity.getReplyContractDatas() == null) {
                    // Returning here leaves the title, list and next button visible with whatever
                    // they last showed.
                    return;
                }

                // Without a text message, the title keeps its earlier text.
                if (entity.getMsgInfos() != null && entity.getMsgInfos().size() > 0) {
                    AITextMessage textMessage = entity.getMsgInfos().get(0);
                    rtvTitle.setText(TextUtils.isEmpty(textMessage.getMsgInfo()) ? "" : textMessage.getMsgInfo());
                }

                curPage = 0;
                dataContents.clear();
                dataContents.addAll(entity.getReplyContractDatas());

                // More than five contracts shows the next button; five or fewer fit on one page.
                rtvNextContent.setVisibility(entity.getReplyContractDatas().size() > PAGE_MAX_ITEM ? View.VISIBLE : View.GONE);
                if (mListAdapter != null) {
                    mListAdapter.getDatas().clear();
                    // curPage is 0 here, so the slice ends at the list size for five or fewer
                    // items and at 5 otherwise. For example, 4 contracts give subList(0, 4) and 9
                    // give subList(0, 5).
                    mListAdapter.getDatas().addAll(dataContents.subList(curPage * PAGE_MAX_ITEM, dataContents.size() <= PAGE_MAX_ITEM ? dataContents.size() : (curPage == 0 ? PAGE_MAX_ITEM : curPage * PAGE_MAX_ITEM)));
                    mListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
