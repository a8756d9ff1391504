package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.hy.frame.widget.AutoLinearLayout;

/**
 * Typed view holder for layout v_backup_list.
 */
public abstract class VBackupListBinding extends ViewDataBinding {
  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RecyclerView rcyList;

  protected VBackupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoLinearLayout container,
      FrameLayout layout,
      RecyclerView rcyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layout = layout;
    this.rcyList = rcyList;
  }

  @NonNull
  public static VBackupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VBackupListBinding>inflateInternal(inflater, R.layout.v_backup_list, null, false, component);
  }

  @NonNull
  public static VBackupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VBackupListBinding>inflateInternal(inflater, R.layout.v_backup_list, root, attachToRoot, component);
  }

  @NonNull
  public static VBackupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupListBinding bind(@NonNull View view, @Nullable Object component) {
    return (VBackupListBinding)bind(component, view, R.layout.v_backup_list);
  }
}
