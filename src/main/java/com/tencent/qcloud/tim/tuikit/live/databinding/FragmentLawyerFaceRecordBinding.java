/*
 * Declares the typed handle for fragment_lawyer_face_record, exposing its refresh container and
 * its RecyclerView as public final fields set once by the constructor. It has no bindable
 * variables, so it only carries views. The static inflate and bind overloads all resolve to
 * inflateInternal or bind with this layout id, using the default DataBindingComponent when none is
 * given.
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
 * Binding for R.layout.fragment_lawyer_face_record: a refreshable list of call records.
 */
public abstract class FragmentLawyerFaceRecordBinding extends ViewDataBinding {
    /**
     * Bound from the view with id auto_page.
     */
    @NonNull
    public final com.belratro.common.widget.refresh.MySmartRefreshLayout autoPage;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the concrete
     * binding passes 0.
     */
    public FragmentLawyerFaceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.belratro.common.widget.refresh.MySmartRefreshLayout autoPage
            , androidx.recyclerview.widget.RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoPage = autoPage;
        this.rvList = rvList;
    }

    @NonNull
    public static FragmentLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view with no parent, so the root's layout_* attributes are not applied;
        // inside a fragment, the three-argument form with the container keeps them.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLawyerFaceRecordBinding bind(@NonNull View view) {
        // Casts the binding of an existing view; that view must have been inflated from
        // fragment_lawyer_face_record.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLawyerFaceRecordBinding>inflateInternal(inflater, R.layout.fragment_lawyer_face_record, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentLawyerFaceRecordBinding>inflateInternal(inflater, R.layout.fragment_lawyer_face_record, null, false, component);
    }

    @Deprecated
    public static FragmentLawyerFaceRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLawyerFaceRecordBinding) bind(component, view, R.layout.fragment_lawyer_face_record);
    }
}
