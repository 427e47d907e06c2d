/*
 * Binds the views of the prove-remind dialog layout. The abstract class holds final references to
 * its confirm button, title, account and time views. All its static inflate and bind methods end
 * in the library's inflateInternal or bind with that one layout id. The shorter overloads only
 * fill in the default binding component from DataBindingUtil.
 */
package com.garrerix.signature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.signature.R;

public abstract class FragmentDialogProveRemindBinding extends ViewDataBinding {

    @NonNull
    public final RadiusTextView btnConfirm;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final RadiusTextView tvTitle;

    /**
     * Receives views the subclass has already located. The three leading arguments go straight to
     * ViewDataBinding, where _localFieldCount is the number of observable fields to track; the
     * subclass passes zero.
     */
    public FragmentDialogProveRemindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadiusTextView btnConfirm
        , TextView tvAccount
        , TextView tvTime
        , RadiusTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.tvAccount = tvAccount;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentDialogProveRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, supplying the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDialogProveRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDialogProveRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attachToRoot, so the inflated layout is not added to
        // any view group.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_prove_remind, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentDialogProveRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDialogProveRemindBinding>inflateInternal(inflater, R.layout.fragment_dialog_prove_remind, root, attachToRoot, component);
    }

    public static FragmentDialogProveRemindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDialogProveRemindBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for view against fragment_dialog_prove_remind and casts the result
        // to this type.
        return (FragmentDialogProveRemindBinding)bind(component, view, R.layout.fragment_dialog_prove_remind);
    }
}
