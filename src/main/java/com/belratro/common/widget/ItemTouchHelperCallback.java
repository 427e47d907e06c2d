/*
 * Connects ItemTouchHelper gestures on a RecyclerView to an OnItemPositionListener. Grids can be
 * dragged in four directions and other layouts only vertically. The listener's isEnable gates both
 * long-press drag and swipe. During a drag, onSelectedChanged highlights the row and vibrates,
 * onMove reports each swap, and clearView resets the row and reports the end.
 */
package com.belratro.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.R;

/**
 * 拖拽时对RecyclerView 的监听,将拖拽后的位置时间传递给外部
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private Context mContext;
    private OnItemPositionListener mItemPositionListener;

    public ItemTouchHelperCallback(OnItemPositionListener listener,Context context) {
        this.mItemPositionListener = listener;
        this.mContext = context;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Zero swipe flags give items no swipe direction, whatever isItemViewSwipeEnabled returns.
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 交换位置,然后回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened. The listener should reorder its
        // data and notify the adapter, so that layout positions in later onMove calls match the
        // data.
        int fromPosition = viewHolder.getLayoutPosition();
        int toPosition = target.getLayoutPosition();
        mItemPositionListener.onItemSwap(fromPosition, toPosition);
        return true;
    }

    /**
     * 侧滑后将该条目的位置回调给外部
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
        mItemPositionListener.onItemMoved(viewHolder.getLayoutPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // ItemTouchHelper checks this when a long press starts, so the listener can turn dragging
        // on or off at runtime.
        return mItemPositionListener.isEnable();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mItemPositionListener.isEnable();
    }

    @Override
    @SuppressLint("NewApi")
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state (drag or swipe) highlights the item and vibrates for 50 ms. The idle
        // call that comes after release is ignored here; clearView does the reset.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getColor(R.color.c_F3F9FF));
            // The vibrator comes from the context given to the constructor; vibrate needs the
            // VIBRATE permission.
            Vibrator vib = (Vibrator)
                    mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(50);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A transparent background clears the drag highlight before the end callback.
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        super.clearView(recyclerView, viewHolder);
        // This runs after the highlight is cleared and the base cleanup is done, so the listener
        // can save the final order.
        mItemPositionListener.onItemSwapEnd();
    }

    /**
     * Receives drag swaps, the end of an interaction and swipe positions, and decides whether
     * gestures are enabled.
     */
    public interface OnItemPositionListener{
        void onItemSwap(int fromPosition, int toPosition);
        void onItemSwapEnd();
        void onItemMoved(int position);
        boolean isEnable();
    }
}
