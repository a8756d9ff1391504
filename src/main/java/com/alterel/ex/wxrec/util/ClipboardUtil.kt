/*
 * Places text on the system clipboard as a plain-text clip and reports the outcome through the
 * optional callbacks, so a caller that passes no callbacks gets no feedback.
 */
package com.alterel.ex.wxrec.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** 类描述: 剪切板工具类 */
object ClipboardUtil {
    /**
     * 复制到剪切板
     *
     * @param data     复制的信息
     * @param onSuccess 成功回调
     * @param onError  失败回调
     */
    fun copy(cxt: Context, data: String?, onSuccess: (() -> Unit)? = null, onError: ((msg: String) -> Unit)? = null) {
        // Blank or null text is refused with an error before the clipboard service is looked up.
        if (data.isNullOrBlank()) {
            onError?.invoke("复制失败")
            return
        }
        val clipboardManager = cxt.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboardManager == null) {
            onError?.invoke("获取剪切板权限出错")
            return
        }
        try {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("WxRec_Copy", data))
            onSuccess?.invoke()
        } catch (ex: Exception) {
            onError?.invoke("复制失败")
        }
    }
}
