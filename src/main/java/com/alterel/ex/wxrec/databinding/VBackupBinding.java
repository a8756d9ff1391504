package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import android.widget.Button;
import com.hy.frame.widget.AutoLinearLayout;

/**
 * Typed view holder for layout v_backup.
 */
public abstract class VBackupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AutoLinearLayout container;

  protected VBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit,
      AutoLinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.container = container;
  }

  @NonNull
  public static VBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VBackupBinding>inflateInternal(inflater, R.layout.v_backup, null, false, component);
  }

  @NonNull
  public static VBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VBackupBinding>inflateInternal(inflater, R.layout.v_backup, root, attachToRoot, component);
  }

  @NonNull
  public static VBackupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupBinding bind(@NonNull View view, @Nullable Object component) {
    return (VBackupBinding)bind(component, view, R.layout.v_backup);
  }
}
