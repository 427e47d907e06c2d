/*
 * Message list that asks a registered OnLoadMoreHandler for more messages each time scrolling
 * settles. It requests from the head when the first item is fully visible and the list is taller
 * than the screen. It requests from the tail when the last item is fully visible and the handler
 * says the list has not ended. Before either request it shows the loading indicator, if the
 * adapter is a MessageListAdapter.
 */
package com.garrerix.ai.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;

public class AIMessageLayout extends AIBaseMessageLayout {

    /**
     * Receiver of load requests; it stays null until setLoadMoreMessageHandler is called, and
     * while it is null onScrollStateChanged requests nothing.
     */
    private OnLoadMoreHandler mHandler;

    public AIMessageLayout(@NonNull Context context) {
        super(context);
    }

    public AIMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AIMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads mHandler without its own null check; it is only reached from the branch of
     * onScrollStateChanged that has already checked it.
     */
    private boolean isListEnd(int position) {
        return mHandler.isListEnd(position);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Acting only when scrolling stops limits a fling to one request per settle rather than
        // one per frame.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (mHandler != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Head case: item 0 is fully visible but not every item is. For example, positions
                // 0..7 of 20 give 8 < 20 and a head load runs; with all 8 of 8 items visible the
                // list fits and nothing is requested.
                if (firstPosition == 0 && (lastPosition - firstPosition + 1) < getAdapter().getItemCount()) {
                    // 加载更多
                    if (getAdapter() instanceof MessageListAdapter) {
                        ((MessageListAdapter)getAdapter()).showLoading();
                    }
                    mHandler.loadMore(true);
                } else if (lastPosition == getAdapter().getItemCount() - 1) {
                    if (!isListEnd(lastPosition)) {
                        if (getAdapter() instanceof MessageListAdapter) {
                            ((MessageListAdapter)getAdapter()).showLoading();
                        }
                        mHandler.loadMore(false);
                    }
                }
            }
        }
    }

    /**
     * 滚动到最后一行
     */
    public void scrollToEnd() {
        // Needs an adapter to count items; with zero items the target position is -1.
        if (getAdapter() != null)
            scrollToPosition(getAdapter().getItemCount() - 1);
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        mHandler = handler;
    }

    public interface OnLoadMoreHandler {
        /**
         * 获取更多消息
         * @param isHead 是否是头部的下划动作 如果是false则为底部上滑拉取消息
         */
        void loadMore(boolean isHead);

        boolean isListEnd(int position);
    }
}
