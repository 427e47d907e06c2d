/*
 * Renders a membership-check reply: a text title, and a button whose icon and label depend on the
 * signed-in user's vip_id, read from SerializableSpTools. vip_id 3 or 13 gets the ai_vip_no icon
 * and the ai_vip_tool label; any other value gets the ai_vip icon and the ai_vip_open label.
 * onVipButtonClick splits on the same two ids: those users are sent to main item 2 through
 * EventBus and the current activity finishes, while others are sent to VipMealActivity.
 * bindingData acts only for NEEDCONTRACTUSER replies and leaves the views untouched for any other
 * type.
 */
package com.garrerix.ai.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.chuckerteam.chucker.internal.ui.transaction.VipButtonClickForwarder;
import com.solviro.module_realm.contract.AIMessageType;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.solviro.module_realm.room.entity.AITextMessage;
import com.garrerix.R;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.ui.activity.VipMealActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询会员信息
 */
public class AIMsgCheckVipHolder extends AIContentTHolder {
    private RadiusTextView rtvTitle;
    private RadiusLinearLayout rtvNextContent;
    private TextView rtvNext;

    private final int PAGE_MAX_ITEM = 5;

    public AIMsgCheckVipHolder(@NonNull View itemView) {
        super(itemView);
        rtvTitle = itemView.findViewById(R.id.rtv_content);
        rtvNextContent = itemView.findViewById(R.id.layout_next);
        rtvNext = itemView.findViewById(R.id.rv_vip);
    }

    /**
     * For ids 3 and 13 the context is cast to Activity, so a non-Activity context throws
     * ClassCastException there. The other branch adds FLAG_ACTIVITY_NEW_TASK so the start works
     * from any context.
     */
    public static void onVipButtonClick(AuthInfo authInfo, Context context, View v) {
        if (authInfo.getVip_id() == 3 || authInfo.getVip_id() == 13) {
            EventBus.getDefault().post(new SelectMainItemEvent(2));
            ((Activity) context).finish();
        } else {
            Intent intent = new Intent(context, VipMealActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void bindingData(Context context, AIMessageEntity entity, int position) {
        if (AIMessageType.NEEDCONTRACTUSER.toString().equals(entity.getReplayType())) {
            // parseInt throws NumberFormatException on a null or non-numeric status. Status 111
            // hides the title and button and shows only the loading GIF.
            int status = Integer.parseInt(entity.getStatus());
            // 111：回复加载中
            if (status == 111) {
                viewLoading.setVisibility(View.VISIBLE);

                rtvTitle.setVisibility(View.GONE);
                rtvNextContent.setVisibility(View.GONE);
                rtvNext.setVisibility(View.GONE);

                Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(ivLoading);
            } else {
                viewLoading.setVisibility(View.GONE);
                rtvTitle.setVisibility(View.VISIBLE);
                rtvNextContent.setVisibility(View.VISIBLE);
                rtvNext.setVisibility(View.VISIBLE);

                if (entity.getMsgInfos() != null && (entity.getMsgInfos().size() > 0)) {
                    AITextMessage textMessage = entity.getMsgInfos().get(0);
                    // A null first message leaves the title's earlier text in place.
                    if (textMessage != null) {
                        rtvTitle.setText(TextUtils.isEmpty(textMessage.getMsgInfo()) ? "" : textMessage.getMsgInfo());
                    }
                }

                // Auth info is read on every bind, so the button reflects the membership stored at
                // that moment. The same object is handed to the click forwarder below.
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                if (authInfo.getVip_id() == 3 || authInfo.getVip_id() == 13) {
                    Drawable drawable = context.getResources().getDrawable(com.garrerix.iresource.R.mipmap.ai_vip_no);
                    // setCompoundDrawables draws the drawable within its bounds, so without
                    // setBounds the icon would have zero size. Its minimum width and height become
                    // the drawn size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置图片的大小
                    rtvNext.setCompoundDrawables(drawable, null, null, null);
                    rtvNext.setText(context.getString(com.garrerix.iresource.R.string.ai_vip_tool));
                } else {
                    Drawable drawable = context.getResources().getDrawable(com.garrerix.iresource.R.mipmap.ai_vip);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置图片的大小
                    rtvNext.setCompoundDrawables(drawable, null, null, null);
                    rtvNext.setText(context.getString(com.garrerix.iresource.R.string.ai_vip_open));
                }

                // A new forwarder, built with code 3, the auth info read above and this context,
                // replaces any listener from an earlier bind.
                rtvNextContent.setOnClickListener(new VipButtonClickForwarder(3, authInfo, context));
            }
        }
    }
}
