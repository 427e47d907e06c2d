/*
 * Concrete binding for view_calling that turns a single isLand flag into margins for the image and
 * the tip text. setIsLand and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, and if either bit is
 * set it computes both margins and passes them to CommonBD. Because mDirtyFlags starts at -1,
 * hasPendingBindings reports true from construction until the first pass.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;

public class ViewCallingBindingImpl extends ViewCallingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ViewCallingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the layout: slot 0 is the root
        // ConstraintLayout, slot 1 the image view and slot 2 the text view, the order the private
        // constructor's casts rely on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewCallingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivLawyerCalling.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTipMsg.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the portrait margins are applied even if setIsLand is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks everything stale; it replaces any pending bits rather than adding
                // to them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and changes nothing, which tells the caller the
        // variable is not part of this layout.
        if (BR.isLand == variableId) {
            setIsLand((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLand(@Nullable Boolean IsLand) {
        this.mIsLand = IsLand;
        synchronized(this) {
            // Bit 0x1 records that isLand changed; setting it twice before a pass still leads to a
            // single recompute.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLand);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are watched and a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and gets its own later pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isLand = mIsLand;
        int dynamicMargin = 0;
        int dynamicMargin1 = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps null to false, so an unset isLand gives the portrait values.
            boolean androidXDatabindingViewDataBindingSafeUnboxIsLand = androidx.databinding.ViewDataBinding.safeUnbox(isLand);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxIsLand) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }

                    // margins depend on landscape orientation
                    dynamicMargin = ((androidXDatabindingViewDataBindingSafeUnboxIsLand) ? (30) : (50));
                    // Example: isLand true gives 30 for the text and 84 for the image; false or
                    // null gives 50 and 140.
                    dynamicMargin1 = ((androidXDatabindingViewDataBindingSafeUnboxIsLand) ? (84) : (140));
        }
        // Mask 0x3 covers both the isLand bit and the full-invalidate bit, so either one reapplies
        // both margins.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each margin goes in the first of the four value arguments, and the other three are
            // passed as 0.
            com.dalrivia.module.ibase.bd.CommonBD.setBindForceMargin(this.ivLawyerCalling, dynamicMargin1, 0, 0, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setBindMargin(this.tvTipMsg, dynamicMargin, 0, 0, 0);
        }
    }
}
