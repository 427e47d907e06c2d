/*
 * Declares the typed handle for view_videoing_item: it exposes a TRTCVideoLayoutManager and holds
 * a nullable Boolean isLand variable for a subclass to set. Every inflate and bind overload
 * resolves to inflateInternal or bind with this layout id, supplying the default
 * DataBindingComponent when none is given, and casts the result to this type.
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
 * Binding for R.layout.view_videoing_item: the video call's participant views.
 */
public abstract class ViewVideoingItemBinding extends ViewDataBinding {
    @NonNull
    public final com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager videoManager;

    /**
     * Boxed, so it may be null; unboxing getIsLand() directly throws NullPointerException when
     * nothing was set.
     */
    @Bindable
    protected java.lang.Boolean mIsLand;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; it counts the observable fields the
     * subclass tracks.
     */
    public ViewVideoingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager videoManager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoManager = videoManager;
    }

    /**
     * Abstract, so setting isLand needs a concrete subclass; the getter below only reads the
     * stored field.
     */
    public abstract void setIsLand(@Nullable java.lang.Boolean isLand);

    @Nullable
    public java.lang.Boolean getIsLand() {
        return mIsLand;
    }

    @NonNull
    public static ViewVideoingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVideoingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent; the caller adds the returned root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewVideoingItemBinding bind(@NonNull View view) {
        // Valid only for a view inflated from view_videoing_item; the result is cast to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewVideoingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewVideoingItemBinding>inflateInternal(inflater, R.layout.view_videoing_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewVideoingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewVideoingItemBinding>inflateInternal(inflater, R.layout.view_videoing_item, null, false, component);
    }

    @Deprecated
    public static ViewVideoingItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewVideoingItemBinding) bind(component, view, R.layout.view_videoing_item);
    }
}
