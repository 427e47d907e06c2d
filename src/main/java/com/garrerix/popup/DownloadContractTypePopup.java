/*
 * Shows a bottom-anchored sheet with a four-column grid of types, each of which can be toggled on
 * or off. setData marks items as selected from a comma-joined id string, a tap toggles one item
 * and reset clears them all. Commit joins the selected ids back into the same comma form and
 * passes them to the listener. Dismissal goes through the overridden onDismiss, which only tells
 * the listener. setData needs onViewCreated to have built the adapter.
 */
package com.garrerix.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.DownloadContractTypeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public class DownloadContractTypePopup extends BasePopupWindow {

    /**
     * Opaque value stored by setData and read back through getState; this class does not otherwise
     * use it.
     */
    private int mState;
    private RecyclerView rv_type;
    private RecyclerCommonAdapter<DownloadContractTypeBean> mListAdapter;
    private String curSelected = "";
    private DownloadContractTypeListener mDownloadContractTypeListener;

    public DownloadContractTypePopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_download_contract_type);

    }

    @Override
    @SuppressLint("NewApi")
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        // Anchors the sheet to the bottom of the screen, which matches the vertical slide
        // animations.
        setPopupGravity(Gravity.BOTTOM);

        rv_type = findViewById(R.id.rv_type);
        rv_type.setLayoutManager(new GridLayoutManager(contentView.getContext(), 4));
        mListAdapter = new RecyclerCommonAdapter<DownloadContractTypeBean>(contentView.getContext(), R.layout.item_download_type, new ArrayList()) {
            @Override
            public void convert(RecyclerViewHolder holder, DownloadContractTypeBean item, final int position) {
                holder.setText(R.id.tv_content, item.getTitle());
                // Selection sets both the background drawable and the text color, so a toggle only
                // shows after the adapter is notified.
                if (item.isSelect()) {
                    holder.setBackgroundRes(R.id.tv_content, R.drawable.bt_blue_select_bg);
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_006EDC));
                } else {
                    holder.setBackgroundRes(R.id.tv_content, R.drawable.bt_d4_no_select_bg);
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_262626));
                }
            }
        };
        rv_type.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Flips the tapped item's selection, so several items can be selected at once; the
                // whole list is refreshed afterwards.
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().get(position).setSelect(!mListAdapter.getDatas().get(position).isSelect());
                }
                mListAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.tv_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every selection without closing the sheet or calling the listener.
                for (DownloadContractTypeBean typeBean : mListAdapter.getDatas()) {
                    typeBean.setSelect(false);
                }
                mListAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are gathered in list order, so the committed string follows display order,
                // not the order of the taps.
                List<String> selectIds = new ArrayList<>();
                for (DownloadContractTypeBean typeBean : mListAdapter.getDatas()) {
                    if (typeBean.isSelect()) {
                        selectIds.add(typeBean.getId());
                    }
                }
                // Join the selected ids with commas
                StringBuilder stringBuilder = new StringBuilder();
                for (Iterator iterator = selectIds.iterator(); iterator.hasNext(); ) {
                    stringBuilder.append((String) iterator.next());
                    // A comma goes only between ids: with ids "3" and "7" selected the result is
                    // "3,7", a single id stands alone, and with nothing selected the builder stays
                    // empty.
                    if (iterator.hasNext()) {
                        stringBuilder.append(",");
                    }
                }
                String selectId = stringBuilder.toString();
                // A listener must be set before commit; after reporting, onDismiss is called
                // directly to notify it of the close.
                mDownloadContractTypeListener.onCommit(selectId);
                onDismiss();
            }
        });

        // Tapping the spacer area calls onDismiss, which only notifies the listener.
        findViewById(R.id.vSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
    }

    /**
     * Needs onViewCreated to have created the adapter, and curSelected must be non-null. An item
     * starts selected when its id equals one of the ids in curSelected, which uses the same comma-joined
     * form that commit produces. The passed beans are updated in place and then shared with the
     * adapter.
     */
    public void setData(List<DownloadContractTypeBean> list, int state, String curSelected) {
        mState = state;
        for (int i = 0; i < list.size(); i++) {
            // curSelected is split again for each item; e.g. "3,7" marks the items whose id is "3"
            // or "7" and clears all others.
            list.get(i).setSelect(Arrays.asList(curSelected.split(",")).contains(list.get(i).getId()));
        }
        this.curSelected = curSelected;
        // The contents are replaced in place instead of the list object being swapped, so the
        // adapter keeps its own list instance.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(list);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss() {
        // Does not call the base onDismiss; it only forwards to the listener when one is set.
        if (mDownloadContractTypeListener != null) mDownloadContractTypeListener.onDismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts one full height of the sheet above its place and slides down into it.
        return createTranslateAnimation(0, 0, -1, 0);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // On exit the sheet slides up by its own height.
        return createTranslateAnimation(0, 0, 0, -1);
    }

    private Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Lasts 100 ms and decelerates, so the motion slows toward the end.
        animation.setDuration(100);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public void setDownloadContractTypeListener(DownloadContractTypeListener downloadContractTypeListener) {
        mDownloadContractTypeListener = downloadContractTypeListener;
    }

    public RecyclerCommonAdapter<DownloadContractTypeBean> getAdapter() {
        return mListAdapter;
    }

    public interface DownloadContractTypeListener {
        /**
         * Only onDismiss and onCommit are called from this class.
         */
        void onDismiss();

        void onItemClick(DownloadContractTypeBean typeBean);

        void onRestart();

        void onCommit(String content);
    }

    public int getState() {
        return mState;
    }
}
