/*
 * Shows a centered, cancelable dialog of image-source choices and passes the id of the clicked
 * choice to the callback, while the close icon only dismisses.
 */
package com.alterel.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import com.alterel.ex.wxrec.R
import com.hy.frame.base.BaseDialog

/**
 * 操作图片
 */
class ActionImageDialog(cxt: Context, private val callback: (Int) -> Unit) : BaseDialog(cxt) {
    override fun initWindow() {
        windowDeploy(0f, 0f, Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun initView() {
        setOnClickListener(R.id.txt_wechat)
        setOnClickListener(R.id.txt_qq)
        setOnClickListener(R.id.txt_camera)
        setOnClickListener(R.id.txt_images)
        setOnClickListener(R.id.img_close)
    }

    override fun initData() {
    }

    override fun onViewClick(v: View) {
        if (v.id == R.id.img_close) {
            dismiss()
            return
        }
        // Dismissal comes first, so the callback runs with the dialog already closing.
        dismiss()
        callback(v.id)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_action_image
    }
}
