/*
 * Binding for fragment_dialog_comment that keeps final references to seven views: root, content
 * layout, title, refresh layout, list, empty text and input view. A subclass finds the views and
 * passes them to the constructor. Every static bind and inflate overload ends in ViewDataBinding
 * with this layout id, using DataBindingUtil's default component when none is given, and casts the
 * result to this class.
 */
package com.garrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.widget.im.CommentInputFragmentLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;

public abstract class FragmentDialogCommentBinding extends ViewDataBinding {
  @NonNull
  public final CommentInputFragmentLayout cilView;

  @NonNull
  public final RecyclerView commentListView;

  @NonNull
  public final FrameLayout commentRootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final MySmartRefreshLayout smartRefreshVideo;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observed fields handed to ViewDataBinding; each view is
   * stored once.
   */
  public FragmentDialogCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommentInputFragmentLayout cilView, RecyclerView commentListView,
      FrameLayout commentRootView, LinearLayout layoutContent,
      MySmartRefreshLayout smartRefreshVideo, TextView tvEmpty, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cilView = cilView;
    this.commentListView = commentListView;
    this.commentRootView = commentRootView;
    this.layoutContent = layoutContent;
    this.smartRefreshVideo = smartRefreshVideo;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  /**
   * Binds a view that is already inflated from this layout, using the default component.
   */
  public static FragmentDialogCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogCommentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding class for this view.
    return (FragmentDialogCommentBinding)bind(component, view, R.layout.fragment_dialog_comment);
  }

  /**
   * Inflates the layout under root, attaching it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentDialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding in one step.
    return (FragmentDialogCommentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_comment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false gives a detached view whose binding is returned.
    return (FragmentDialogCommentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_comment, null, false, component);
  }
}
