/*
 * Gives typed access to the views of the v_service_center layout: a submit button, the root frame,
 * three row layouts and three numbered sets of title, way and description texts. It also holds a
 * ServiceCenterViewModel as the layout variable. VServiceCenterBindingImpl implements setModel,
 * which stores the model in mModel and schedules a rebind, while getModel only reads that field
 * back. The overloads without a component forward to their component-taking twins with
 * DataBindingUtil's default component, which pass R.layout.v_service_center to ViewDataBinding's
 * helpers.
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
import com.alterel.ex.wxrec.vm.ServiceCenterViewModel;
import com.hy.frame.widget.AutoFrameLayout;
import com.hy.frame.widget.AutoRelativeLayout;
import com.hy.frame.widget.QTextView;

public abstract class VServiceCenterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AutoFrameLayout container;

  /**
   * layContact1 to layContact3 are the views that VServiceCenterBindingImpl gives the model's
   * click listener, together with btnSubmit.
   */
  @NonNull
  public final AutoRelativeLayout layContact1;

  @NonNull
  public final AutoRelativeLayout layContact2;

  @NonNull
  public final AutoRelativeLayout layContact3;

  @NonNull
  public final TextView txtContactDesc1;

  @NonNull
  public final TextView txtContactDesc2;

  @NonNull
  public final TextView txtContactDesc3;

  @NonNull
  public final QTextView txtContactTitle1;

  @NonNull
  public final QTextView txtContactTitle2;

  @NonNull
  public final QTextView txtContactTitle3;

  @NonNull
  public final TextView txtContactWay1;

  @NonNull
  public final TextView txtContactWay2;

  @NonNull
  public final TextView txtContactWay3;

  /**
   * Set through setModel, which also marks the binding dirty. Assigning the field directly would
   * leave the listeners unchanged until some other rebind.
   */
  @Bindable
  protected ServiceCenterViewModel mModel;

  /**
   * The views arrive in alphabetical order of field name, so the subclass must pass them in
   * exactly that order.
   */
  protected VServiceCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, AutoFrameLayout container, AutoRelativeLayout layContact1,
      AutoRelativeLayout layContact2, AutoRelativeLayout layContact3, TextView txtContactDesc1,
      TextView txtContactDesc2, TextView txtContactDesc3, QTextView txtContactTitle1,
      QTextView txtContactTitle2, QTextView txtContactTitle3, TextView txtContactWay1,
      TextView txtContactWay2, TextView txtContactWay3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.container = container;
    this.layContact1 = layContact1;
    this.layContact2 = layContact2;
    this.layContact3 = layContact3;
    this.txtContactDesc1 = txtContactDesc1;
    this.txtContactDesc2 = txtContactDesc2;
    this.txtContactDesc3 = txtContactDesc3;
    this.txtContactTitle1 = txtContactTitle1;
    this.txtContactTitle2 = txtContactTitle2;
    this.txtContactTitle3 = txtContactTitle3;
    this.txtContactWay1 = txtContactWay1;
    this.txtContactWay2 = txtContactWay2;
    this.txtContactWay3 = txtContactWay3;
  }

  public abstract void setModel(@Nullable ServiceCenterViewModel model);

  @Nullable
  public ServiceCenterViewModel getModel() {
    // Null until setModel has been called.
    return mModel;
  }

  @NonNull
  public static VServiceCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VServiceCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VServiceCenterBinding>inflateInternal(inflater, R.layout.v_service_center, root, attachToRoot, component);
  }

  @NonNull
  public static VServiceCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VServiceCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the root view.
    return ViewDataBinding.<VServiceCenterBinding>inflateInternal(inflater, R.layout.v_service_center, null, false, component);
  }

  public static VServiceCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VServiceCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated v_service_center layout for the cast to hold.
    return (VServiceCenterBinding)bind(component, view, R.layout.v_service_center);
  }
}
