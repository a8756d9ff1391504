/*
 * Gives typed access to four views of the v_recovered layout: the root LinearLayout, a
 * FrameLayout, a RecyclerView and a TextView. It also creates or attaches a binding for that
 * layout. The overloads without a component forward to their component-taking twins with
 * DataBindingUtil's default component, and those pass R.layout.v_recovered to ViewDataBinding's
 * inflate or bind helpers, so every static method ends in one of two library calls.
 */
package com.alterel.ex.wxrec.databinding;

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

import com.alterel.ex.wxrec.R;

public abstract class VRecoveredBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final TextView txtStorageDir;

  /**
   * Parameters follow the alphabetical order of the field names, so the subclass must pass each
   * view in exactly that order.
   */
  protected VRecoveredBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, FrameLayout layout, RecyclerView rcyList, TextView txtStorageDir) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layout = layout;
    this.rcyList = rcyList;
    this.txtStorageDir = txtStorageDir;
  }

  @NonNull
  public static VRecoveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VRecoveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VRecoveredBinding>inflateInternal(inflater, R.layout.v_recovered, root, attachToRoot, component);
  }

  @NonNull
  public static VRecoveredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VRecoveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the root view.
    return ViewDataBinding.<VRecoveredBinding>inflateInternal(inflater, R.layout.v_recovered, null, false, component);
  }

  public static VRecoveredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VRecoveredBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated v_recovered layout, and the cast assumes the helper
    // returns a binding of this type.
    return (VRecoveredBinding)bind(component, view, R.layout.v_recovered);
  }
}
