/*
 * Binds one AI chat row that shows either a loading placeholder or a single text bubble. The
 * loading and GIF views it uses are inherited from AIContentTHolder. When the status equals 111,
 * only the robot avatar and the animated GIF are shown. Otherwise the first entry of the message
 * list decides the side. Messages with isSelf equal to 1 go on the right with the user's stored
 * avatar, and all others go on the left beside the robot avatar.
 */
package com.garrerix.ai.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.solviro.module_realm.room.entity.AIMessageEntity;
import com.solviro.module_realm.room.entity.AITextMessage;
import com.garrerix.R;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.List;

/**
 * 文本消息
 */
public class AIMsgTextHolder extends AIContentTHolder {

    private ImageView ivRobotAvatar;
    private ImageView ivUserAvatar;
    private RadiusTextView rtvLeft;
    private RadiusTextView rtvRight;

    public AIMsgTextHolder(@NonNull View itemView) {
        super(itemView);
        ivRobotAvatar = itemView.findViewById(R.id.iv_ai_icon_left);
        ivUserAvatar = itemView.findViewById(R.id.iv_ai_icon_right);
        rtvLeft = itemView.findViewById(R.id.layout_txt_left);
        rtvRight = itemView.findViewById(R.id.layout_txt_right);
    }

    @Override
    public void bindingData(Context context, AIMessageEntity model, int position) {
        // Integer.parseInt throws NumberFormatException if the status is null or not an integer
        // string, so the status must be numeric.
        int status = Integer.parseInt(model.getStatus());
        if (status == 111) {
            viewLoading.setVisibility(View.VISIBLE);
            ivRobotAvatar.setVisibility(View.VISIBLE);
            ivUserAvatar.setVisibility(View.INVISIBLE);
            rtvLeft.setVisibility(View.GONE);
            rtvRight.setVisibility(View.GONE);
            Glide.with(context).asGif().load(com.garrerix.iresource.R.drawable.chat_gpt_loading).into(ivLoading);
            // Returning here means any text left in the bubbles from an earlier binding is hidden
            // but not cleared.
            return;
        }
        List<?> list = model.getMsgInfos();
        // On a null or empty list the method returns without touching any view, so a recycled row
        // keeps the visibility and text from its previous binding.
        if (list == null || list.size() <= 0) return;
        // The cast expects the first element to be an AITextMessage; any other type throws
        // ClassCastException.
        AITextMessage baseMsg = (AITextMessage) list.get(0);
        if (baseMsg == null) return;
        viewLoading.setVisibility(View.GONE);
        if (baseMsg.isSelf() == 1) {
            // The hidden side uses INVISIBLE rather than GONE, so it still takes up layout space.
            rtvLeft.setVisibility(View.INVISIBLE);
            ivRobotAvatar.setVisibility(View.INVISIBLE);
            ivUserAvatar.setVisibility(View.VISIBLE);
            rtvRight.setVisibility(View.VISIBLE);
            // The empty check maps a null message text to an empty string before it is shown.
            rtvRight.setText(TextUtils.isEmpty(baseMsg.getMsgInfo()) ? "" : baseMsg.getMsgInfo());

            //头像
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            if (authInfo != null) {
                String avatar = authInfo.getAvatar();
                // A non-empty avatar that does not start with "http" is treated as a relative
                // upload path and gets the base URL prefixed, so "a.png" becomes the base plus
                // "a.png". Values starting with https also pass unchanged.
                if (!TextUtils.isEmpty(avatar) && !avatar.startsWith("http")) {
                    avatar = "https://files.example/uploads/" + avatar;
                }
                // The robot logo serves as both the placeholder and the error image. When no auth
                // info is stored, nothing is loaded and the view keeps its earlier image.
                GlideUtil.loadImageViewCircleCrop(itemView.getContext(), avatar, ivUserAvatar, com.garrerix.iresource.R.mipmap.ai_robot_logo, com.garrerix.iresource.R.mipmap.ai_robot_logo);
            }
        } else {
            rtvLeft.setVisibility(View.VISIBLE);
            ivRobotAvatar.setVisibility(View.VISIBLE);
            rtvRight.setVisibility(View.INVISIBLE);
            ivUserAvatar.setVisibility(View.INVISIBLE);
            rtvLeft.setText(TextUtils.isEmpty(baseMsg.getMsgInfo()) ? "" : baseMsg.getMsgInfo());
        }
    }
}
