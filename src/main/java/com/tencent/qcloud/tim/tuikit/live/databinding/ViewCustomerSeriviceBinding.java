/*
 * Abstract binding for the view_customer_serivice layout. It exposes only the image view publicly
 * and carries two nullable values, isLand and isStart, each with its own abstract setter. Each
 * static inflate or bind overload without a component passes DataBindingUtil's default component
 * to its deprecated counterpart. That counterpart hands R.layout.view_customer_serivice to
 * ViewDataBinding to build the concrete binding.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.tuikit.live.R;

public abstract class ViewCustomerSeriviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLawyerCalling;

  @Bindable
  protected Boolean mIsLand;

  @Bindable
  protected Boolean mIsStart;

  public ViewCustomerSeriviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLawyerCalling) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLawyerCalling = ivLawyerCalling;
  }

  /**
   * Setting one value leaves the other stored value unchanged, and the views change only on the
   * next binding pass.
   */
  public abstract void setIsLand(@Nullable Boolean isLand);

  @Nullable
  public Boolean getIsLand() {
    return mIsLand;
  }

  public abstract void setIsStart(@Nullable Boolean isStart);

  @Nullable
  public Boolean getIsStart() {
    return mIsStart;
  }

  @NonNull
  public static ViewCustomerSeriviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is honoured only when root is non-null; otherwise the inflated view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCustomerSeriviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewCustomerSeriviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCustomerSeriviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The resource id must keep the spelling view_customer_serivice, since it selects which
    // layout, and so which views, the binding wraps.
    return ViewDataBinding.<ViewCustomerSeriviceBinding>inflateInternal(inflater, R.layout.view_customer_serivice, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewCustomerSeriviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCustomerSeriviceBinding>inflateInternal(inflater, R.layout.view_customer_serivice, null, false, component);
  }

  @Deprecated
  public static ViewCustomerSeriviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding built for this layout id is a ViewCustomerSeriviceBinding.
    return (ViewCustomerSeriviceBinding)bind(component, view, R.layout.view_customer_serivice);
  }
}
