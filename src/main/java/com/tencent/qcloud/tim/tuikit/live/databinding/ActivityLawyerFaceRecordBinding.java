/*
 * Holds typed references to the record layout's navigation bar, TabLayout and ViewPager. No
 * bindable variables are declared here, so there is no setter. The constructor stores the three
 * views. The static inflate and bind methods reach ViewDataBinding with
 * R.layout.activity_lawyer_face_record, adding the default binding component when none is given.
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
 * Binding for R.layout.activity_lawyer_face_record: call records in three tabs.
 */
public abstract class ActivityLawyerFaceRecordBinding extends ViewDataBinding {
    @NonNull
    public final com.belratro.common.widget.navtitle.NavigationBar navBar;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * The three views are stored in the fields of the same name. The first three arguments go to
     * ViewDataBinding unchanged.
     */
    public ActivityLawyerFaceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.belratro.common.widget.navtitle.NavigationBar navBar
            , com.google.android.material.tabs.TabLayout tabLayout
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navBar = navBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * attachToRoot false leaves adding the root to a parent to the caller.
     */
    @NonNull
    public static ActivityLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, because the two-argument overload passes a null parent and false.
     */
    @NonNull
    public static ActivityLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view of this layout with the default component.
     */
    public static ActivityLawyerFaceRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with the layout id fixed.
        return ViewDataBinding.<ActivityLawyerFaceRecordBinding>inflateInternal(inflater, R.layout.activity_lawyer_face_record, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLawyerFaceRecordBinding>inflateInternal(inflater, R.layout.activity_lawyer_face_record, null, false, component);
    }

    @Deprecated
    public static ActivityLawyerFaceRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is given explicitly, so view must be this layout's root.
        return (ActivityLawyerFaceRecordBinding) bind(component, view, R.layout.activity_lawyer_face_record);
    }
}
