/*
 * Applies orientation-dependent margins to the view_un_matched_grabbing layout. mapBindings fills
 * a four-slot array, and the constructor passes the calling icon (slot 1) and the stop_call row
 * (slot 3) to the base class while keeping the root and the inner LinearLayout (slot 2). setIsLand
 * stores the Boolean and flags a rebind, and executeBindings recomputes both margins whenever that
 * flag or a full invalidate is pending.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;
import com.tencent.qcloud.tim.tuikit.live.R;

/**
 * Binds R.layout.view_un_matched_grabbing: as view_un_matched, the icon and the button row move closer to the edges in landscape.
 */
public class ViewUnMatchedGrabbingBindingImpl extends ViewUnMatchedGrabbingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // stop_call is the one view looked up by id; slots 1 and 2 come from the layout's bound
        // views, so 3 is the first free slot.
        sViewsWithIds.put(R.id.stop_call, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    private long mDirtyFlags = -1L;

    public ViewUnMatchedGrabbingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewUnMatchedGrabbingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivLawyerCalling.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; the mask 0x3 in executeBindings covers it together
            // with the isLand bit 0x1.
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
        if (BR.isLand == variableId) {
            setIsLand((java.lang.Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setIsLand(@Nullable java.lang.Boolean isLand) {
        this.mIsLand = isLand;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLand);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released; a setIsLand arriving now sets its bit again and causes
        // another pass.
        java.lang.Boolean isLand = mIsLand;
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false, so an unset isLand lays out as portrait.
            boolean land = androidx.databinding.ViewDataBinding.safeUnbox(isLand);
            // Worked values: land true gives 84 as the icon's first margin argument and 20 as the
            // button row's last; false or null gives 140 and 60.
            com.dalrivia.module.ibase.bd.CommonBD.setBindForceMargin(this.ivLawyerCalling, land ? 84 : 140, 0, 0, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setBindForceMargin(this.mboundView2, 0, 0, 0, land ? 20 : 60);
        }
    }
}
