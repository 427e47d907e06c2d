/*
 * Binding for fragment_dialog_msg_receipts that keeps final references to the root layout, title
 * text, a SlidingTabLayout and a ViewPager. A subclass finds the views and passes them to the
 * constructor. Each bind and inflate overload ends in ViewDataBinding's bind or inflateInternal
 * with this layout id, using DataBindingUtil's default component when the caller gives none, and
 * casts the result to this class.
 */
package com.garrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.garrerix.R;

public abstract class FragmentDialogMsgReceiptsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentRootView;

  @NonNull
  public final SlidingTabLayout stlTab;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Receives the views the subclass located; each is stored once in a final field.
   */
  public FragmentDialogMsgReceiptsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout commentRootView, SlidingTabLayout stlTab,
      TextView tvTitle, ViewPager vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentRootView = commentRootView;
    this.stlTab = stlTab;
    this.tvTitle = tvTitle;
    this.vpPager = vpPager;
  }

  /**
   * Binds an already inflated view of this layout with the default component.
   */
  public static FragmentDialogMsgReceiptsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogMsgReceiptsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class the view must use.
    return (FragmentDialogMsgReceiptsBinding)bind(component, view, R.layout.fragment_dialog_msg_receipts);
  }

  @NonNull
  public static FragmentDialogMsgReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root, attaching only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDialogMsgReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogMsgReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding together.
    return (FragmentDialogMsgReceiptsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_msg_receipts, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDialogMsgReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false returns the binding of a detached view.
    return (FragmentDialogMsgReceiptsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_msg_receipts, null, false, component);
  }
}
