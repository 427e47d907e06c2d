/*
 * Concrete binding for view_un_matched that turns isLand into margins for the image and for a
 * FlexboxLayout. The two LinearLayouts are located by id only and take no bound values. setIsLand
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock and reapplies both margins whenever either bit is set. mDirtyFlags
 * starts at -1, so a pass is pending from construction.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;
import com.tencent.qcloud.tim.tuikit.live.R;

public class ViewUnMatchedBindingImpl extends ViewUnMatchedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two ids to slots 3 and 4, so mapBindings places those views after the three
        // views that have no id mapping here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_service, 3);
        sViewsWithIds.put(R.id.stop_call, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView2;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ViewUnMatchedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root ConstraintLayout, 1 the image, 2 the FlexboxLayout, and 3 and 4
        // the llService and stopCall layouts, in the order the constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewUnMatchedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.ivLawyerCalling.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The FlexboxLayout stays private; only executeBindings sets its margin.
        this.mboundView2 = (com.google.android.flexbox.FlexboxLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything stale and replaces any pending bits, so the next pass
                // recomputes both margins.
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
        // Only BR.isLand is accepted; any other id returns false.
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
            // Bit 0x1 records the isLand change; repeated calls before a pass still cause one
            // recompute.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLand);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the shared flags under the lock lets a setter that runs during the pass
            // schedule a new pass instead of losing its change.
            mDirtyFlags = 0;
        }
        Boolean isLand = mIsLand;
        int dynamicMargin2 = 0;
        int dynamicMargin = 0;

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
                    dynamicMargin2 = ((androidXDatabindingViewDataBindingSafeUnboxIsLand) ? (20) : (60));
                    // Example: isLand true gives 84 for the image and 20 for the FlexboxLayout;
                    // false or null gives 140 and 60.
                    dynamicMargin = ((androidXDatabindingViewDataBindingSafeUnboxIsLand) ? (84) : (140));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dalrivia.module.ibase.bd.CommonBD.setBindForceMargin(this.ivLawyerCalling, dynamicMargin, 0, 0, 0);
            // The image's value goes in the first argument, while the FlexboxLayout's goes in the
            // last; the other arguments are 0.
            com.dalrivia.module.ibase.bd.CommonBD.setBindForceMargin(this.mboundView2, 0, 0, 0, dynamicMargin2);
        }
    }
}
