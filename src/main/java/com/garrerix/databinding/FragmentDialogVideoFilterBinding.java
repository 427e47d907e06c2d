/*
 * Binding for fragment_dialog_video_filter that keeps final references to the root layout, a
 * filter RecyclerView, a close ImageView and a plain View. A subclass finds the views and passes
 * them to the constructor. All bind and inflate overloads end in ViewDataBinding with this layout
 * id, using DataBindingUtil's default component when none is given, and cast the result to this
 * class.
 */
package com.garrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;

public abstract class FragmentDialogVideoFilterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentRootView;

  @NonNull
  public final RecyclerView filterListView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View vSpace;

  /**
   * Stores each view found by the subclass once in a final field.
   */
  public FragmentDialogVideoFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout commentRootView, RecyclerView filterListView,
      ImageView ivClose, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentRootView = commentRootView;
    this.filterListView = filterListView;
    this.ivClose = ivClose;
    this.vSpace = vSpace;
  }

  /**
   * Binds an already inflated view of this layout with the default component.
   */
  public static FragmentDialogVideoFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogVideoFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding the view belongs to.
    return (FragmentDialogVideoFilterBinding)bind(component, view, R.layout.fragment_dialog_video_filter);
  }

  @NonNull
  public static FragmentDialogVideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root, attaching only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDialogVideoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, inflating with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogVideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding in one step.
    return (FragmentDialogVideoFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_video_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDialogVideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false yields a detached view and its binding.
    return (FragmentDialogVideoFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_video_filter, null, false, component);
  }
}
