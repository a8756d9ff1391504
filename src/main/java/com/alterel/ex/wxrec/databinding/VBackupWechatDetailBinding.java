/*
 * Typed view holder for the v_backup_wechat_detail layout, exposing a button, the root container,
 * a QRoundImage and two QTextViews as final fields. The factories without a component argument
 * supply DataBindingUtil's default component and forward to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.v_backup_wechat_detail, so every path
 * yields an instance whose fields point into that tree.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoLinearLayout;
import com.hy.frame.widget.QRoundImage;
import com.hy.frame.widget.QTextView;

public abstract class VBackupWechatDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChat;

  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final QRoundImage imgThumb;

  @NonNull
  public final QTextView txtDesc;

  @NonNull
  public final QTextView txtTitle;

  /**
   * Only subclasses call this. Each view argument is stored unchanged in its final field, and
   * _localFieldCount is passed up to ViewDataBinding.
   */
  protected VBackupWechatDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChat, AutoLinearLayout container, QRoundImage imgThumb, QTextView txtDesc,
      QTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChat = btnChat;
    this.container = container;
    this.imgThumb = imgThumb;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static VBackupWechatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupWechatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached tree, so the caller adds getRoot() to
    // a parent itself.
    return ViewDataBinding.<VBackupWechatDetailBinding>inflateInternal(inflater, R.layout.v_backup_wechat_detail, null, false, component);
  }

  @NonNull
  public static VBackupWechatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupWechatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VBackupWechatDetailBinding>inflateInternal(inflater, R.layout.v_backup_wechat_detail, root, attachToRoot, component);
  }

  @NonNull
  public static VBackupWechatDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupWechatDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if view is the root of a tree inflated from v_backup_wechat_detail.
    return (VBackupWechatDetailBinding)bind(component, view, R.layout.v_backup_wechat_detail);
  }
}
