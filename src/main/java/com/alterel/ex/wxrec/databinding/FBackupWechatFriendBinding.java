/*
 * Typed handle to the f_backup_wechat_friend layout: a search box, a clear icon, the root layout
 * and a RecyclerView list. Static inflate methods create the views and the binding together, and
 * bind wraps views that are already inflated. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 */
package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoRelativeLayout;
import com.hy.frame.widget.QEditText;

public abstract class FBackupWechatFriendBinding extends ViewDataBinding {

	/**
	 * Each view reference is fixed once at construction, with the concrete subclass picking it out
	 * of the inflated hierarchy.
	 */
	public final QEditText editSearch;
	public final AppCompatImageView imgClear;
	public final AutoRelativeLayout layout;
	public final RecyclerView rcyList;

	protected FBackupWechatFriendBinding(Object _bindingComponent, View _root,
			int _localFieldCount, QEditText editSearch,
			AppCompatImageView imgClear, AutoRelativeLayout layout,
			RecyclerView rcyList) {
		super(_bindingComponent, _root, _localFieldCount);
		this.editSearch = editSearch;
		this.imgClear = imgClear;
		this.layout = layout;
		this.rcyList = rcyList;
	}

	/**
	 * root supplies layout parameters; when attachToRoot is true, the inflated view is also added
	 * to root.
	 */
	public static FBackupWechatFriendBinding inflate(
			LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FBackupWechatFriendBinding inflate(
			LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
			Object component) {
		return ViewDataBinding
				.<FBackupWechatFriendBinding> inflateInternal(inflater,
						R.layout.f_backup_wechat_friend, root, attachToRoot,
						component);
	}

	public static FBackupWechatFriendBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FBackupWechatFriendBinding inflate(LayoutInflater inflater,
			Object component) {
		// Passes a null parent and attachToRoot false, so the caller must add binding.getRoot() to
		// a container itself.
		return ViewDataBinding
				.<FBackupWechatFriendBinding> inflateInternal(inflater,
						R.layout.f_backup_wechat_friend, null, false, component);
	}

	public static FBackupWechatFriendBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FBackupWechatFriendBinding bind(View view, Object component) {
		// The cast holds because the layout id selects this binding type; view is expected to be
		// the root of an inflated f_backup_wechat_friend layout.
		return (FBackupWechatFriendBinding) bind(component, view,
				R.layout.f_backup_wechat_friend);
	}
}
