/*
 * Shows a drop-down menu with three rows, add friend, code and create group, and each row forwards
 * its click to its own listener interface. onViewCreated finds the three rows and only then calls
 * initOnclick, which attaches the click handlers to them. The menu scales in from the top edge
 * downward and out from the bottom upward, instead of from the center.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.listener.NoDoubleClickListener;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class MessagePopup extends BasePopupWindow {
    private LinearLayout ll_add_friend;
    private LinearLayout ll_add_code;
    private LinearLayout layoutCreateGroup;

    /**
     * Each listener must be set before its row is tapped, because the handlers call them without a
     * null check.
     */
    private AddFriendOnClick mAddFriendOnClick;
    private CodeOnClick mCodeOnClick;
    private CreateGroupClick mCreateGroupClick;

    public MessagePopup(Context context, int w, int h) {
        super(context, w, h);
        setContentView(R.layout.popup_message);
    }


    /**
     * Reads the three row fields, so it must follow their findViewById calls;
     * NoDoubleClickListener wraps every click.
     */
    private void initOnclick() {
        ll_add_friend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mAddFriendOnClick.onClick(v);
            }
        });
        ll_add_code.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mCodeOnClick.onClick(v);
            }
        });

        layoutCreateGroup.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mCreateGroupClick.onClick(v);
            }
        });

    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        // BOTTOM_TO_TOP on dismiss is the reverse of TOP_TO_BOTTOM on show, so the menu collapses
        // back toward the edge it grew from.
        builder.withScale(ScaleConfig.BOTTOM_TO_TOP);
        return builder.toDismiss(null);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withScale(ScaleConfig.TOP_TO_BOTTOM);
        return builder.toShow(null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        ll_add_friend = findViewById(R.id.ll_add_friend);
        ll_add_code = findViewById(R.id.ll_add_code);
        layoutCreateGroup = findViewById(R.id.ll_create_group);

        // Runs last, after the rows are assigned; called any earlier, it would dereference null
        // fields.
        initOnclick();
    }

    public void setAddFriendOnClick(AddFriendOnClick addFriendOnClick) {
        mAddFriendOnClick = addFriendOnClick;
    }

    public void setCodeOnClick(CodeOnClick codeOnClick) {
        mCodeOnClick = codeOnClick;
    }

    public void setCreateGroupClick(CreateGroupClick createGroupClick) {
        mCreateGroupClick = createGroupClick;
    }

    public interface AddFriendOnClick{
        void onClick(View view);
    }
    public interface CodeOnClick{
        void onClick(View view);
    }

    public interface CreateGroupClick{
        void onClick(View view);
    }
}
