/*
 * A dialog on BaseDialog whose window setup passes 1F, 0F and Gravity.BOTTOM to windowDeploy; its
 * click, data and view hooks do nothing.
 */
package com.alterel.widget

import android.content.Context
import android.view.Gravity
import android.view.View

import com.hy.frame.base.BaseDialog

class OptionDialog(context: Context): BaseDialog(context) {

    override fun onViewClick(v: View) {

    }

    override fun initData() {
    }

    override fun initWindow() {
        windowDeploy(1F, 0F, Gravity.BOTTOM)
    }

    override fun initView() {
    }
}
