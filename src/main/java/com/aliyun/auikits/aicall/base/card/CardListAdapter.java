/*
 * Adapts a list of CardEntity items to RecyclerView rows. Each card type string becomes a view
 * type and is turned into a BaseCard subclass through the factory's class map and a cached Context
 * constructor. Binding hands each entity to its card, and when the last row is bound with
 * scrolling enabled, a one-shot layout listener realigns the list to that row's bottom once its
 * bottom edge moves. The scroll helpers post to the main looper, and AlignItemBottomTask either
 * aligns a laid-out row or jumps to it and retries on the next frame. getDefItemViewType must
 * record a type before onCreateDefViewHolder can resolve it.
 */
package com.aliyun.auikits.aicall.base.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alivc.auicommon.common.base.util.ThreadUtil;
import com.aliyun.auikits.aiagent.util.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class CardListAdapter extends BaseQuickAdapter<CardEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Supplies classMap, which picks the card class, and constructorCache, which this adapter
     * fills on first use of each type.
     */
    public final DefaultCardViewFactory cardViewFactory;
    /**
     * Reverse map from view type, the string's hashCode, back to the card type string; two strings
     * with equal hash codes share one entry and the later put wins.
     */
    public final SparseArray<String> cardTypes; // key为hash

    /**
     * When false, binding attaches no layout listener, so growth of the last row does not scroll
     * the list.
     */
    public boolean scrollToBottomEnabled = true;
    /**
     * Remembers the listener attached to each item view so a rebind can detach it; weak keys let
     * dropped views be collected.
     */
    private final WeakHashMap<View, View.OnLayoutChangeListener> layoutListeners = new WeakHashMap<>();
    public CardListAdapter(DefaultCardViewFactory factory) {
        cardViewFactory = factory;
        cardTypes = new SparseArray<>();
    }

    @Override
    public final int getDefItemViewType(int position) {
        CardEntity entity = data.get(position);
        int hash = entity.cardType.hashCode();
        cardTypes.put(hash, entity.cardType);
        return hash;
    }

    @Override
    public final BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Null for a view type that getDefItemViewType never recorded.
        String cardType = cardTypes.get(viewType);
        // constructors are looked up once per card type and cached
        HashMap<String, Constructor> constructorCache = cardViewFactory.constructorCache;
        Constructor constructor = constructorCache.get(cardType);
        if (constructor == null) {
            Class<? extends BaseCard> cardClass = cardViewFactory.classMap.get(cardType);
            if (cardClass != null) {
                try {
                    // The card class must have a public constructor taking only a Context. If not,
                    // the lookup failure is printed and the null constructor leads to the
                    // exception below.
                    constructor = cardClass.getConstructor(Context.class);
                    constructorCache.put(cardType, constructor);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
        // A type with no registered class or usable constructor is a hard failure, while failures
        // inside construction or initView fall back to FakeCard.
        if (constructor == null) {
            throw new RuntimeException("constructor==null for cardType=" + cardType);
        }
        BaseCard card = null;
        try {
            card = (BaseCard) constructor.newInstance(context);
            card.setCardType(cardType);
            card.initView(context);
        } catch (Exception e) {
            // The blank FakeCard gets full-width, wrap-content params so the row still lays out;
            // its card type is left unset.
            card = new FakeCard(context);
            card.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            e.printStackTrace();
            Log.e("Card", "创建卡片失败: cardType=" + cardType);
        }
        return createBaseViewHolder(card);
    }

    @Override
    public final void convert(BaseViewHolder holder, CardEntity entity) {
        View itemView = holder.itemView;
        if (itemView instanceof BaseCard) {
            BaseCard card = (BaseCard) itemView;
            card.bindEntity(entity);
        }
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        View itemView = holder.itemView;
        if (itemView instanceof BaseCard) {
            ((BaseCard) itemView).getClass();
        }
    }


    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Holders are reused, so the listener from this view's earlier binding is removed first;
        // otherwise a view rebound to a middle position would still react as the last row.
        View.OnLayoutChangeListener previous = layoutListeners.remove(holder.itemView);
        if (previous != null) {
            holder.itemView.removeOnLayoutChangeListener(previous);
        }
        if (scrollToBottomEnabled) {
            // 监听最后一个item的高度变化, 滚动到最后一条
            if (position == getItemCount() - 1) {
                View.OnLayoutChangeListener listener = new LastItemLayoutListener(this, position);
                layoutListeners.put(holder.itemView, listener);
                holder.itemView.addOnLayoutChangeListener(listener);

            }
        }

    }

    /**
     * Smoothly scrolls to the last item 200 ms later on the main looper. Does nothing for an empty
     * list, where position is -1, or without a LinearLayoutManager.
     */
    public final void scrollToBottomDelayed(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int position = getItemCount() - 1;
            if (position != -1) {
                new Handler(Looper.getMainLooper()).postDelayed(new SmoothScrollTask(recyclerView, position), 200L);
            }
        }

    }



    /**
     * After 10 ms, aligns the last item's bottom with the list's bottom, with the same empty-list
     * and layout manager checks as scrollToBottomDelayed.
     */
    public final void scrollToBottom(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int position = getItemCount() - 1;
            if (position != -1) {
                new Handler(Looper.getMainLooper()).postDelayed(new ScrollToBottomTask(this, position, recyclerView), 10L);
            }

        }
    }

    private static final class SmoothScrollTask implements Runnable {
        public final int position;
        public final androidx.recyclerview.widget.RecyclerView recyclerView;

        public SmoothScrollTask(RecyclerView recyclerView, int position) {
            this.position = position;
            this.recyclerView = recyclerView;
        }

        @Override
        public final void run() {
            Logger.d("scrollToBottom to " + this.position);
            this.recyclerView.smoothScrollToPosition(this.position);
        }
    }

    private static final class ScrollToBottomTask implements Runnable {
        public final CardListAdapter adapter;
        public final int position;
        public final RecyclerView recyclerView;

        public ScrollToBottomTask(CardListAdapter cardListAdapter, int i, RecyclerView recyclerView) {
            adapter = cardListAdapter;
            position = i;
            this.recyclerView = recyclerView;
        }

        @Override
        public final void run() {
            int i = position;
            Logger.d("scrollToBottom to " + i);
            AlignItemBottomTask scroller = new AlignItemBottomTask(recyclerView, i);
            adapter.getClass();
            ThreadPoolExecutor executor = ThreadUtil.threadPool;
            // Runs the aligner inline when already on the main looper; otherwise posts it to
            // ThreadUtil.mainHandler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                scroller.run();
                return;
            }
            ThreadUtil.mainHandler.post(scroller);
        }
    }

    private static final class LastItemLayoutListener implements View.OnLayoutChangeListener {
        public final int position;
        public final CardListAdapter adapter;

        public LastItemLayoutListener(CardListAdapter cardListAdapter, int i) {
            adapter = cardListAdapter;
            position = i;
        }

        @Override
        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Reacts only when the bottom edge moves, for example from 400 to 480 px as the card
            // grows; a change that leaves bottom equal is ignored.
            if (bottom != oldBottom) {
                // If adapter.recyclerView is null, this throws IllegalStateException instead of scrolling.
                RecyclerView recyclerView = adapter.recyclerView;
                if (recyclerView == null) {
                    throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
                } else {
                    AlignItemBottomTask scroller = new AlignItemBottomTask(recyclerView, position);
                    ThreadPoolExecutor executor = ThreadUtil.threadPool;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        scroller.run();
                    } else {
                        ThreadUtil.mainHandler.post(scroller);
                    }

                }
                // The listener detaches after the first bottom change, so later growth of the same
                // row is followed only after it is bound again.
                v.removeOnLayoutChangeListener(this);
            }
        }
    }

    private static final class AlignItemBottomTask implements Runnable {
        public final androidx.recyclerview.widget.RecyclerView recyclerView;
        public final int position;

        public AlignItemBottomTask(RecyclerView recyclerView, int position) {
            this.recyclerView = recyclerView;
            this.position = position;
        }

        @Override
        public final void run() {
            // A holder is found only for a row that is currently laid out.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.itemView != null) {
                // align the bottom of the item with the bottom of the list
                int offset = recyclerView.getHeight() - holder.itemView.getHeight();
                // The cast relies on a LinearLayoutManager; scrollToBottom checks for one before
                // posting.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(position, offset);
            } else {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                // Stops when there is no adapter or the position is out of range, for example
                // after items were removed, which also ends the retries.
                if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                // The item is not laid out yet, so jump there first and align it after the next
                // layout pass.
                recyclerView.scrollToPosition(position);
                // After the jump the row is laid out on the next pass, and this retry then aligns
                // its bottom.
                recyclerView.post(new AlignItemBottomTask(recyclerView, position));
            }
        }
    }

}
