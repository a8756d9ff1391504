/*
 * Typed view holder for the v_backup_wechat_chat layout, exposing its container, an inner frame, a
 * SmartRefreshLayout and a RecyclerView as final fields. The inflate and bind factories without a
 * component argument take DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those pass R.layout.v_backup_wechat_chat to ViewDataBinding's inflateInternal or bind
 * and return the resulting instance.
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
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class VBackupWechatChatBinding extends ViewDataBinding {
  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Only subclasses call this. The views they pass are stored unchanged in the matching final
   * fields, and _localFieldCount goes to ViewDataBinding.
   */
  protected VBackupWechatChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoLinearLayout container, FrameLayout layout, RecyclerView rcyList,
      SmartRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layout = layout;
    this.rcyList = rcyList;
    this.refresh = refresh;
  }

  @NonNull
  public static VBackupWechatChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupWechatChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree, so the caller must attach
    // getRoot() to a parent itself.
    return ViewDataBinding.<VBackupWechatChatBinding>inflateInternal(inflater, R.layout.v_backup_wechat_chat, null, false, component);
  }

  @NonNull
  public static VBackupWechatChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupWechatChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VBackupWechatChatBinding>inflateInternal(inflater, R.layout.v_backup_wechat_chat, root, attachToRoot, component);
  }

  @NonNull
  public static VBackupWechatChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupWechatChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a tree inflated from v_backup_wechat_chat.
    return (VBackupWechatChatBinding)bind(component, view, R.layout.v_backup_wechat_chat);
  }
}
