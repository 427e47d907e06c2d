/*
 * Shows the same conversation menu layout as the list popup but keeps the delete row visible.
 * Tapping the pin toggle calls OnTopClick.onClick and leaves the popup open. Tapping delete
 * dismisses first and then calls OnTopClick.onDelClick. setTop sets the toggle's label from the
 * conversation's pinned state and must follow view creation, since it writes to tv_set_top.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class MessageSingleListPopup extends BasePopupWindow {
    /**
     * Must be set before either row is tapped, because both handlers call it without a check.
     */
    private OnTopClick mOnTopClick;
    private TextView tv_set_top;

    public MessageSingleListPopup(Context context, int w, int h) {
        super(context, w, h);
        setContentView(R.layout.popup_message_list);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // The tension is set on the shared CENTER reference each time, because the show animation
        // sets 1.5 on that same reference.
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(-5.5f));
        builder.withScale(config);
        return builder.toDismiss(null);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        ScaleConfig config = ScaleConfig.CENTER;
        config.interpolator(new OvershootInterpolator(1.5f));
        builder.withScale(config);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        tv_set_top = findViewById(R.id.tv_set_top);
        tv_set_top.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mOnTopClick.onClick(v);
            }
        });
        findViewById(R.id.tv_set_del).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Dismisses before forwarding, so the menu is already closing when the caller
                // handles the delete.
                dismiss();
                mOnTopClick.onDelClick(v);
            }
        });
    }

    public void setOnTopClick(OnTopClick onTopClick) {
        mOnTopClick = onTopClick;
    }

    /**
     * A null item is ignored and the current label stays; otherwise the label switches between the
     * unpin and pin texts according to isTop.
     */
    public void setTop(ConversationInfo item) {
        if (item != null) {
            if (item.isTop()) {
                tv_set_top.setText("取消置顶");
            } else {
                tv_set_top.setText("设置置顶");
            }
        }
    }
    public interface OnTopClick{
        void onClick(View view);
        void onDelClick(View view);
    }
}
