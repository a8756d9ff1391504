/*
 * Declares the views of the settings layout v_setting as public fields, together with a bindable
 * SettingViewModel, and provides the static entry points that inflate or bind that layout. Each
 * overload without a component delegates to one that takes the default DataBindingComponent. Both
 * the inflate path and the bind path end in ViewDataBinding with R.layout.v_setting, which creates
 * the concrete binding. setModel is left to the subclass, which also owns the rebind logic.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import com.alterel.ex.wxrec.vm.SettingViewModel;
import com.hy.frame.widget.AutoRelativeLayout;
import com.hy.frame.widget.QRoundImage;
import com.hy.frame.widget.QTextView;

public abstract class VSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDeviceCopy;

  @NonNull
  public final AutoRelativeLayout container;

  @NonNull
  public final QRoundImage imgHead;

  @NonNull
  public final QTextView txtMenuAbout;

  @NonNull
  public final QTextView txtMenuComplain;

  @NonNull
  public final TextView txtMenuDevice;

  @NonNull
  public final QTextView txtMenuFeedback;

  @NonNull
  public final QTextView txtMenuHelp;

  @NonNull
  public final TextView txtName;

  /**
   * Holds the model from the last setModel call and is read back by getModel; it stays null until
   * a model is set.
   */
  @Bindable
  protected SettingViewModel mModel;

  protected VSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDeviceCopy, AutoRelativeLayout container, QRoundImage imgHead,
      QTextView txtMenuAbout, QTextView txtMenuComplain, TextView txtMenuDevice,
      QTextView txtMenuFeedback, QTextView txtMenuHelp, TextView txtName) {
    // _localFieldCount is the number of observable fields the subclass watches, and it sizes the
    // base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeviceCopy = btnDeviceCopy;
    this.container = container;
    this.imgHead = imgHead;
    this.txtMenuAbout = txtMenuAbout;
    this.txtMenuComplain = txtMenuComplain;
    this.txtMenuDevice = txtMenuDevice;
    this.txtMenuFeedback = txtMenuFeedback;
    this.txtMenuHelp = txtMenuHelp;
    this.txtName = txtName;
  }

  public abstract void setModel(@Nullable SettingViewModel model);

  @Nullable
  public SettingViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static VSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VSettingBinding>inflateInternal(inflater, R.layout.v_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VSettingBinding>inflateInternal(inflater, R.layout.v_setting, null, false, component);
  }

  @Nullable
  public static VSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static VSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from v_setting; the layout id lets the library choose the
    // matching implementation.
    return (VSettingBinding)bind(component, view, R.layout.v_setting);
  }
}
