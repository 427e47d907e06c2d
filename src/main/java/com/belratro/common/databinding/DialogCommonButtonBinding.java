/*
 * Declares a typed view holder for the dialog_common_button layout. It has five non-null views:
 * plain text title, content and cancel views, a RadiusTextView confirm view and an
 * IconFontTextView close view. Each shorter factory forwards to a fuller one with
 * DataBindingUtil's default component. The chain ends in ViewDataBinding's bind or inflateInternal
 * with R.layout.dialog_common_button, and the result is cast to this type.
 */
package com.belratro.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.belratro.common.R;
import com.belratro.common.widget.IconFontTextView;

public abstract class DialogCommonButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView rtvCancel;
    @NonNull
    public final RadiusTextView rtvDefine;
    @NonNull
    public final IconFontTextView tvClose;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;

    /**
     * Subclasses hand in views they have already found. Here rtvCancel is a plain TextView, unlike
     * the RadiusTextView field in DialogCommonBinding.
     */
    public DialogCommonButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView rtvCancel, RadiusTextView rtvDefine, IconFontTextView tvClose,
                                     TextView tvContent, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rtvCancel = rtvCancel;
        this.rtvDefine = rtvDefine;
        this.tvClose = tvClose;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * The view should be the root inflated from dialog_common_button, because the overload it
     * calls binds against that layout.
     */
    public static DialogCommonButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If attachToRoot is true, the inflated root is added to root. The return value is the
     * binding, not the view.
     */
    @NonNull
    public static DialogCommonButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds with the caller's component and casts the library's result to this type.
     */
    @Deprecated
    public static DialogCommonButtonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialogCommonButtonBinding) bind(bindingComponent, view, R.layout.dialog_common_button);
    }

    @NonNull
    public static DialogCommonButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This is the only inflate path that forwards a caller's parent and attach choice to
     * inflateInternal.
     */
    @Deprecated
    @NonNull
    public static DialogCommonButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialogCommonButtonBinding) inflateInternal(inflater, R.layout.dialog_common_button, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and false, so the view is inflated detached, with no layout params from
     * a parent.
     */
    @Deprecated
    @NonNull
    public static DialogCommonButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogCommonButtonBinding) inflateInternal(inflater, R.layout.dialog_common_button, null, false, bindingComponent);
    }
}
