/*
 * Typed handle for the main layout (R.layout.v_main), with final references to its toolbar parts,
 * notice area, storage progress views, action list and service text. The subclass passes every
 * view into the constructor once, and the references never change after that. Static inflate and
 * bind overloads forward to ViewDataBinding.inflateInternal or the base bind. They fill in
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.alterel.widget.CircleProgressView;
import com.alterel.widget.NoticeView;
import com.alterel.widget.WaveProgressView;
import com.hy.frame.widget.AutoFrameLayout;
import com.hy.frame.widget.AutoLinearLayout;
import com.hy.frame.widget.AutoRelativeLayout;
import com.hy.frame.widget.QTextView;

public abstract class VMainBinding extends ViewDataBinding {
  @NonNull
  public final AutoFrameLayout baseCToolBar;

  @NonNull
  public final Toolbar baseToolbar;

  @NonNull
  public final AppCompatImageView baseVRight;

  @NonNull
  public final TextView baseVTitle;

  @NonNull
  public final AutoRelativeLayout container;

  @NonNull
  public final CircleProgressView cpvStorageProgress;

  @NonNull
  public final LinearLayout layAction;

  @NonNull
  public final AutoLinearLayout layNotice;

  @NonNull
  public final RecyclerView rcyAction;

  @NonNull
  public final NoticeView rcyNotice;

  @NonNull
  public final QTextView txtService;

  @NonNull
  public final TextView txtStorageHint;

  @NonNull
  public final TextView txtStorageProgress;

  @NonNull
  public final TextView txtStorageSurplus;

  @NonNull
  public final WaveProgressView wpvStorageProgress;

  /**
   * Fifteen views, in the alphabetical order of the field names. Several are plain TextView, so,
   * for example, txtStorageHint, txtStorageProgress and txtStorageSurplus could be passed in the
   * wrong positions without a compile error. The subclass must match each slot to its parameter.
   */
  protected VMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFrameLayout baseCToolBar, Toolbar baseToolbar, AppCompatImageView baseVRight,
      TextView baseVTitle, AutoRelativeLayout container, CircleProgressView cpvStorageProgress,
      LinearLayout layAction, AutoLinearLayout layNotice, RecyclerView rcyAction,
      NoticeView rcyNotice, QTextView txtService, TextView txtStorageHint,
      TextView txtStorageProgress, TextView txtStorageSurplus, WaveProgressView wpvStorageProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseCToolBar = baseCToolBar;
    this.baseToolbar = baseToolbar;
    this.baseVRight = baseVRight;
    this.baseVTitle = baseVTitle;
    this.container = container;
    this.cpvStorageProgress = cpvStorageProgress;
    this.layAction = layAction;
    this.layNotice = layNotice;
    this.rcyAction = rcyAction;
    this.rcyNotice = rcyNotice;
    this.txtService = txtService;
    this.txtStorageHint = txtStorageHint;
    this.txtStorageProgress = txtStorageProgress;
    this.txtStorageSurplus = txtStorageSurplus;
    this.wpvStorageProgress = wpvStorageProgress;
  }

  @NonNull
  public static VMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<VMainBinding>inflateInternal(inflater, R.layout.v_main, root, attachToRoot, component);
  }

  @NonNull
  public static VMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the tree comes back unattached and without parent layout
    // parameters.
    return ViewDataBinding.<VMainBinding>inflateInternal(inflater, R.layout.v_main, null, false, component);
  }

  public static VMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a v_main layout, and the result is cast to this type.
    return (VMainBinding)bind(component, view, R.layout.v_main);
  }
}
