/*
 * Holds one payment order's fields as nullable strings from the order query reply; isPaySuccess is
 * true only when currentStatus equals "Success" exactly, so null or different case gives false.
 */
package com.alterel.ex.wxrec.bean

import android.text.TextUtils

class OrderInfo {
    var id: String? = null
    var code: String? = null
    var userId: String? = null
    var machineCode: String? = null
    var vipGoodsCode: String? = null
    var optimize: String? = null
    var amount: String? = null
    var currentStatus: String? = null
    var currentStatusDesc: String? = null
    var channelCode: String? = null
    var settleChannelCode: String? = null
    var applyTime: String? = null
    var successTime: String? = null
    var createdTime: String? = null

    val isPaySuccess: Boolean
        get() = TextUtils.equals("Success", currentStatus)
}
