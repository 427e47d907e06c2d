/*
 * Declares a typed view holder for the dialog_common layout: seven non-null view fields and static
 * bind and inflate factories. Each shorter overload forwards to a fuller one and supplies
 * DataBindingUtil's default component. The chain ends in ViewDataBinding's bind or inflateInternal
 * with R.layout.dialog_common, and the result is cast to this type. The fields are filled only
 * through the constructor, so a subclass such as DialogCommonBindingImpl must look the views up
 * first.
 */
package com.belratro.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.belratro.common.R;

public abstract class DialogCommonBinding extends ViewDataBinding {
    @NonNull
    public final RadiusTextView rtvCancel;
    @NonNull
    public final RadiusTextView rtvDefine;
    @NonNull
    public final ImageView tvClose;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewSpace;

    /**
     * Takes views that are already found and stores them as they are. _localFieldCount is passed
     * to the base class and tells it how many observable fields to track.
     */
    public DialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RadiusTextView rtvCancel, RadiusTextView rtvDefine, ImageView tvClose,
                               TextView tvContent, TextView tvTitle, View viewLine, View viewSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rtvCancel = rtvCancel;
        this.rtvDefine = rtvDefine;
        this.tvClose = tvClose;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
        this.viewSpace = viewSpace;
    }

    /**
     * The view should be the root inflated from dialog_common, because the overload it calls binds
     * against that layout.
     */
    public static DialogCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If attachToRoot is true, the inflated root is added to root. The return value is the
     * binding; its root view is reached through the base class.
     */
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds with the caller's component instead of the default one, and casts the library's result
     * to this type.
     */
    @Deprecated
    public static DialogCommonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialogCommonBinding) bind(bindingComponent, view, R.layout.dialog_common);
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This is the only inflate path that passes a caller's parent through to inflateInternal; the
     * other overloads end here or in the next one.
     */
    @Deprecated
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialogCommonBinding) inflateInternal(inflater, R.layout.dialog_common, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and false, so the inflated view stays detached and gets no layout
     * params from a parent.
     */
    @Deprecated
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogCommonBinding) inflateInternal(inflater, R.layout.dialog_common, null, false, bindingComponent);
    }
}
