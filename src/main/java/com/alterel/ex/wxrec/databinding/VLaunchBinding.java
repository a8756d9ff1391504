/*
 * Typed handle for the launch layout (R.layout.v_launch) that exposes no view fields, only the
 * root view. Its static inflate and bind overloads forward to ViewDataBinding.inflateInternal or
 * the base bind. They supply DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;

public abstract class VLaunchBinding extends ViewDataBinding {
  /**
   * Takes no view parameters; the subclass keeps the root reference itself.
   */
  protected VLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<VLaunchBinding>inflateInternal(inflater, R.layout.v_launch, root, attachToRoot, component);
  }

  @NonNull
  public static VLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree comes back unattached.
    return ViewDataBinding.<VLaunchBinding>inflateInternal(inflater, R.layout.v_launch, null, false, component);
  }

  public static VLaunchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VLaunchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a v_launch layout, and the result is cast to this type.
    return (VLaunchBinding)bind(component, view, R.layout.v_launch);
  }
}
