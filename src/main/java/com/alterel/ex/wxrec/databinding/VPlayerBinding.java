/*
 * Gives typed access to the two views of the v_player layout, a container layout and a JzvdStd
 * video player, and creates or attaches a binding for that layout. Each overload that takes no
 * component forwards to its component-taking twin with DataBindingUtil's default component. Those
 * twins pass the v_player layout id to ViewDataBinding's inflate or bind helpers.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.jzvd.JzvdStd;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoLinearLayout;

public abstract class VPlayerBinding extends ViewDataBinding {
  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final JzvdStd jzVideo;

  /**
   * Stores the views that the subclass pulled out of the inflated tree. _localFieldCount is the
   * number of observable fields the binding tracks, and VPlayerBindingImpl passes 0.
   */
  protected VPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoLinearLayout container, JzvdStd jzVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.jzVideo = jzVideo;
  }

  @NonNull
  public static VPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VPlayerBinding>inflateInternal(inflater, R.layout.v_player, root, attachToRoot, component);
  }

  @NonNull
  public static VPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // view group itself.
    return ViewDataBinding.<VPlayerBinding>inflateInternal(inflater, R.layout.v_player, null, false, component);
  }

  public static VPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (VPlayerBinding)bind(component, view, R.layout.v_player);
  }
}
