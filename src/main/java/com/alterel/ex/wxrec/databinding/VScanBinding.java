/*
 * Creates or attaches a binding for the v_scan layout, which exposes no views or variables to
 * callers. The overloads without a component forward to their component-taking twins with
 * DataBindingUtil's default component, and those pass R.layout.v_scan to ViewDataBinding's inflate
 * or bind helpers.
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

public abstract class VScanBinding extends ViewDataBinding {

  /**
   * Passes straight to ViewDataBinding, because there are no view fields to assign.
   */
  protected VScanBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VScanBinding>inflateInternal(inflater, R.layout.v_scan, root, attachToRoot, component);
  }

  @NonNull
  public static VScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view where it is
    // needed.
    return ViewDataBinding.<VScanBinding>inflateInternal(inflater, R.layout.v_scan, null, false, component);
  }

  public static VScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated v_scan layout for the cast to hold.
    return (VScanBinding)bind(component, view, R.layout.v_scan);
  }
}
