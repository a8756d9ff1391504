package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoRelativeLayout;

public abstract class VAboutBinding extends ViewDataBinding {

	/**
	 * The six view fields are set once in the constructor, in the order the subclass passes them.
	 */
	public final AutoRelativeLayout container;
	public final ImageView imgLogo;
	public final TextView txtAgreement;
	public final TextView txtAppName;
	public final TextView txtAppVersion;
	public final TextView txtCopyright;

	protected VAboutBinding(Object _bindingComponent, View _root,
			int _localFieldCount, AutoRelativeLayout container,
			ImageView imgLogo, TextView txtAgreement, TextView txtAppName,
			TextView txtAppVersion, TextView txtCopyright) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
		this.imgLogo = imgLogo;
		this.txtAgreement = txtAgreement;
		this.txtAppName = txtAppName;
		this.txtAppVersion = txtAppVersion;
		this.txtCopyright = txtCopyright;
	}

	/**
	 * root supplies layout parameters and, with attachToRoot true, also becomes the inflated
	 * view's parent.
	 */
	public static VAboutBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VAboutBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot, Object component) {
		return ViewDataBinding.<VAboutBinding> inflateInternal(
				inflater, R.layout.v_about, root, attachToRoot, component);
	}

	public static VAboutBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VAboutBinding inflate(LayoutInflater inflater,
			Object component) {
		// Inflates with no parent, so the caller adds binding.getRoot() to a container.
		return ViewDataBinding.<VAboutBinding> inflateInternal(
				inflater, R.layout.v_about, null, false, component);
	}

	public static VAboutBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VAboutBinding bind(View view, Object component) {
		// Works only when view is the root of an inflated v_about layout; the layout id selects
		// this type, so the cast holds.
		return (VAboutBinding) bind(component, view, R.layout.v_about);
	}
}
