/*
 * Concrete binding for layout_action_option_two_bar that maps its six views and applies fixed
 * design sizes to them. The public constructor gets a six-slot array from mapBindings, hands the
 * views to the base class, clears their tags and calls invalidateAll to schedule the first pass.
 * No variables or observed fields exist, so flag 0x1 is set only by invalidateAll and cleared in
 * executeBindings. That pass sets the bar height, the sizes of all four ImageViews and the title
 * text size through AutoLayout, all in units of a 750-wide design. The dirty flags are read and
 * written only under the binding's monitor.
 */
package com.dalrivia.module.ibase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrivia.module.ibase.bd.AutoLayout;

public class LayoutActionOptionTwoBarBindingImpl extends LayoutActionOptionTwoBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views mapped by id alone, so both lookup tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutActionOptionTwoBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots match the six bound views; the slot index decides which field each view
        // fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutActionOptionTwoBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order: the title is slot 3, and the two right images are
        // slots 4 and 5.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.actionBar.setTag(null);
        this.actionBarArrows.setTag(null);
        this.actionBarClose.setTag(null);
        this.actionBarRightImage.setTag(null);
        this.actionBarRightImageTwo.setTag(null);
        this.actionBarTitle.setTag(null);
        setRootTag(root);
        // Sets the only flag and requests a rebind, which triggers the first executeBindings.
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
        // The layout has no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so an invalidation during the pass
        // schedules a new one rather than being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // On a 1080-wide screen, 88 becomes 126 px for the bar height and each 88 by 88 icon,
            // and the title text 34 becomes 48.96 px.
            AutoLayout.setHeight(this.actionBar, 88);
            AutoLayout.setWidthAndHeight(this.actionBarArrows, 88, 88);
            AutoLayout.setWidthAndHeight(this.actionBarClose, 88, 88);
            AutoLayout.setWidthAndHeight(this.actionBarRightImage, 88, 88);
            AutoLayout.setWidthAndHeight(this.actionBarRightImageTwo, 88, 88);
            AutoLayout.setTextSize(this.actionBarTitle, 34);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): root
        flag mapping end*/
}
