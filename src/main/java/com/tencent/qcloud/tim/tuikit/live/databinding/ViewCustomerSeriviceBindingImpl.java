/*
 * Concrete binding for view_customer_serivice: isLand picks the image's margin and isStart picks
 * which of two fixed messages the status text shows. Each setter sets its own bit in mDirtyFlags,
 * and invalidateAll sets a third bit that stands for both. executeBindings takes and clears the
 * bits under the lock and recomputes only the outputs whose mask matches. mDirtyFlags starts at
 * -1, so hasPendingBindings is true until the first pass.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;

public class ViewCustomerSeriviceBindingImpl extends ViewCustomerSeriviceBinding {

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
    @NonNull
    private final android.widget.TextView mboundView2;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ViewCustomerSeriviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 the root ConstraintLayout, 1 the public image view, and 2
        // the status TextView that is kept private as mboundView2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewCustomerSeriviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.ivLawyerCalling.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The status text view has no public field, so only executeBindings writes its text.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit, kept apart from 0x1 for isLand and 0x2 for
                // isStart.
                mDirtyFlags = 0x4L;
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
        // Ids are checked in turn; an id that is neither isLand nor isStart returns false without
        // storing anything.
        if (BR.isLand == variableId) {
            setIsLand((Boolean) variable);
        }
        else if (BR.isStart == variableId) {
            setIsStart((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLand(@Nullable Boolean IsLand) {
        this.mIsLand = IsLand;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLand);
        super.requestRebind();
    }
    public void setIsStart(@Nullable Boolean IsStart) {
        this.mIsStart = IsStart;
        synchronized(this) {
            // The isStart bit is separate from the isLand bit, so changing isStart alone
            // recomputes only the text on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isStart);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Stays null when the isStart mask does not match, and is then never passed to the view.
        String isStartMboundView2AndroidStringMaybeSafeIsStart = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isLand = mIsLand;
        Boolean isStart = mIsStart;
        int dynamicMargin1 = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns null into false, so the image gets 140 unless isLand is true, which
            // gives 84.
            boolean androidXDatabindingViewDataBindingSafeUnboxIsLand = androidx.databinding.ViewDataBinding.safeUnbox(isLand);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxIsLand) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                    // top margin depends on landscape orientation
                    dynamicMargin1 = ((androidXDatabindingViewDataBindingSafeUnboxIsLand) ? (84) : (140));
        }
        // Mask 0x6 is the isStart bit or the full-invalidate bit. Example: after only
        // setIsStart(true) the flags are 0x2, so the 0x5 check fails, the image margin is left as
        // it was, and only the text is recomputed.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean androidXDatabindingViewDataBindingSafeUnboxIsStart = androidx.databinding.ViewDataBinding.safeUnbox(isStart);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxIsStart) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    // True picks the first of the two fixed strings; false or null picks the
                    // second.
                    isStartMboundView2AndroidStringMaybeSafeIsStart = ((androidXDatabindingViewDataBindingSafeUnboxIsStart) ? ("\u6b63\u5728\u4e3a\u60a8\u8f6c\u63a5\u5ba2\u670d\uff0c\u8bf7\u7a0d\u540e\u2026") : ("\u5f53\u524d\u5ba2\u670d\u5168\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The margin goes in the first of four value arguments, and the rest are 0.
            com.dalrivia.module.ibase.bd.CommonBD.setBindForceMargin(this.ivLawyerCalling, dynamicMargin1, 0, 0, 0);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Uses the same 0x6 mask as the computation above, so the string is set only when it
            // was actually computed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, isStartMboundView2AndroidStringMaybeSafeIsStart);
        }
    }
}
