/*
 * Declares the web page layout's views, which are the outer container, a FrameLayout and the
 * WebView, as public fields, with static methods to inflate the v_web layout or bind one already
 * inflated. The layout has no model variable, so a binding only gives typed access to these views.
 * The overloads without a component use the default DataBindingComponent and end in the library's
 * inflateInternal or bind with R.layout.v_web.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoLinearLayout;

public abstract class VWebBinding extends ViewDataBinding {
  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final WebView vWeb;

  /**
   * The fields are assigned once here from the views the subclass mapped, and being final they
   * never change afterwards.
   */
  protected VWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoLinearLayout container, FrameLayout layout, WebView vWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layout = layout;
    this.vWeb = vWeb;
  }

  @NonNull
  public static VWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VWebBinding>inflateInternal(inflater, R.layout.v_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<VWebBinding>inflateInternal(inflater, R.layout.v_web, null, false, component);
  }

  @Nullable
  public static VWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static VWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from v_web.
    return (VWebBinding)bind(component, view, R.layout.v_web);
  }
}
