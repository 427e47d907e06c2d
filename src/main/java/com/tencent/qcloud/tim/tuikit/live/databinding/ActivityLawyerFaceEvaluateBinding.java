/*
 * Declares typed fields for the rating layout's views and a nullable bean, mBean, of type
 * LawyerFaceNotifyEvaluateEvent. The constructor only stores the views. setBean is left to the
 * concrete subclass, and getBean returns mBean. Each static inflate or bind call reaches
 * ViewDataBinding with R.layout.activity_lawyer_face_evaluate, using the default binding component
 * unless one is passed.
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
 * Binding for R.layout.activity_lawyer_face_evaluate: rating a lawyer or the customer service after a call.
 */
public abstract class ActivityLawyerFaceEvaluateBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etContent;

    @NonNull
    public final android.widget.ImageView lawyerImage;

    @NonNull
    public final com.belratro.common.widget.navtitle.NavigationBar navBar;

    /**
     * starAttitude, starMajor and starSpeed are three separate RatingBar views.
     * ActivityLawyerFaceEvaluateBindingImpl passes slots 6, 8 and 7 in that argument order, so the
     * constructor's parameter order, not the slot numbers, decides which field gets which view.
     */
    @NonNull
    public final com.belratro.common.widget.RatingBar starAttitude;

    @NonNull
    public final com.belratro.common.widget.RatingBar starMajor;

    @NonNull
    public final com.belratro.common.widget.RatingBar starSpeed;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final com.aries.ui.view.radius.RadiusTextView tvPhoneCode;

    /**
     * Written by the subclass's setBean before it requests a rebind; null is allowed.
     */
    @Bindable
    protected com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent mBean;

    /**
     * Each view argument is stored in the field of the same name. The first three arguments go to
     * ViewDataBinding.
     */
    public ActivityLawyerFaceEvaluateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.EditText etContent
            , android.widget.ImageView lawyerImage
            , com.belratro.common.widget.navtitle.NavigationBar navBar
            , com.belratro.common.widget.RatingBar starAttitude
            , com.belratro.common.widget.RatingBar starMajor
            , com.belratro.common.widget.RatingBar starSpeed
            , android.widget.TextView tvName
            , com.aries.ui.view.radius.RadiusTextView tvPhoneCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etContent = etContent;
        this.lawyerImage = lawyerImage;
        this.navBar = navBar;
        this.starAttitude = starAttitude;
        this.starMajor = starMajor;
        this.starSpeed = starSpeed;
        this.tvName = tvName;
        this.tvPhoneCode = tvPhoneCode;
    }

    public abstract void setBean(@Nullable com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent bean);

    @Nullable
    public com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent getBean() {
        return mBean;
    }

    /**
     * attachToRoot true adds the inflated root to root; false leaves that to the caller.
     */
    @NonNull
    public static ActivityLawyerFaceEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, because the two-argument overload passes a null parent and false.
     */
    @NonNull
    public static ActivityLawyerFaceEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from this layout, using the default component.
     */
    public static ActivityLawyerFaceEvaluateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLawyerFaceEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with the layout id fixed.
        return ViewDataBinding.<ActivityLawyerFaceEvaluateBinding>inflateInternal(inflater, R.layout.activity_lawyer_face_evaluate, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityLawyerFaceEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLawyerFaceEvaluateBinding>inflateInternal(inflater, R.layout.activity_lawyer_face_evaluate, null, false, component);
    }

    @Deprecated
    public static ActivityLawyerFaceEvaluateBinding bind(@NonNull View view, @Nullable Object component) {
        // The explicit layout id ties view to this layout before the cast.
        return (ActivityLawyerFaceEvaluateBinding) bind(component, view, R.layout.activity_lawyer_face_evaluate);
    }
}
