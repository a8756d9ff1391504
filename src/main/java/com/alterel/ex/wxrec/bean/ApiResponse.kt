/*
 * Response envelope that maps code, msg and data onto the framework's BaseResponse; success means
 * code 200.
 */
package com.alterel.ex.wxrec.bean

import com.hy.frame.mvvm.net.BaseResponse

data class ApiResponse<T>(
    var code: Int,
    var msg: String?,
    var data: T?) : BaseResponse<T?>() {

    var count: String? = null

    var timestamp: String? = null

    override fun isSuccess(): Boolean = getResponseCode()==200

    override fun getResponseCode(): Int = code

    override fun getResponseData(): T? = data

    override fun getResponseMsg(): String? = msg

    /**
     * A null or blank count gives 0. Otherwise toInt() throws NumberFormatException on text that
     * is not numeric, such as "12a".
     */
    fun getDataCount(): Int {
        return if (count.isNullOrBlank()) 0 else {
            count!!.toInt()
        }
    }
}
