/*
 * Concrete binding for the prove-remind dialog. The constructor collects the layout's views into
 * an array, hands four of them to the parent as typed fields and clears the root's tag. A one-bit
 * dirty flag then tracks whether a rebind is pending. The layout has no expressions or variables,
 * so executeBindings only clears that flag.
 */
package com.garrerix.signature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.signature.R;

public class FragmentDialogProveRemindBindingImpl extends FragmentDialogProveRemindBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array from mapBindings. Slot 0 holds the root, so
        // with four views the size passed below is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvAccount, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.btnConfirm, 4);
    }
    @NonNull
    private final RadiusLinearLayout mboundView0;

    /**
     * Starts with every bit set, and invalidateAll in the constructor narrows it to 0x1.
     * executeBindings resets it to 0, the only value for which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;

    public FragmentDialogProveRemindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDialogProveRemindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow sViewsWithIds (4 btnConfirm, 2 tvAccount, 3 tvTime, 1 tvTitle) and are
        // passed in the parent's parameter order, not in slot order.
        super(bindingComponent, root, 0
            , (RadiusTextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (RadiusTextView) bindings[1]
            );
        this.mboundView0 = (RadiusLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Stores nothing, because the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No binding expressions in this layout
    }
}
