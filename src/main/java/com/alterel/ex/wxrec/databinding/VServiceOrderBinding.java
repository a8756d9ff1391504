/*
 * Gives typed access to the twenty views of the v_service_order layout and holds a
 * ServiceOrderViewModel as its layout variable. The views include two numbered sets of product
 * texts, notice and product lists, an agreement image and text, a CountdownView and a submit
 * button. setModel is abstract and left to the concrete subclass, while getModel only reads
 * mModel. The overloads without a component forward to their component-taking twins with
 * DataBindingUtil's default component, which pass R.layout.v_service_order to ViewDataBinding's
 * helpers.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import com.alterel.ex.wxrec.vm.ServiceOrderViewModel;
import com.alterel.widget.CountdownView;
import com.alterel.widget.NoTouchRecyclerView;
import com.alterel.widget.NoticeView;
import com.hy.frame.widget.AutoLinearLayout;
import com.hy.frame.widget.AutoRelativeLayout;
import com.hy.frame.widget.QTextView;

public abstract class VServiceOrderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AutoRelativeLayout container;

  @NonNull
  public final ImageView imgAgreement;

  /**
   * Fields ending in 1 and 2 form two parallel sets of product views and texts, and only set 1 has
   * an Artificial text.
   */
  @NonNull
  public final AutoRelativeLayout layItem1;

  @NonNull
  public final AutoRelativeLayout layItem2;

  @NonNull
  public final AutoLinearLayout layNotice;

  @NonNull
  public final AutoLinearLayout layProduct;

  @NonNull
  public final NoticeView rcyNotice;

  @NonNull
  public final NoTouchRecyclerView rcyProduct;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final QTextView txtProductArtificial1;

  @NonNull
  public final QTextView txtProductDue1;

  @NonNull
  public final QTextView txtProductDue2;

  @NonNull
  public final TextView txtProductOriginalPrice1;

  @NonNull
  public final TextView txtProductOriginalPrice2;

  @NonNull
  public final TextView txtProductPrice1;

  @NonNull
  public final TextView txtProductPrice2;

  @NonNull
  public final TextView txtProductUnit1;

  @NonNull
  public final TextView txtProductUnit2;

  @NonNull
  public final CountdownView vTimer;

  /**
   * Written by the subclass's setModel, so it reads as null before that call.
   */
  @Bindable
  protected ServiceOrderViewModel mModel;

  /**
   * Twenty views arrive in alphabetical order of field name and each is stored as given, so the
   * subclass must pass them in exactly this order.
   */
  protected VServiceOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, AutoRelativeLayout container, ImageView imgAgreement,
      AutoRelativeLayout layItem1, AutoRelativeLayout layItem2, AutoLinearLayout layNotice,
      AutoLinearLayout layProduct, NoticeView rcyNotice, NoTouchRecyclerView rcyProduct,
      TextView txtAgreement, QTextView txtProductArtificial1, QTextView txtProductDue1,
      QTextView txtProductDue2, TextView txtProductOriginalPrice1,
      TextView txtProductOriginalPrice2, TextView txtProductPrice1, TextView txtProductPrice2,
      TextView txtProductUnit1, TextView txtProductUnit2, CountdownView vTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.container = container;
    this.imgAgreement = imgAgreement;
    this.layItem1 = layItem1;
    this.layItem2 = layItem2;
    this.layNotice = layNotice;
    this.layProduct = layProduct;
    this.rcyNotice = rcyNotice;
    this.rcyProduct = rcyProduct;
    this.txtAgreement = txtAgreement;
    this.txtProductArtificial1 = txtProductArtificial1;
    this.txtProductDue1 = txtProductDue1;
    this.txtProductDue2 = txtProductDue2;
    this.txtProductOriginalPrice1 = txtProductOriginalPrice1;
    this.txtProductOriginalPrice2 = txtProductOriginalPrice2;
    this.txtProductPrice1 = txtProductPrice1;
    this.txtProductPrice2 = txtProductPrice2;
    this.txtProductUnit1 = txtProductUnit1;
    this.txtProductUnit2 = txtProductUnit2;
    this.vTimer = vTimer;
  }

  /**
   * Callers outside the package go through this method, because mModel is protected.
   */
  public abstract void setModel(@Nullable ServiceOrderViewModel model);

  @Nullable
  public ServiceOrderViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static VServiceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VServiceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root. When it is false, root only
    // supplies layout parameters and may be null.
    return ViewDataBinding.<VServiceOrderBinding>inflateInternal(inflater, R.layout.v_service_order, root, attachToRoot, component);
  }

  @NonNull
  public static VServiceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VServiceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the root view.
    return ViewDataBinding.<VServiceOrderBinding>inflateInternal(inflater, R.layout.v_service_order, null, false, component);
  }

  public static VServiceOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VServiceOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated v_service_order layout, and the cast assumes the
    // helper returns a binding of this type.
    return (VServiceOrderBinding)bind(component, view, R.layout.v_service_order);
  }
}
