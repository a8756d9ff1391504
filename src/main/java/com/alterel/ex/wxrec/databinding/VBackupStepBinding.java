package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import android.widget.Button;
import androidx.viewpager2.widget.ViewPager2;
import com.hy.frame.widget.AutoLinearLayout;
import com.hy.frame.widget.QTextView;

/**
 * Typed view holder for layout v_backup_step.
 */
public abstract class VBackupStepBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBackup;

  @NonNull
  public final Button btnWatch;

  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final QTextView txtQuestion;

  @NonNull
  public final QTextView txtStep;

  @NonNull
  public final ViewPager2 vPager;

  protected VBackupStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBackup,
      Button btnWatch,
      AutoLinearLayout container,
      QTextView txtQuestion,
      QTextView txtStep,
      ViewPager2 vPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackup = btnBackup;
    this.btnWatch = btnWatch;
    this.container = container;
    this.txtQuestion = txtQuestion;
    this.txtStep = txtStep;
    this.vPager = vPager;
  }

  @NonNull
  public static VBackupStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VBackupStepBinding>inflateInternal(inflater, R.layout.v_backup_step, null, false, component);
  }

  @NonNull
  public static VBackupStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VBackupStepBinding>inflateInternal(inflater, R.layout.v_backup_step, root, attachToRoot, component);
  }

  @NonNull
  public static VBackupStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VBackupStepBinding bind(@NonNull View view, @Nullable Object component) {
    return (VBackupStepBinding)bind(component, view, R.layout.v_backup_step);
  }
}
