/*
 * Wires the face-to-face grabbing screen: mapBindings fills a four-slot array from the root's
 * bound views and the static id table, and the constructor keeps the root linear layout and the
 * two text buttons and passes the navigation bar up. Two click listeners, created once, route back
 * into _internalCallbackOnClick with source ids 1 and 2, which forward to the view model read at
 * click time. Dirty bits track the model (0x1) and a full invalidate (0x2); executeBindings
 * attaches the listeners only when 0x2 is set.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.tuikit.live.BR;
import com.tencent.qcloud.tim.tuikit.live.R;

/**
 * Binds R.layout.activity_lawyer_face_to_face_grabbing: the voice and video buttons call the view
 * model's onAudioClick and onVideoClick.
 */
public class ActivityLawyerFaceToFaceGrabbingBindingImpl extends ActivityLawyerFaceToFaceGrabbingBinding implements com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 belong to the bound text views and 0 to the root, so the navigation bar
        // takes slot 3.
        sViewsWithIds.put(R.id.nav_bar, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    private long mDirtyFlags = -1L;

    public ActivityLawyerFaceToFaceGrabbingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityLawyerFaceToFaceGrabbingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belratro.common.widget.navtitle.NavigationBar) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The number passed with this is the sourceId handed back to _internalCallbackOnClick, so
        // 1 and 2 must match the branches there.
        mCallback1 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.tencent.qcloud.tim.tuikit.live.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: a pending model bit is dropped, but the next
            // executeBindings sees 0x2 and reattaches both listeners.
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
        // Only BR.vm is accepted; any other id returns false and leaves the binding unchanged.
        if (BR.vm == variableId) {
            setVm((com.tencent.liteav.ui.vm.LawyerFaceToFaceGrabbingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setVm(@Nullable com.tencent.liteav.ui.vm.LawyerFaceToFaceGrabbingViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            // Bit 0x1 alone does not reattach the listeners, since executeBindings tests only 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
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
            // Copying and clearing under the lock means a setVm arriving during the rebind sets
            // its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are set once; they read mVm when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.mboundView1, mCallback1, 0);
            com.dalrivia.module.ibase.bd.CommonBD.setOnClickWithInterval(this.mboundView2, mCallback2, 0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Read once into a local so the null test and the call use the same model even if setVm
        // runs concurrently.
        com.tencent.liteav.ui.vm.LawyerFaceToFaceGrabbingViewModel vm = mVm;
        if (vm == null) {
            // Clicks before setVm, or after setVm(null), do nothing.
            return;
        }
        if (sourceId == 1) {
            vm.onAudioClick(callbackArg_0);
        } else {
            vm.onVideoClick(callbackArg_0);
        }
    }
}
