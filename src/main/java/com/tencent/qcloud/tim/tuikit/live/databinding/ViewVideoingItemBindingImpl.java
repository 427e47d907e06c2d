/*
 * Binds a layout whose root FrameLayout holds a TRTCVideoLayoutManager. Its one variable, isLand,
 * is stored and flagged dirty, but executeBindings writes nothing to the views. Setting the
 * variable or invalidating sets a dirty bit and requests a rebind. The next executeBindings clears
 * the bits, so hasPendingBindings then returns false.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;
import com.tencent.qcloud.tim.tuikit.live.R;

/**
 * Binds R.layout.view_videoing_item; isLand is kept for the view, which lays its tiles out itself.
 */
public class ViewVideoingItemBindingImpl extends ViewVideoingItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 of the bindings array gets the view with this id; slot 0 is the root, which is
        // why mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.video_manager, 1);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ViewVideoingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ViewVideoingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager) bindings[1]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks the whole binding dirty; 0x1 is the bit setIsLand sets.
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
        // Any other variable id returns false, so the caller learns this binding does not hold
        // that variable.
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
        // The flags are read and zeroed under the same lock setIsLand uses, so a bit set during
        // this call lands after the reset and still counts as pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
