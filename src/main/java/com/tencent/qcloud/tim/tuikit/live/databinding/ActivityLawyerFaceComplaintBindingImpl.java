/*
 * Fills the complaint layout's avatar and name from a LawyerFaceNotifyEvaluateEvent bean. setBean
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the same lock and redraws both views when either bit was set. onFieldChange
 * always returns false and no field is registered, so edits inside the same bean show only after
 * setBean or invalidateAll runs again.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;
import com.tencent.qcloud.tim.tuikit.live.R;

/**
 * Binds R.layout.activity_lawyer_face_complaint: the lawyer's avatar and name come from the bean.
 */
public class ActivityLawyerFaceComplaintBindingImpl extends ActivityLawyerFaceComplaintBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 5 hold views found by id that have no binding expressions. Slots 0 to 2 are
        // the root, avatar and name.
        sViewsWithIds.put(R.id.nav_bar, 3);
        sViewsWithIds.put(R.id.et_content, 4);
        sViewsWithIds.put(R.id.tv_phone_code, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0x1 means a new bean and bit 0x2 a full invalidation. The -1 start is replaced by 0x2
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityLawyerFaceComplaintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the array mapBindings fills, matching indexes 0 to 5 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityLawyerFaceComplaintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.belratro.common.widget.navtitle.NavigationBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[5]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.lawyerImage.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which drops a pending 0x1 bit. This does no harm because
            // executeBindings tests both bits with the 0x3 mask.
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
            // Other ids return false. A bean of another class fails with ClassCastException at the
            // cast.
            return false;
        }
        return true;
    }

    public void setBean(@Nullable com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent bean) {
        this.mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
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
            // Clearing inside the lock means a setBean that arrives during the redraw sets a fresh
            // bit and requests another pass.
            mDirtyFlags = 0;
        }
        com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent bean = mBean;
        java.lang.String name = null;
        java.lang.String avatar = null;
        // With a null bean both values stay null and are still pushed to the views below.
        if ((dirtyFlags & 0x3L) != 0 && bean != null) {
            name = bean.getName();
            avatar = bean.getUserAvatar();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.dalrivia.module.ibase.bd.ImageKt.loadCircle(this.lawyerImage, avatar, 1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, name);
        }
    }
}
