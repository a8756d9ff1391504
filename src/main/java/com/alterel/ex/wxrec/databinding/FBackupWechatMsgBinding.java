/*
 * Typed handle to the f_backup_wechat_msg layout, holding its root FrameLayout and a RecyclerView
 * list. inflate creates the views and the binding together, and bind wraps views that are already
 * inflated. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones that take it.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;

public abstract class FBackupWechatMsgBinding extends ViewDataBinding {

	public final FrameLayout layout;
	public final RecyclerView rcyList;

	protected FBackupWechatMsgBinding(Object _bindingComponent, View _root,
			int _localFieldCount, FrameLayout layout, RecyclerView rcyList) {
		super(_bindingComponent, _root, _localFieldCount);
		this.layout = layout;
		this.rcyList = rcyList;
	}

	/**
	 * With attachToRoot true the inflated view is added to root; otherwise root only supplies
	 * layout parameters.
	 */
	public static FBackupWechatMsgBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FBackupWechatMsgBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, Object component) {
		return ViewDataBinding
				.<FBackupWechatMsgBinding> inflateInternal(inflater,
						R.layout.f_backup_wechat_msg, root, attachToRoot,
						component);
	}

	public static FBackupWechatMsgBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FBackupWechatMsgBinding inflate(LayoutInflater inflater,
			Object component) {
		// A null parent and attachToRoot false leave the caller to add binding.getRoot() to a
		// container.
		return ViewDataBinding
				.<FBackupWechatMsgBinding> inflateInternal(inflater,
						R.layout.f_backup_wechat_msg, null, false, component);
	}

	public static FBackupWechatMsgBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FBackupWechatMsgBinding bind(View view, Object component) {
		// The cast relies on R.layout.f_backup_wechat_msg choosing this binding type for view.
		return (FBackupWechatMsgBinding) bind(component, view,
				R.layout.f_backup_wechat_msg);
	}
}
