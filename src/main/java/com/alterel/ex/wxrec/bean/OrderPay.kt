package com.alterel.ex.wxrec.bean

/**
 * 请求支付
 */
class OrderPay {
    /**
     * Response payload of makeOrder; any field absent from the response stays null.
     */
    var orderId: String? = null//支付id
    var appPayInfo: String? = null//支付信息
    var orderCode: String? = null//支付单号
}
