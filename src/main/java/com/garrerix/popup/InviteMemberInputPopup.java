/*
 * Dialog that lets the user pick a role from the invite_role string array, enter a reason, and
 * pass both to ReadListener. The role list works as a dropdown: tapping the selector toggles it,
 * and picking a row writes that role into the label and hides the list. Send checks the role, then
 * the reason, and calls the listener only when both are non-empty. The popup stays open after
 * send, while cancel dismisses it.
 */
package com.garrerix.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusEditText;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.BaseAnimationConfig;
import razerdp.util.animation.ScaleConfig;

public class InviteMemberInputPopup extends BasePopupWindow {

    private ReadListener mListener;
    private TextView mTvRole;

    public InviteMemberInputPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_invite_member_reason);
    }

    /**
     * Returns null until setListener has been called.
     */
    public ReadListener getListener() {
        return mListener;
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

        mTvRole = findViewById(R.id.tvRole);
        RadiusEditText etReason = findViewById(R.id.etReason);
        String[] roles = getContext().getResources().getStringArray(R.array.invite_role);
        RecyclerView rlvRole = findViewById(R.id.rlvRole);
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        rlvRole.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        // Arrays.asList over a clone gives a fixed-size list backed by the copy, so the resource
        // array is left untouched and the adapter cannot add or remove rows.
        rlvRole.setAdapter(new RecyclerCommonAdapter<String>(getContext(), R.layout.item_invite_role, Arrays.asList(roles.clone())) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {
                holder.setText(R.id.container, item);
                holder.setOnClickListener(R.id.container, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The chosen role is kept only as the label's text, which send reads back
                        // later.
                        mTvRole.setText(item);
                        rlvRole.setVisibility(View.GONE);
                    }
                });
            }
        });
        findViewById(R.id.rflRoleSelect).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A VISIBLE list becomes GONE, and a GONE or INVISIBLE list becomes VISIBLE, so
                // each tap on the selector opens or closes the dropdown.
                rlvRole.setVisibility(rlvRole.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                String reason = etReason.getText().toString();
                String role = mTvRole.getText().toString();
                // The role is checked first, so when both fields are empty only the role hint
                // appears. TextUtils.isEmpty rejects only zero-length text, so a reason made of
                // spaces passes.
                if (TextUtils.isEmpty(role)) {
                    ToastUtil.toastShortMessage(getContext().getString(R.string.invite_member_role_hint));
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.toastShortMessage(getContext().getString(R.string.invite_member_reason_hint));
                    return;
                }
                if (mListener != null) {
                    mListener.onRead(role, reason);
                }
            }
        });
    }

    public void setListener(ReadListener listener) {
        this.mListener = listener;
    }

    public interface ReadListener {
        void onRead(String role, String reason);
    }
}
