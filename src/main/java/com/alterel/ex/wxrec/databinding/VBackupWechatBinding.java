/*
 * Typed view holder for the v_backup_wechat layout, exposing the root container, a fragment frame,
 * an inner frame and a bottom navigation view as final fields. The factories without a component
 * argument fill in DataBindingUtil's default component and forward to the deprecated overloads.
 * Every inflate path ends in ViewDataBinding.inflateInternal and every bind path ends in bind,
 * each with R.layout.v_backup_wechat, and the instance they return carries the views already
 * looked up.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import com.alterel.widget.BottomNavigationView;
import com.hy.frame.widget.AutoFrameLayout;
import com.hy.frame.widget.AutoLinearLayout;

public abstract class VBackupWechatBinding extends ViewDataBinding {
  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final FrameLayout layFragment;

  @NonNull
  public final AutoFrameLayout layout;

  @NonNull
  public final BottomNavigationView vNav;

  /**
   * Only subclasses call this. Each view they pass, already found in the tree, is stored unchanged
   * in the final field of the same name, and _localFieldCount goes to ViewDataBinding.
   */
  protected VBackupWechatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoLinearLayout container, FrameLayout layFragment, AutoFrameLayout layout,
      BottomNavigationView vNav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layFragment = layFragment;
    this.layout = layout;
    this.vNav = vNav;
  }

  @NonNull
  public static VBackupWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<VBackupWechatBinding>inflateInternal(inflater, R.layout.v_backup_wechat, null, false, component);
  }

  @NonNull
  public static VBackupWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VBackupWechatBinding>inflateInternal(inflater, R.layout.v_backup_wechat, root, attachToRoot, component);
  }

  @NonNull
  public static VBackupWechatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupWechatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from v_backup_wechat.
    return (VBackupWechatBinding)bind(component, view, R.layout.v_backup_wechat);
  }
}
