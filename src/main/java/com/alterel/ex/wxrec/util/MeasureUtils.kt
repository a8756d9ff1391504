package com.alterel.ex.wxrec.util

import android.view.View

object MeasureUtils {
    /**
     * 测量尺寸：EXACTLY 取给定值，AT_MOST 取默认值与给定值中较小者，否则取默认值
     */
    fun measureView(measureSpec: Int, defaultSize: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        return when (mode) {
            View.MeasureSpec.EXACTLY -> size
            View.MeasureSpec.AT_MOST -> Math.min(defaultSize, size)
            else -> defaultSize
        }
    }
}
