/*
 * Abstract binding for the view_un_matched layout. It exposes the image view, two LinearLayouts
 * (llService and stopCall) and a nullable isLand value whose setter a subclass supplies. Each
 * static inflate or bind overload without a component passes DataBindingUtil's default component
 * to its deprecated counterpart. That counterpart hands R.layout.view_un_matched to
 * ViewDataBinding to build the concrete binding.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.tuikit.live.R;

public abstract class ViewUnMatchedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLawyerCalling;

  /**
   * Found by resource id rather than bound to any expression, so no binding pass changes it;
   * callers can use it directly.
   */
  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final LinearLayout stopCall;

  @Bindable
  protected Boolean mIsLand;

  public ViewUnMatchedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLawyerCalling, LinearLayout llService, LinearLayout stopCall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLawyerCalling = ivLawyerCalling;
    this.llService = llService;
    this.stopCall = stopCall;
  }

  /**
   * Implementations record the change and request a rebind; the layout updates on the next binding
   * pass.
   */
  public abstract void setIsLand(@Nullable Boolean isLand);

  @Nullable
  public Boolean getIsLand() {
    return mIsLand;
  }

  @NonNull
  public static ViewUnMatchedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the result is never attached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewUnMatchedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewUnMatchedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUnMatchedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.view_un_matched decides which views fill the public fields, so the id must match
    // this class.
    return ViewDataBinding.<ViewUnMatchedBinding>inflateInternal(inflater, R.layout.view_un_matched, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewUnMatchedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewUnMatchedBinding>inflateInternal(inflater, R.layout.view_un_matched, null, false, component);
  }

  @Deprecated
  public static ViewUnMatchedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding built for this layout id is a ViewUnMatchedBinding.
    return (ViewUnMatchedBinding)bind(component, view, R.layout.view_un_matched);
  }
}
