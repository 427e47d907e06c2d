/*
 * Concrete binding for layout_action_bar that wires up the six views found during inflation and
 * applies fixed design sizes to them. The public constructor lets mapBindings collect the tagged
 * views into a six-slot array and passes them to the base class. It then calls invalidateAll so
 * that the first executeBindings runs. The layout has no variables or observed fields, so only
 * invalidateAll sets the single dirty flag, and executeBindings does its work once per
 * invalidation. That work scales the bar height, icon sizes, margins and text sizes through
 * AutoLayout, and passes two color resource ids to ShapeBDKt.shape for each ImageView. Reads and
 * writes of mDirtyFlags are guarded by the binding's monitor.
 */
package com.dalrivia.module.ibase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrivia.module.ibase.R;
import com.dalrivia.module.ibase.bd.AutoLayout;
import com.dalrivia.module.ibase.bd.ShapeBDKt;

public class LayoutActionBarBindingImpl extends LayoutActionBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no views that are mapped by
        // id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutActionBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for each bound view in the layout; the slot numbers decide which field
        // each view lands in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutActionBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots don't follow field order: the title is slot 3, the right text slot 4 and the
        // right image slot 5.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears each view's tag after it has been mapped, so none of the six views keeps a tag.
        this.actionBar.setTag(null);
        this.actionBarArrows.setTag(null);
        this.actionBarClose.setTag(null);
        this.actionBarRightImage.setTag(null);
        this.actionBarRightText.setTag(null);
        this.actionBarTitle.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests the first rebind; without this call the fixed sizes would
        // never be applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change from outside ever marks the binding
        // dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are read and cleared under the lock before any work, so an invalidation that
        // arrives during the pass schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorC00000000 = 0;
        int androidColorCE6E6E6 = 0;
        if ((dirtyFlags & 0x1L) != 0) {

                // color resource ids, not resolved colors
                androidColorC00000000 = R.color.c_00000000;
                androidColorCE6E6E6 = R.color.c_E6E6E6;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Values are in 750-wide design units; on a 1080-wide screen the bar height 88 becomes
            // 126 px and the title text 34 becomes 48.96 px.
            AutoLayout.setHeight(this.actionBar, 88);
            // Each ImageView gets this shape call before its size adapter, with the two color ids
            // computed above, true, and zero for every other argument.
            ShapeBDKt.shape(this.actionBarArrows, 0, 0, 0, 0, 0, 0, androidColorC00000000, 0, androidColorCE6E6E6, 0, 0, 0, true, 0, 0.0f);
            AutoLayout.setWidthAndHeight(this.actionBarArrows, 88, 88);
            ShapeBDKt.shape(this.actionBarClose, 0, 0, 0, 0, 0, 0, androidColorC00000000, 0, androidColorCE6E6E6, 0, 0, 0, true, 0, 0.0f);
            AutoLayout.setWidthAndHeight(this.actionBarClose, 88, 88);
            // These margin and text adapters act only when AutoLayout.initView reports true;
            // otherwise the values from XML stay in place.
            AutoLayout.setMarginRight(this.actionBarRightImage, 28);
            ShapeBDKt.shape(this.actionBarRightImage, 0, 0, 0, 0, 0, 0, androidColorC00000000, 0, androidColorCE6E6E6, 0, 0, 0, true, 0, 0.0f);
            AutoLayout.setWidthAndHeight(this.actionBarRightImage, 88, 88);
            AutoLayout.setMarginRight(this.actionBarRightText, 28);
            AutoLayout.setTextSize(this.actionBarRightText, 28);
            AutoLayout.setTextSize(this.actionBarTitle, 34);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): root
        flag mapping end*/
}
