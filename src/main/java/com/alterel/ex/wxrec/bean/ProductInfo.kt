package com.alterel.ex.wxrec.bean

/**
 * 可升级商品
 */
class ProductInfo {
    var code: String? = null
    var price: String? = null
    var linePrice: String? = null
}
