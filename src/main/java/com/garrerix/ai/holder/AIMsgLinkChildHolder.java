/*
 * Fills a flow layout with one underlined, clickable text view per link of a message. bindingData
 * clears the layout and then calls appendLink. appendLink only adds, so calling it again stacks
 * more links after the existing ones. A link of type 1 opens the preview route with its URL; any
 * other type only shows a long toast.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solviro.module_realm.room.entity.AICustomMessage;
import com.solviro.module_realm.room.entity.AICustomMessageLink;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.FlowLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Iterator;
import java.util.List;

public class AIMsgLinkChildHolder extends AIBaseChildHolder{

    private FlowLayout flowLayout;

    public AIMsgLinkChildHolder(@NonNull View itemView) {
        super(itemView);
        flowLayout = itemView.findViewById(R.id.layoutLink);
    }

    /** 跳转到预览页面 **/
    private void jumpPreView(String url) {
        Bundle bundle = new BundleBuilder()
                .putString("url", url)
                .create();
        JumpUtil.Companion.jumpTo("/app/office", bundle);
    }

    public void appendLink(Context context, List<AICustomMessageLink> linkData) {
        Iterator<AICustomMessageLink> itMsg = linkData.iterator();
        while (itMsg.hasNext()) {
            AICustomMessageLink aml = itMsg.next();
            TextView tv = new TextView(context);
            // A right padding of 20 pixels spaces the links apart in the flow; the text size is
            // given in dp.
            tv.setPadding(0, 0, 20, 0);
            tv.setTextColor(context.getResources().getColor(com.dalrivia.module.ibase.R.color.c_006EDC));
            // setFlags replaces all paint flags with the underline flag, so anti-aliasing has to
            // be switched back on in the next line.
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv.getPaint().setAntiAlias(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            tv.setText(aml.getDesc());
            tv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (aml.getType() == 1) {
                        jumpPreView(aml.getLink());
                    } else {
                        ToastUtil.toastLongMessage("执行下载");
                    }
                }
            });
            flowLayout.addView(tv);
        }
    }

    @Override
    public void bindingData(Context context, AICustomMessage entity, int position) {
        // Cleared before the null check so that a message without links shows none, rather than
        // the previous row's links.
        flowLayout.removeAllViews();
        if (null == entity.getLinks()) return;
        appendLink(context, entity.getLinks());
    }

    /**
     * Does the same clearing as the first step of bindingData, for callers outside a bind.
     */
    public void clearItem() {
        flowLayout.removeAllViews();
    }

    public FlowLayout getFlowLayout() {
        return flowLayout;
    }

    public void setFlowLayout(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }
}
