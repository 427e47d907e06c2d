/*
 * Fills the avatar, name and good-rate text of the rating layout from a
 * LawyerFaceNotifyEvaluateEvent bean. setBean and invalidateAll raise bits in mDirtyFlags and
 * request a rebind. executeBindings snapshots and clears those bits under the object's lock, then
 * redraws all three views when either bit is set. The rating bars, text box and phone-code view
 * are only located, never bound.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;
import com.tencent.qcloud.tim.tuikit.live.R;

/**
 * Binds R.layout.activity_lawyer_face_evaluate: the avatar, name and good-rate line come from the bean.
 */
public class ActivityLawyerFaceEvaluateBindingImpl extends ActivityLawyerFaceEvaluateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no expressions take slots 4 to 9. Slots 0 to 3 are the root, avatar,
        // name and good-rate text.
        sViewsWithIds.put(R.id.nav_bar, 4);
        sViewsWithIds.put(R.id.et_content, 5);
        sViewsWithIds.put(R.id.star_attitude, 6);
        sViewsWithIds.put(R.id.star_speed, 7);
        sViewsWithIds.put(R.id.star_major, 8);
        sViewsWithIds.put(R.id.tv_phone_code, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 3 of the mapped array; it receives the result of the bean's getFormatName.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityLawyerFaceEvaluateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover indexes 0 to 9 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityLawyerFaceEvaluateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.belratro.common.widget.navtitle.NavigationBar) bindings[4]
            , (com.belratro.common.widget.RatingBar) bindings[6]
            , (com.belratro.common.widget.RatingBar) bindings[8]
            , (com.belratro.common.widget.RatingBar) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[9]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.lawyerImage.setTag(null);
        this.tvName.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment; the 0x3 mask below still redraws everything whichever bit is
            // left.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.bean == variableId) {
            setBean((com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setBean(@Nullable com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent bean) {
        this.mBean = bean;
        synchronized (this) {
            // Example: from a clean state, setBean(b) leaves 0x1. executeBindings finds 0x1 & 0x3
            // nonzero, reads b's name, avatar and format name, sets the views and ends at 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field of the bean is observed, so edits inside it need another setBean or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent bean = mBean;
        java.lang.String name = null;
        java.lang.String avatar = null;
        java.lang.CharSequence goodRate = null;
        // A null bean leaves all three values null, and they are still pushed to the views.
        if ((dirtyFlags & 0x3L) != 0 && bean != null) {
            name = bean.getName();
            avatar = bean.getUserAvatar();
            goodRate = bean.getFormatName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.dalrivia.module.ibase.bd.ImageKt.loadCircle(this.lawyerImage, avatar, 1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, goodRate);
        }
    }
}
