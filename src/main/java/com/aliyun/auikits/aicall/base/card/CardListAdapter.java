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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.WeakHashMap;

public class CardListAdapter extends BaseQuickAdapter<CardEntity, BaseViewHolder> implements LoadMoreModule {

    public final DefaultCardViewFactory cardViewFactory;
    public final SparseArray<String> cardTypes; // key为hash

    public boolean scrollToBottomEnabled = true;
    private final WeakHashMap<View, View.OnLayoutChangeListener> layoutListeners = new WeakHashMap<>();
    public CardListAdapter(DefaultCardViewFactory factory) {
        cardViewFactory = factory;
        cardTypes = new SparseArray<>();
    }

    @Override
    public final int g(int position) {
        CardEntity entity = a.get(position);
        int hash = entity.cardType.hashCode();
        cardTypes.put(hash, entity.cardType);
        return hash;
    }

    @Override
    public final BaseViewHolder m(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        String cardType = cardTypes.get(viewType);
        // constructors are looked up once per card type and cached
        HashMap<String, Constructor> constructorCache = cardViewFactory.constructorCache;
        Constructor constructor = constructorCache.get(cardType);
        if (constructor == null) {
            Class<? extends BaseCard> cardClass = cardViewFactory.classMap.get(cardType);
            if (cardClass != null) {
                try {
                    constructor = cardClass.getConstructor(Context.class);
                    constructorCache.put(cardType, constructor);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
        if (constructor == null) {
            throw new RuntimeException("constructor==null for cardType=" + cardType);
        }
        BaseCard card = null;
        try {
            card = (BaseCard) constructor.newInstance(context);
            card.setCardType(cardType);
            card.initView(context);
        } catch (Exception e) {
            // The placeholder is full width and wraps its content so the list keeps laying out.
            card = new FakeCard(context);
            card.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            e.printStackTrace();
            Log.e("Card", "创建卡片失败: cardType=" + cardType);
        }
        return f(card);
    }

    @Override
    public final void d(BaseViewHolder holder, CardEntity entity) {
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
        View.OnLayoutChangeListener previous = layoutListeners.remove(holder.itemView);
        if (previous != null) {
            holder.itemView.removeOnLayoutChangeListener(previous);
        }
        if (scrollToBottomEnabled) {
            // 监听最后一个item的高度变化, 滚动到最后一条
            if (position == getItemCount() - 1) {
                // Attached only to the last item; the listener removes itself after the first
                // bottom change.
                View.OnLayoutChangeListener listener = new CardListAdapter$3(this, position);
                layoutListeners.put(holder.itemView, listener);
                holder.itemView.addOnLayoutChangeListener(listener);

            }
        }

    }

    public final void scrollToBottomDelayed(RecyclerView recyclerView) {
        // Does nothing for an empty list or a non-linear layout manager; the 200 ms delay lets
        // pending layout finish first.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int position = getItemCount() - 1;
            if (position != -1) {
                new Handler(Looper.getMainLooper()).postDelayed(new CardListAdapter$1(recyclerView, position), 200L);
            }
        }

    }



    public final void scrollToBottom(RecyclerView recyclerView) {
        // Same guards as scrollToBottomDelayed, but after 10 ms and with bottom alignment instead
        // of a smooth scroll.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int position = getItemCount() - 1;
            if (position != -1) {
                new Handler(Looper.getMainLooper()).postDelayed(new CardListAdapter$2(this, position, recyclerView), 10L);
            }

        }
    }


}
