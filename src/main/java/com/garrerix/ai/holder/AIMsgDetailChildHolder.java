/*
 * Shows a message's detail entries as a collapsible section: a title line with an arrow drawable,
 * and a description that starts hidden. bindingData rebuilds both views from the entity's detail
 * list and installs a tap handler on the title. The handler toggles the description and swaps the
 * arrow. appendContent adds more entries onto what is already shown and clears nothing first.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solviro.module_realm.room.entity.AICustomMessage;
import com.solviro.module_realm.room.entity.AICustomMessageDetail;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.Iterator;
import java.util.List;

public class AIMsgDetailChildHolder extends AIBaseChildHolder {

    private TextView tvTitle;
    private TextView tvDesc;

    public AIMsgDetailChildHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tvDetailTitle);
        tvDesc = itemView.findViewById(R.id.tvDetailDesc);
    }

    /**
     * Each entry overwrites the title, so the last entry's title wins, while descriptions are
     * appended to the existing text. Entries ("A","x") then ("B","y") leave title B and a
     * description ending in "xy". A null list throws NullPointerException.
     */
    public void appendContent(List<AICustomMessageDetail> data) {
        Iterator<AICustomMessageDetail> it = data.iterator();
        while (it.hasNext()) {
            AICustomMessageDetail item = it.next();
            tvTitle.setText(item.getTitle());
            tvDesc.append(item.getDesc());
        }
    }

    @Override
    public void bindingData(Context context, AICustomMessage entity, int position) {
        // Reset first so a recycled view does not keep the previous message's text, because the
        // loop below appends descriptions rather than setting them.
        tvTitle.setText("");
        tvDesc.setText("");
        if (null == entity.getDetails()) return;
        Iterator<AICustomMessageDetail> itMsg = entity.getDetails().iterator();
        while (itMsg.hasNext()) {
            AICustomMessageDetail item = itMsg.next();
            tvTitle.setText(item.getTitle());
            tvDesc.append(item.getDesc());
        }

        // After every bind that reaches here, the description is collapsed and the right arrow
        // sits at the left of the title.
        tvDesc.setVisibility(View.GONE);
        final Drawable drawableRight = context.getResources().getDrawable(com.garrerix.iresource.R.mipmap.arrow_slid_black_right);
        // setCompoundDrawables draws a drawable only if its bounds are already set, so the
        // intrinsic size is applied here and again in the click handler.
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        tvTitle.setCompoundDrawables(drawableRight, null, null, null);
        tvTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Drawable drawableClick;
                if (tvDesc.getVisibility() == View.VISIBLE) {
                    drawableClick = context.getResources().getDrawable(com.garrerix.iresource.R.mipmap.arrow_slid_black_right);
                    drawableClick.setBounds(0, 0, drawableClick.getIntrinsicWidth(), drawableClick.getIntrinsicHeight());
                    tvDesc.setVisibility(View.GONE);
                } else {
                    drawableClick = context.getResources().getDrawable(com.garrerix.iresource.R.mipmap.arrow_slid_black);
                    drawableClick.setBounds(0, 0, drawableClick.getIntrinsicWidth(), drawableClick.getIntrinsicHeight());
                    tvDesc.setVisibility(View.VISIBLE);
                }
                tvTitle.setCompoundDrawables(drawableClick, null, null, null);
            }
        });
    }

    /**
     * Getters and setters expose the two views; a view passed to a setter becomes the target of
     * later binds and appends.
     */
    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }
}
