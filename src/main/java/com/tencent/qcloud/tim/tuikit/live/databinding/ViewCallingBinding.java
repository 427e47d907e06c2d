/*
 * Abstract binding for the view_calling layout: it holds the image view, the tip text view and a
 * nullable isLand value, and a subclass supplies setIsLand and the work that applies it. Each
 * static inflate or bind overload without a component fetches DataBindingUtil's default component
 * and passes it to the deprecated overload of the same shape. That overload hands
 * R.layout.view_calling to ViewDataBinding, which builds the concrete binding.
 */
package com.tencent.qcloud.tim.tuikit.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.tuikit.live.R;

public abstract class ViewCallingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLawyerCalling;

  @NonNull
  public final TextView tvTipMsg;

  @Bindable
  protected Boolean mIsLand;

  public ViewCallingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLawyerCalling, TextView tvTipMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLawyerCalling = ivLawyerCalling;
    this.tvTipMsg = tvTipMsg;
  }

  /**
   * Implementations store the value, mark it dirty and ask for a rebind, so the views change on
   * the next binding pass rather than inside this call.
   */
  public abstract void setIsLand(@Nullable Boolean isLand);

  @Nullable
  public Boolean getIsLand() {
    return mIsLand;
  }

  @NonNull
  public static ViewCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged; with a null root the inflated view stays
    // unattached whatever the flag says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewCallingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which views the result holds, so it must stay
    // R.layout.view_calling.
    return ViewDataBinding.<ViewCallingBinding>inflateInternal(inflater, R.layout.view_calling, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCallingBinding>inflateInternal(inflater, R.layout.view_calling, null, false, component);
  }

  @Deprecated
  public static ViewCallingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding built for R.layout.view_calling is a ViewCallingBinding.
    return (ViewCallingBinding)bind(component, view, R.layout.view_calling);
  }
}
