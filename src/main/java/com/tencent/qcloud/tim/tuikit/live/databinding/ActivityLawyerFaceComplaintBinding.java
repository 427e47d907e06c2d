/*
 * Declares the view handles and the bindable event data for a complaint screen layout; the
 * concrete subclass supplies setBean. The inflate overloads all reach inflateInternal with that
 * layout, and the short forms use the default binding component. bind wraps an already inflated
 * view.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * 投诉界面
 */
public abstract class ActivityLawyerFaceComplaintBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.EditText etContent;
    @NonNull
    public final android.widget.ImageView lawyerImage;
    @NonNull
    public final com.belratro.common.widget.navtitle.NavigationBar navBar;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final com.aries.ui.view.radius.RadiusTextView tvPhoneCode;
    /**
     * Protected so that the subclass's setBean can store the event; getBean returns it, and it
     * stays null until setBean is called.
     */
    @Bindable
    protected com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent mBean;

    public ActivityLawyerFaceComplaintBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etContent
        , android.widget.ImageView lawyerImage
        , com.belratro.common.widget.navtitle.NavigationBar navBar
        , android.widget.TextView tvName
        , com.aries.ui.view.radius.RadiusTextView tvPhoneCode
    ) {
        // _localFieldCount tells the base class how many observable slots the concrete binding
        // will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.etContent = etContent;
        this.lawyerImage = lawyerImage;
        this.navBar = navBar;
        this.tvName = tvName;
        this.tvPhoneCode = tvPhoneCode;
    }
    public abstract void setBean(@Nullable com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent Bean);
    @Nullable
    public com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent getBean() {
        return mBean;
    }
    @NonNull
    public static ActivityLawyerFaceComplaintBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLawyerFaceComplaintBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent, so the layout's root parameters are not resolved against any
        // container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLawyerFaceComplaintBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null root and attachToRoot false, so the result is never added to a
        // parent.
        return androidx.databinding.ViewDataBinding.<ActivityLawyerFaceComplaintBinding>inflateInternal(inflater, com.tencent.qcloud.tim.tuikit.live.R.layout.activity_lawyer_face_complaint, null, false, component);
    }
    @NonNull
    @Deprecated
    public static ActivityLawyerFaceComplaintBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityLawyerFaceComplaintBinding>inflateInternal(inflater, com.tencent.qcloud.tim.tuikit.live.R.layout.activity_lawyer_face_complaint, root, attachToRoot, component);
    }
    public static ActivityLawyerFaceComplaintBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLawyerFaceComplaintBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Casts whatever binding is produced for the complaint layout id to this type.
        return (ActivityLawyerFaceComplaintBinding)bind(component, view, com.tencent.qcloud.tim.tuikit.live.R.layout.activity_lawyer_face_complaint);
    }
}
