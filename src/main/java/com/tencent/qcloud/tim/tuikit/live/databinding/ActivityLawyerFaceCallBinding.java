/*
 * Holds typed references to the call layout's views plus two bindable values: a
 * LawyerFaceVideoViewModel and a landscape flag. A concrete subclass supplies setVm and setIsLand.
 * This class stores the views handed to its constructor and returns mVm and mIsLand as they are.
 * Every static inflate and bind method ends in a ViewDataBinding call fixed to
 * R.layout.activity_lawyer_face_call. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for R.layout.activity_lawyer_face_call: the call screen of a user-started face-to-face call.
 */
public abstract class ActivityLawyerFaceCallBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor, so it points at the same view for
     * the binding's whole life.
     */
    @NonNull
    public final android.widget.ImageView cameraSwitch;

    @NonNull
    public final android.widget.FrameLayout container;

    @NonNull
    public final android.widget.ImageView imgCamera;

    @NonNull
    public final android.widget.ImageView imgHandsfree;

    @NonNull
    public final android.widget.ImageView imgHangup;

    @NonNull
    public final android.widget.ImageView imgHangupStart;

    @NonNull
    public final android.widget.ImageView imgMute;

    @NonNull
    public final android.widget.LinearLayout llCamera;

    @NonNull
    public final android.widget.LinearLayout llHandsfree;

    @NonNull
    public final android.widget.LinearLayout llHangup;

    @NonNull
    public final android.widget.LinearLayout llHangupStart;

    @NonNull
    public final android.widget.LinearLayout llMute;

    @NonNull
    public final android.widget.TextView tvCamera;

    @NonNull
    public final android.widget.TextView tvHandsfree;

    @NonNull
    public final android.widget.TextView tvHangup;

    @NonNull
    public final android.widget.TextView tvHangupStart;

    @NonNull
    public final android.widget.TextView tvLawyerDesc;

    @NonNull
    public final android.widget.TextView tvLawyerName;

    @NonNull
    public final android.widget.TextView tvMute;

    @NonNull
    public final android.widget.TextView tvTime;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout videoHeader;

    /**
     * Null until the subclass's setVm stores a view model; getVm returns it.
     */
    @Bindable
    protected com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel mVm;

    /**
     * A boxed Boolean, so besides true and false it can be null when no value has been bound.
     */
    @Bindable
    protected java.lang.Boolean mIsLand;

    /**
     * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding. The views
     * follow in field order and are stored one to one.
     */
    public ActivityLawyerFaceCallBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView cameraSwitch
            , android.widget.FrameLayout container
            , android.widget.ImageView imgCamera
            , android.widget.ImageView imgHandsfree
            , android.widget.ImageView imgHangup
            , android.widget.ImageView imgHangupStart
            , android.widget.ImageView imgMute
            , android.widget.LinearLayout llCamera
            , android.widget.LinearLayout llHandsfree
            , android.widget.LinearLayout llHangup
            , android.widget.LinearLayout llHangupStart
            , android.widget.LinearLayout llMute
            , android.widget.TextView tvCamera
            , android.widget.TextView tvHandsfree
            , android.widget.TextView tvHangup
            , android.widget.TextView tvHangupStart
            , android.widget.TextView tvLawyerDesc
            , android.widget.TextView tvLawyerName
            , android.widget.TextView tvMute
            , android.widget.TextView tvTime
            , androidx.constraintlayout.widget.ConstraintLayout videoHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraSwitch = cameraSwitch;
        this.container = container;
        this.imgCamera = imgCamera;
        this.imgHandsfree = imgHandsfree;
        this.imgHangup = imgHangup;
        this.imgHangupStart = imgHangupStart;
        this.imgMute = imgMute;
        this.llCamera = llCamera;
        this.llHandsfree = llHandsfree;
        this.llHangup = llHangup;
        this.llHangupStart = llHangupStart;
        this.llMute = llMute;
        this.tvCamera = tvCamera;
        this.tvHandsfree = tvHandsfree;
        this.tvHangup = tvHangup;
        this.tvHangupStart = tvHangupStart;
        this.tvLawyerDesc = tvLawyerDesc;
        this.tvLawyerName = tvLawyerName;
        this.tvMute = tvMute;
        this.tvTime = tvTime;
        this.videoHeader = videoHeader;
    }

    /**
     * Abstract; how vm reaches mVm and the views is left to the concrete subclass.
     */
    public abstract void setVm(@Nullable com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel vm);

    @Nullable
    public com.tencent.liteav.ui.vm.LawyerFaceVideoViewModel getVm() {
        return mVm;
    }

    /**
     * Accepts null as well as a Boolean; the concrete subclass decides how it reaches mIsLand.
     */
    public abstract void setIsLand(@Nullable java.lang.Boolean isLand);

    @Nullable
    public java.lang.Boolean getIsLand() {
        return mIsLand;
    }

    /**
     * With attachToRoot false, the caller must add the returned root to a parent itself.
     */
    @NonNull
    public static ActivityLawyerFaceCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, because the two-argument overload below passes
     * null and false.
     */
    @NonNull
    public static ActivityLawyerFaceCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from this layout; the default binding component is used.
     */
    public static ActivityLawyerFaceCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLawyerFaceCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with the layout id fixed, so only
        // R.layout.activity_lawyer_face_call can be produced.
        return ViewDataBinding.<ActivityLawyerFaceCallBinding>inflateInternal(inflater, R.layout.activity_lawyer_face_call, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityLawyerFaceCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLawyerFaceCallBinding>inflateInternal(inflater, R.layout.activity_lawyer_face_call, null, false, component);
    }

    @Deprecated
    public static ActivityLawyerFaceCallBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed explicitly, so view must be the root of this same layout.
        return (ActivityLawyerFaceCallBinding) bind(component, view, R.layout.activity_lawyer_face_call);
    }
}
