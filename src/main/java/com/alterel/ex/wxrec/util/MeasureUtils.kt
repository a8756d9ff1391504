package com.alterel.ex.wxrec.util

import android.view.View

object MeasureUtils {
    /**
     * 测量尺寸：EXACTLY 取给定值，AT_MOST 取默认值与给定值中较小者，否则取默认值
     */
    fun measureView(measureSpec: Int, defaultSize: Int): Int = View.resolveSize(defaultSize, measureSpec)
}
