/*
 * Typed binding for the layout_action_option_two_bar layout. It holds final references to a root
 * ConstraintLayout, four ImageViews (two of them on the right side) and one title TextView. The
 * static bind and inflate factories build it, and each overload without a component forwards to
 * one that takes a component, with DataBindingUtil's default component filled in. The component
 * overloads call ViewDataBinding's bind or inflateInternal with this layout's id and cast the
 * result to this type. A subclass supplies the six views through the constructor.
 */
package com.dalrivia.module.ibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrivia.module.ibase.R;

public abstract class LayoutActionOptionTwoBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView actionBarArrows;

  @NonNull
  public final ImageView actionBarClose;

  @NonNull
  public final ImageView actionBarRightImage;

  @NonNull
  public final ImageView actionBarRightImageTwo;

  @NonNull
  public final TextView actionBarTitle;

  /**
   * Stores the views that a subclass passes in; _bindingComponent, _root and _localFieldCount go
   * straight to ViewDataBinding.
   */
  public LayoutActionOptionTwoBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout actionBar, ImageView actionBarArrows,
      ImageView actionBarClose, ImageView actionBarRightImage, ImageView actionBarRightImageTwo,
      TextView actionBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.actionBarArrows = actionBarArrows;
    this.actionBarClose = actionBarClose;
    this.actionBarRightImage = actionBarRightImage;
    this.actionBarRightImageTwo = actionBarRightImageTwo;
    this.actionBarTitle = actionBarTitle;
  }

  public static LayoutActionOptionTwoBarBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutActionOptionTwoBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from layout_action_option_two_bar.
    return (LayoutActionOptionTwoBarBinding)bind(component, view, R.layout.layout_action_option_two_bar);
  }

  @NonNull
  public static LayoutActionOptionTwoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActionOptionTwoBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutActionOptionTwoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutActionOptionTwoBarBinding)inflateInternal(inflater, R.layout.layout_action_option_two_bar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutActionOptionTwoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated bar is added to root; with false, root only provides
    // its layout params.
    return (LayoutActionOptionTwoBarBinding)inflateInternal(inflater, R.layout.layout_action_option_two_bar, root, attachToRoot, component);
  }
}
