/*
 * Declares the typed handle for the activity_lawyer_face_to_face_grabbing layout: it exposes the
 * navigation bar view and holds the bindable view model, whose setter a concrete subclass
 * supplies. Every inflate and bind overload funnels into ViewDataBinding.inflateInternal or bind
 * with the same layout id, using the default DataBindingComponent when none is passed, and casts
 * the result to this type.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.tuikit.live.R;

/**
 * Binding for R.layout.activity_lawyer_face_to_face_grabbing: the lawyer's screen for taking face-to-face call orders.
 */
public abstract class ActivityLawyerFaceToFaceGrabbingBinding extends ViewDataBinding {
    @NonNull
    public final com.belratro.common.widget.navtitle.NavigationBar navBar;

    /**
     * Assign through setVm, which also flags a rebind and notifies BR.vm; writing the field
     * directly does neither.
     */
    @Bindable
    protected com.tencent.liteav.ui.vm.LawyerFaceToFaceGrabbingViewModel mVm;

    public ActivityLawyerFaceToFaceGrabbingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.belratro.common.widget.navtitle.NavigationBar navBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navBar = navBar;
    }

    /**
     * The concrete binding stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setVm(@Nullable com.tencent.liteav.ui.vm.LawyerFaceToFaceGrabbingViewModel vm);

    @Nullable
    public com.tencent.liteav.ui.vm.LawyerFaceToFaceGrabbingViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityLawyerFaceToFaceGrabbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLawyerFaceToFaceGrabbingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of binding the given view against this layout id, so the view must come
     * from activity_lawyer_face_to_face_grabbing.
     */
    public static ActivityLawyerFaceToFaceGrabbingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLawyerFaceToFaceGrabbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLawyerFaceToFaceGrabbingBinding>inflateInternal(inflater, R.layout.activity_lawyer_face_to_face_grabbing, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityLawyerFaceToFaceGrabbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLawyerFaceToFaceGrabbingBinding>inflateInternal(inflater, R.layout.activity_lawyer_face_to_face_grabbing, null, false, component);
    }

    @Deprecated
    public static ActivityLawyerFaceToFaceGrabbingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLawyerFaceToFaceGrabbingBinding) bind(component, view, R.layout.activity_lawyer_face_to_face_grabbing);
    }
}
