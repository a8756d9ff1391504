/*
 * Typed handle to the v_action layout: three buttons, a root container, a start image, a frame
 * layout, a progress bar, a RecyclerView and two task text views, plus a bindable ActionViewModel.
 * Static inflate and bind methods create the matching subclass, with the short overloads
 * forwarding DataBindingUtil.getDefaultComponent() to the deprecated ones. The model is written
 * only through the subclass's setModel and read back with getModel.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.alterel.ex.wxrec.vm.ActionViewModel;
import com.hy.frame.widget.AutoLinearLayout;

public abstract class VActionBinding extends ViewDataBinding {

	public final Button btnRecovered;
	public final Button btnRecovery;
	public final Button btnSmash;
	public final AutoLinearLayout container;
	public final AppCompatImageView imgTaskStart;
	public final FrameLayout layout;
	public final ProgressBar pbTaskProgress;
	public final RecyclerView rcyList;
	public final TextView txtTaskHint;
	public final TextView txtTaskState;
	@Bindable
	protected ActionViewModel mModel;

	protected VActionBinding(Object _bindingComponent, View _root,
			int _localFieldCount, Button btnRecovered, Button btnRecovery,
			Button btnSmash, AutoLinearLayout container,
			AppCompatImageView imgTaskStart, FrameLayout layout,
			ProgressBar pbTaskProgress, RecyclerView rcyList,
			TextView txtTaskHint, TextView txtTaskState) {
		super(_bindingComponent, _root, _localFieldCount);
		this.btnRecovered = btnRecovered;
		this.btnRecovery = btnRecovery;
		this.btnSmash = btnSmash;
		this.container = container;
		this.imgTaskStart = imgTaskStart;
		this.layout = layout;
		this.pbTaskProgress = pbTaskProgress;
		this.rcyList = rcyList;
		this.txtTaskHint = txtTaskHint;
		this.txtTaskState = txtTaskState;
	}

	/**
	 * Left to the subclass, which must store the model in mModel for getModel to return it.
	 */
	public abstract void setModel(ActionViewModel model);

	/**
	 * Returns null until a model has been stored.
	 */
	public ActionViewModel getModel() {
		return mModel;
	}

	/**
	 * With attachToRoot true the view joins root; otherwise root only supplies layout parameters.
	 */
	public static VActionBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VActionBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot, Object component) {
		return ViewDataBinding.<VActionBinding> inflateInternal(
				inflater, R.layout.v_action, root, attachToRoot, component);
	}

	public static VActionBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VActionBinding inflate(LayoutInflater inflater,
			Object component) {
		// No parent is given, so the caller must add binding.getRoot() to a container.
		return ViewDataBinding.<VActionBinding> inflateInternal(
				inflater, R.layout.v_action, null, false, component);
	}

	public static VActionBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VActionBinding bind(View view, Object component) {
		// The cast holds because R.layout.v_action selects this binding type; view must be the
		// root of that layout.
		return (VActionBinding) bind(component, view, R.layout.v_action);
	}
}
