/*
 * Typed view holder for the v_feedback layout, exposing thirteen final views (three buttons, an
 * EditText, two RecyclerViews, a SmartRefreshLayout and several containers) plus a bindable
 * FeedbackViewModel. The static inflate and bind factories resolve R.layout.v_feedback through
 * ViewDataBinding, and the overloads without a component use DataBindingUtil's default one.
 * setModel is left to a subclass, while getModel reads the protected mModel field.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.alterel.ex.wxrec.vm.FeedbackViewModel;
import com.alterel.widget.ProgressTextView;
import com.hy.frame.widget.AutoLinearLayout;
import com.hy.frame.widget.AutoRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class VFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgainFeedback;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final FrameLayout layBox1;

  @NonNull
  public final AutoRelativeLayout layBox2;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RecyclerView rcyAlbum;

  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final ProgressTextView txtContentSize;

  @NonNull
  public final TextView txtScreenshotTitle;

  @Bindable
  protected FeedbackViewModel mModel;

  /**
   * Only subclasses call this. The views are stored unchanged in parameter order, mModel is left
   * untouched, and _localFieldCount goes to ViewDataBinding.
   */
  protected VFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAgainFeedback, Button btnCancel, Button btnSubmit, AutoLinearLayout container,
      EditText editContent, FrameLayout layBox1, AutoRelativeLayout layBox2, FrameLayout layout,
      RecyclerView rcyAlbum, RecyclerView rcyList, SmartRefreshLayout refresh,
      ProgressTextView txtContentSize, TextView txtScreenshotTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgainFeedback = btnAgainFeedback;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.container = container;
    this.editContent = editContent;
    this.layBox1 = layBox1;
    this.layBox2 = layBox2;
    this.layout = layout;
    this.rcyAlbum = rcyAlbum;
    this.rcyList = rcyList;
    this.refresh = refresh;
    this.txtContentSize = txtContentSize;
    this.txtScreenshotTitle = txtScreenshotTitle;
  }

  /**
   * Sets the variable.
   * @param model the model
   */
  public abstract void setModel(@Nullable FeedbackViewModel model);

  /**
   * Gets the model.
   * @return the model
   */
  @Nullable
  public FeedbackViewModel getModel() {
    // Returns the field as is, with no default, so callers must handle null before any model has
    // been stored.
    return mModel;
  }

  @NonNull
  public static VFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached tree, which the caller must add to a
    // parent.
    return ViewDataBinding.<VFeedbackBinding>inflateInternal(inflater, R.layout.v_feedback, null, false, component);
  }

  @NonNull
  public static VFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree joins root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VFeedbackBinding>inflateInternal(inflater, R.layout.v_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static VFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from v_feedback.
    return (VFeedbackBinding)bind(component, view, R.layout.v_feedback);
  }
}
