/*
 * Declares the typed handle for view_audioing_item: it exposes the TRTCAudioLayoutManager bound
 * from id video_manager and holds a nullable Boolean isLand variable whose setter a subclass
 * provides. All inflate and bind overloads end in inflateInternal or bind with this layout id,
 * using the default DataBindingComponent when none is passed.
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
 * Binding for R.layout.view_audioing_item: the audio call's participant tiles.
 */
public abstract class ViewAudioingItemBinding extends ViewDataBinding {
    @NonNull
    public final com.tencent.liteav.ui.audiolayout.TRTCAudioLayoutManager videoManager;

    /**
     * Boxed and nullable: null reaches the getter unchanged, so callers that unbox getIsLand()
     * must handle null.
     */
    @Bindable
    protected java.lang.Boolean mIsLand;

    public ViewAudioingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.tencent.liteav.ui.audiolayout.TRTCAudioLayoutManager videoManager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoManager = videoManager;
    }

    /**
     * The concrete binding stores the value, sets bit 0x1, notifies BR.isLand and requests a
     * rebind.
     */
    public abstract void setIsLand(@Nullable java.lang.Boolean isLand);

    @Nullable
    public java.lang.Boolean getIsLand() {
        return mIsLand;
    }

    @NonNull
    public static ViewAudioingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAudioingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the caller adds the returned root view where the tiles
        // should appear.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAudioingItemBinding bind(@NonNull View view) {
        // Casts the binding for a view already inflated from view_audioing_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewAudioingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewAudioingItemBinding>inflateInternal(inflater, R.layout.view_audioing_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewAudioingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewAudioingItemBinding>inflateInternal(inflater, R.layout.view_audioing_item, null, false, component);
    }

    @Deprecated
    public static ViewAudioingItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewAudioingItemBinding) bind(component, view, R.layout.view_audioing_item);
    }
}
