/*
 * Extends the library toolbar. It uses the back-header layout when a left icon is set and forces
 * the toolbar to a computed height after building. The toolbar and status-bar heights are cached
 * in companion fields shared by every instance, with 0 meaning not yet known. On the first build
 * in an Activity, the status-bar height is read after the decor view is laid out. In that case the
 * whole super.build runs later in a posted task, so build returns before the toolbar exists.
 */
package com.alterel.widget

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.util.StatusBarUtil
import com.hy.frame.util.AutoUtil

/**
 * 功能：Toolbar UI
 */
class ToolbarUI(context: Context, leftCallback: Runnable? = null, rightCallback: Runnable? = null)
    : com.hy.frame.ui.ToolbarUI(context, leftCallback, rightCallback) {

    /**
     * These are process-wide, so the first build computes them and every later instance reuses
     * them.
     */
    companion object{
        //标题栏高度
        var HEADER_HEIGHT = 0
        //状态栏高度
        var STATUS_BAR_HEIGHT = 0
    }

    override fun getLayoutId(): Int {
        return if(mLeftIcon != null){
            R.layout.in_header_back
        }else{
            super.getLayoutId()
        }
    }

    /**
     * Reads appToolbarHeight from the theme, uses R.dimen.header_height when the theme does not
     * set it, and recycles the TypedArray.
     */
    private fun getToolbarHeight(): Int {
        val attr = intArrayOf(R.attr.appToolbarHeight)
        val ta = context.theme.obtainStyledAttributes(attr)
        val tbHeight = ta.getDimensionPixelSize(0, resources.getDimensionPixelSize(R.dimen.header_height))
        ta.recycle()
        return tbHeight
    }

    override fun build(act: AppCompatActivity?, container: ViewGroup?, params: ViewGroup.LayoutParams?): com.hy.frame.ui.ToolbarUI {
        // A height of 0 counts as unset, so it is computed again on the next build.
        if(HEADER_HEIGHT == 0){
            HEADER_HEIGHT = AutoUtil.calDesignSizeWithPX(context, getToolbarHeight())
        }
        setToolbarHeight(HEADER_HEIGHT)
        // Only an Activity context can defer; any other context builds at once with whatever
        // height is cached, possibly 0.
        if (STATUS_BAR_HEIGHT == 0 && context is Activity) {
            //状态栏高度在界面布局完成后获取
            (context as Activity).window.decorView.post {
                STATUS_BAR_HEIGHT = StatusBarUtil.getStatusBarHeight((context as Activity))
                setStatusBarHeight(STATUS_BAR_HEIGHT)
                // Building inside the posted task means the toolbar views are created only after
                // this height is known.
                super.build(act, container, params)
                resetHeaderHeight()
            }
            return this
        }
        setStatusBarHeight(STATUS_BAR_HEIGHT)
        super.build(act, container, params)
        resetHeaderHeight()
        return this
    }

    /**重新设置标题高度*/
    private fun resetHeaderHeight() {
        // With a translucent status bar, the height that super.build set is left untouched.
        if (isTranslucentStatus) {
            return
        }
        if (mToolbarHeight > 0 && mToolbar != null) {
            var lp = mToolbar.layoutParams
            if (lp == null)
                // Creates MATCH_PARENT params when the toolbar has none, so the height can still
                // be applied.
                lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mToolbarHeight)
            else
                lp.height = mToolbarHeight
            mToolbar.layoutParams = lp
        }
    }

    /**
     * Returns this for chaining. The back action only works when the context is an Activity.
     */
    fun back(): ToolbarUI {
        setLeftIcon(R.mipmap.ic_back)
        mLeftCallback = Runnable { if (context is Activity) (context as Activity).onBackPressed() }
        return this
    }
}
