/*
 * Shows a layout with a delete action and forwards taps on it to a DelFriendClick callback. No
 * dismissal happens here, so the callback decides when the popup closes.
 */
package com.garrerix.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public class DelFriendPopup extends BasePopupWindow {
    private DelFriendClick mDelFriendClick;

    public DelFriendPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_del_friend);
    }

    public void setDelFriendClick(DelFriendClick delFriendClick) {
        mDelFriendClick = delFriendClick;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        // Dims the surrounding area with the shared translucent color.
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));
        findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A callback must be set through setDelFriendClick before this is tapped; the
                // tapped view is passed through.
                mDelFriendClick.onDelFriendClick(v);
            }
        });
    }

    public interface DelFriendClick {
        void onDelFriendClick(View v);
    }
}
