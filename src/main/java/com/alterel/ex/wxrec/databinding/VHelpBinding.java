/*
 * Typed handle for the help layout (R.layout.v_help). It holds view references fixed at
 * construction, plus static factories that either inflate that layout or attach to an existing
 * view tree. Every overload ends in ViewDataBinding.inflateInternal or the base bind; the short
 * forms fill in DataBindingUtil.getDefaultComponent().
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;

public abstract class VHelpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RecyclerView rcyList;

  /**
   * Subclasses supply views already found in the tree. _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  protected VHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, FrameLayout layout, RecyclerView rcyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layout = layout;
    this.rcyList = rcyList;
  }

  @NonNull
  public static VHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<VHelpBinding>inflateInternal(inflater, R.layout.v_help, root, attachToRoot, component);
  }

  @NonNull
  public static VHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the tree comes back unattached and without parent layout
    // parameters.
    return ViewDataBinding.<VHelpBinding>inflateInternal(inflater, R.layout.v_help, null, false, component);
  }

  public static VHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a v_help layout, and the result is cast to this type.
    return (VHelpBinding)bind(component, view, R.layout.v_help);
  }
}
