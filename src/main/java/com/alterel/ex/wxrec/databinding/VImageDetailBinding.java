/*
 * Typed handle for the image-detail layout (R.layout.v_image_detail), with final references to its
 * buttons, text views, images and containers, fixed once by the subclass constructor. Static
 * inflate and bind overloads route to ViewDataBinding.inflateInternal or the base bind. When no
 * component is given, they use DataBindingUtil.getDefaultComponent().
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoRelativeLayout;
import com.luck.picture.lib.photoview.PhotoView;

public abstract class VImageDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRecovered;

  @NonNull
  public final Button btnRecovery;

  @NonNull
  public final Button btnSmash;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final PhotoView imgThumb;

  @NonNull
  public final AutoRelativeLayout layout;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDisplay;

  @NonNull
  public final TextView txtSize;

  /**
   * Parameters follow the alphabetical order of the fields, not the layout order. Several share a
   * type, so a subclass must pass each view in the matching position. For example, btnRecovered,
   * btnRecovery and btnSmash are all Button, and swapping two of them would still compile.
   */
  protected VImageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRecovered, Button btnRecovery, Button btnSmash, LinearLayout container,
      ImageView imgLock, PhotoView imgThumb, AutoRelativeLayout layout, TextView txtDate,
      TextView txtDisplay, TextView txtSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecovered = btnRecovered;
    this.btnRecovery = btnRecovery;
    this.btnSmash = btnSmash;
    this.container = container;
    this.imgLock = imgLock;
    this.imgThumb = imgThumb;
    this.layout = layout;
    this.txtDate = txtDate;
    this.txtDisplay = txtDisplay;
    this.txtSize = txtSize;
  }

  @NonNull
  public static VImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<VImageDetailBinding>inflateInternal(inflater, R.layout.v_image_detail, root, attachToRoot, component);
  }

  @NonNull
  public static VImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is returned unattached.
    return ViewDataBinding.<VImageDetailBinding>inflateInternal(inflater, R.layout.v_image_detail, null, false, component);
  }

  public static VImageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VImageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a v_image_detail layout, and the result is cast to this type.
    return (VImageDetailBinding)bind(component, view, R.layout.v_image_detail);
  }
}
