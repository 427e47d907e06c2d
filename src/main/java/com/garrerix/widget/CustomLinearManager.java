/*
 * Layout manager that piles every adapter item onto the top-left corner of the RecyclerView. Each
 * layout pass removes all current views, then fetches, measures and places a view for every item.
 * All items are therefore bound at once, however many there are.
 */
package com.garrerix.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearManager extends RecyclerView.LayoutManager {
   @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

   @Override
   public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
       // Clearing first means repeated layout passes never add duplicate children.
       removeAndRecycleAllViews(recycler);
       if (getItemCount() > 0) { //保证有item
           for(int i = 0; i < getItemCount(); i++){
               final View child = recycler.getViewForPosition(i);
               addView(child);
               // UNSPECIFIED lets each child take the size it wants, with the parent's width and
               // height only as a hint.
               final int widthSpec = View.MeasureSpec.makeMeasureSpec(
                       getWidth(), View.MeasureSpec.UNSPECIFIED);
               final int heightSpec = View.MeasureSpec.makeMeasureSpec(
                       getHeight(), View.MeasureSpec.UNSPECIFIED);
               child.measure(widthSpec, heightSpec);

               // every child is placed at the top-left corner
               Rect rect = new Rect(0, 0, child.getMeasuredWidth(),
                       child.getMeasuredHeight());
               // Items added later are drawn over earlier ones; with no margins or decorations, a
               // child measured at 120x40 occupies 0,0 to 120,40.
               layoutDecoratedWithMargins(child, rect.left, rect.top, rect.right, rect.bottom);
           }
       }
   }
}
