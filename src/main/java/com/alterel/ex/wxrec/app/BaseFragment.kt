/*
 * Fragment version of the base activity. It gives a lazily built image loader, one loading dialog
 * that is created on the first showLoading and then reused, and toasts. All of these use the
 * fragment's current context.
 */
package com.alterel.ex.wxrec.app

import androidx.databinding.ViewDataBinding

import com.alterel.ex.wxrec.net.ImageLoader
import com.hy.frame.mvvm.base.BaseViewModel
import com.hy.frame.ui.LoadingDialog
import com.hy.frame.util.ToastUtil

/**
 * Fragment基础类
 */
abstract class BaseFragment<DB: ViewDataBinding, VM: BaseViewModel>: com.hy.frame.mvvm.base.BaseFragment<DB, VM>() {

    protected val imgLoader by lazy { ImageLoader(this) }

    private var loadingDialog: LoadingDialog? = null

    override fun showLoading(msg: String) {
        if (loadingDialog == null) {
            // Built once with the context the fragment has at that moment, then kept for later
            // calls.
            loadingDialog = LoadingDialog(context)
        }
        loadingDialog?.show(msg)
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun showToast(msg: String) {
        ToastUtil.show(context, msg)
    }

}
