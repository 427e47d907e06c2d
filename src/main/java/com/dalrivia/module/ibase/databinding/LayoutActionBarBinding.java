/*
 * Typed binding for the layout_action_bar layout. It holds final references to the bar's root
 * ConstraintLayout, three ImageViews and two TextViews, and it provides the static factories that
 * create it. Each bind and inflate overload without a component forwards to one that takes a
 * component and supplies DataBindingUtil's default component. That overload calls
 * ViewDataBinding's bind or inflateInternal with the layout id and casts the result to this type.
 * A subclass fills the view fields through the constructor.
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

public abstract class LayoutActionBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView actionBarArrows;

  @NonNull
  public final ImageView actionBarClose;

  @NonNull
  public final ImageView actionBarRightImage;

  @NonNull
  public final TextView actionBarRightText;

  @NonNull
  public final TextView actionBarTitle;

  /**
   * Stores the views that a subclass passes in; _bindingComponent, _root and _localFieldCount go
   * to ViewDataBinding unchanged.
   */
  public LayoutActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actionBar, ImageView actionBarArrows, ImageView actionBarClose,
      ImageView actionBarRightImage, TextView actionBarRightText, TextView actionBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.actionBarArrows = actionBarArrows;
    this.actionBarClose = actionBarClose;
    this.actionBarRightImage = actionBarRightImage;
    this.actionBarRightText = actionBarRightText;
    this.actionBarTitle = actionBarTitle;
  }

  public static LayoutActionBarBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutActionBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_action_bar.
    return (LayoutActionBarBinding)bind(component, view, R.layout.layout_action_bar);
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutActionBarBinding)inflateInternal(inflater, R.layout.layout_action_bar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated bar is added to root; with false, root only provides
    // its layout params.
    return (LayoutActionBarBinding)inflateInternal(inflater, R.layout.layout_action_bar, root, attachToRoot, component);
  }
}
