/*
 * Base activity on top of the framework's MVVM activity, adding bar styling, a lazily built image
 * loader, one reused loading dialog and toasts. initLayout runs the parent layout setup first and
 * then initStatusBar. initStatusBar picks one of three ImmersionBar setups from the overridable
 * hooks isFullscreen, isTranslucentStatus and the two color getters. Subclasses change how the
 * bars look by overriding those hooks rather than initStatusBar itself.
 */
package com.alterel.ex.wxrec.app

import androidx.annotation.ColorRes
import androidx.databinding.ViewDataBinding

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.net.ImageLoader
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hy.frame.mvvm.base.BaseViewModel
import com.hy.frame.ui.LoadingDialog
import com.hy.frame.util.ToastUtil

/**
 * Activity基础类
 */
abstract class BaseActivity<DB : ViewDataBinding, VM : BaseViewModel> : com.hy.frame.mvvm.base.BaseActivity<DB, VM>() {

    /**
     * Built only on first access, so an activity that never loads images never creates one.
     */
    protected val imgLoader by lazy { ImageLoader(this) }

    private var loadingDialog: LoadingDialog? = null

    override fun initLayout() {
        super.initLayout()

        // Bar styling runs only after the parent has finished its layout setup.
        initStatusBar()
    }

    //UI界面特殊设置
    open fun initStatusBar() {
        // Fullscreen is checked before translucency: both bars become transparent and are hidden.
        // In every branch the status bar font is dark only when the status bar color resource is
        // exactly R.color.white, so the default colorPrimary keeps a light font.
        if (isFullscreen()) {
            ImmersionBar.with(this)
                .transparentBar()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .statusBarDarkFont(getStatusBarColor() == R.color.white)
                .init()
        } else {
            if (isTranslucentStatus()) {
                ImmersionBar.with(this)
                    .transparentStatusBar()
                    .navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarColor() == R.color.white)
                    .init()
            } else {
                // With a solid status bar color, fitsSystemWindows(true) stops content from
                // drawing under the bars.
                ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarColor() == R.color.white)
                    .fitsSystemWindows(true)
                    .init()
            }
        }
    }

    /**
     * 判断是否需要全屏
     */
    open fun isFullscreen(): Boolean {
        return false
    }

    /**
     * 判断是否需要沉浸式
     */
    override fun isTranslucentStatus(): Boolean {
        // Returns true by default, so the transparent-status-bar branch is the normal path unless
        // a subclass overrides it.
        return true
    }

    /**
     * 获取状态栏颜色
     */
    @ColorRes
    open fun getStatusBarColor(): Int {
        return R.color.colorPrimary
    }

    /**
     * 获取导航栏颜色
     */
    @ColorRes
    open fun getNavigationBarColor(): Int {
        return R.color.white
    }

    /**
     * The dialog is created on the first call and kept; later calls only show it again with the
     * new message.
     */
    override fun showLoading(msg: String) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show(msg)
    }

    override fun dismissLoading() {
        // Does nothing if showLoading has never been called.
        loadingDialog?.dismiss()
    }

    override fun showToast(msg: String) {
        ToastUtil.show(this, msg)
    }

}
