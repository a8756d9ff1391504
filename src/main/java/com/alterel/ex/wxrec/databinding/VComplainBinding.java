/*
 * Typed view holder for the v_complain layout, exposing fourteen final views: two buttons, two
 * EditTexts, two RecyclerViews, several containers, text views and a ProgressTextView. The
 * factories without a component argument fill in DataBindingUtil's default component and forward
 * to the deprecated overloads. Those pass R.layout.v_complain to ViewDataBinding.inflateInternal
 * or bind, so each path returns an instance whose fields already point into the tree. Nothing here
 * holds state beyond those view references.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.alterel.widget.ProgressTextView;
import com.hy.frame.widget.AutoFrameLayout;
import com.hy.frame.widget.AutoLinearLayout;

public abstract class VComplainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSubmit;

  /**
   * Unlike the other bindings in this package, the root container is typed as a plain LinearLayout
   * rather than AutoLinearLayout. Its subclass casts slot 0 to that type.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText editContact;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final AutoFrameLayout layBox1;

  @NonNull
  public final AutoLinearLayout layBox2;

  @NonNull
  public final AutoLinearLayout layBox3;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RecyclerView rcyAlbum;

  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final TextView txtComplainTitle;

  @NonNull
  public final ProgressTextView txtContentSize;

  @NonNull
  public final TextView txtScreenshotTitle;

  /**
   * Only subclasses call this. The fourteen views arrive in the same order as the parameters, each
   * is stored unchanged in the field of the same name, and _localFieldCount goes to
   * ViewDataBinding.
   */
  protected VComplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, Button btnSubmit, LinearLayout container, EditText editContact,
      EditText editContent, AutoFrameLayout layBox1, AutoLinearLayout layBox2,
      AutoLinearLayout layBox3, FrameLayout layout, RecyclerView rcyAlbum, RecyclerView rcyList,
      TextView txtComplainTitle, ProgressTextView txtContentSize, TextView txtScreenshotTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.container = container;
    this.editContact = editContact;
    this.editContent = editContent;
    this.layBox1 = layBox1;
    this.layBox2 = layBox2;
    this.layBox3 = layBox3;
    this.layout = layout;
    this.rcyAlbum = rcyAlbum;
    this.rcyList = rcyList;
    this.txtComplainTitle = txtComplainTitle;
    this.txtContentSize = txtContentSize;
    this.txtScreenshotTitle = txtScreenshotTitle;
  }

  @NonNull
  public static VComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<VComplainBinding>inflateInternal(inflater, R.layout.v_complain, null, false, component);
  }

  @NonNull
  public static VComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VComplainBinding>inflateInternal(inflater, R.layout.v_complain, root, attachToRoot, component);
  }

  @NonNull
  public static VComplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VComplainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a tree inflated from v_complain.
    return (VComplainBinding)bind(component, view, R.layout.v_complain);
  }
}
