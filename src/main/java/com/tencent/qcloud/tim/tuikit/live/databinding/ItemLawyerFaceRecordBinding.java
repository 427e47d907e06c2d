/*
 * Declares the typed handle for one item_lawyer_face_record row, giving direct access to its image
 * view and four text views. Its fields are final and are set only in the constructor, and it has
 * no bindable variables. The static inflate and bind overloads all end in inflateInternal or bind
 * with this layout id, using the default DataBindingComponent when none is supplied.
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
 * Binding for R.layout.item_lawyer_face_record: one call record row.
 */
public abstract class ItemLawyerFaceRecordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivImage;

    @NonNull
    public final android.widget.TextView tvDesc;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvService;

    @NonNull
    public final android.widget.TextView tvTims;

    /**
     * Views arrive in the parameter order ivImage, tvDesc, tvName, tvService, tvTims, which
     * differs from their slot order in the layout table; callers must pass them in this order, not
     * by slot.
     */
    public ItemLawyerFaceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivImage
            , android.widget.TextView tvDesc
            , android.widget.TextView tvName
            , android.widget.TextView tvService
            , android.widget.TextView tvTims) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvService = tvService;
        this.tvTims = tvTims;
    }

    @NonNull
    public static ItemLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // For rows in a RecyclerView, pass the parent with attachToRoot false, so the row gets
        // layout params without being added.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLawyerFaceRecordBinding bind(@NonNull View view) {
        // The view must be one inflated from item_lawyer_face_record; the result is cast to this
        // type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLawyerFaceRecordBinding>inflateInternal(inflater, R.layout.item_lawyer_face_record, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemLawyerFaceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemLawyerFaceRecordBinding>inflateInternal(inflater, R.layout.item_lawyer_face_record, null, false, component);
    }

    @Deprecated
    public static ItemLawyerFaceRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemLawyerFaceRecordBinding) bind(component, view, R.layout.item_lawyer_face_record);
    }
}
