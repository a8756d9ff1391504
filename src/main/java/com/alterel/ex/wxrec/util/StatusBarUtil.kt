/*
 * Gives the top inset to reserve, the larger of the notch height and the status bar height; for
 * example, 72 and 80 give 80.
 */
package com.alterel.ex.wxrec.util

import android.app.Activity

import com.gyf.immersionbar.ImmersionBar

object StatusBarUtil {
    /**比较刘海屏和状态栏的高度
     * 取返回大的
     */
    fun getStatusBarHeight(activity: Activity): Int {
        val height = ImmersionBar.getNotchHeight(activity)
        val status = ImmersionBar.getStatusBarHeight(activity)
        return if (status >= height) {
            status
        } else {
            height
        }
    }
}
