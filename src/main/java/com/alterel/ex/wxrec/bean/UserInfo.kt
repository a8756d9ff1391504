/*
 * Holds the caller's membership level and the goods that can upgrade it, as returned by the user
 * query. The level is matched against the L1 and L2 constants to get the label and VIP flags, and
 * the upgrade list is searched by product code for the two offers.
 */
package com.alterel.ex.wxrec.bean

import android.text.TextUtils

/**
 * 身份信息
 */
class UserInfo {

    companion object {
        const val L0 = "L0"
        const val L1 = "L1"
        const val L2 = "L2"
    }
    var userId: String? = null
    var level: String? = null

    //可升级商品列表
    var upgradeGoodsList: List<ProductInfo>? = null

    val levelStr: String
        get() {
            return when (level) {
                L1 -> "VIP1用户"
                L2 -> "VIP2用户"
                else -> "普通用户"
            }
        }

    val isVip: Boolean
        get() = isVip1 || isVip2

    val isVip1: Boolean
        get() = TextUtils.equals(L1, level)

    val isVip2: Boolean
        get() = TextUtils.equals(L2, level)

    /**
     * 是否有商品
     */
    fun hasProduct(): Boolean {
        // A null list and an empty list both give false.
        return upgradeGoodsList?.let {
             it.size > 0
        } ?: false
    }

    /**
     * 获取VIP1商品
     */
    val product1: ProductInfo?
            get() {
                // Returns the first item in list order matching either code, so when both are
                // present the earlier one wins.
                upgradeGoodsList?.forEach {
                    if (TextUtils.equals("L022", it.code)
                        || TextUtils.equals("L122", it.code)
                    ) {
                        return it
                    }
                }
                return null
            }

    /**
     * 获取VIP2商品
     */
    val product2: ProductInfo?
        get() {
            upgradeGoodsList?.forEach {
                if (TextUtils.equals("L021", it.code)) {
                    return it
                }
            }
            return null
        }
}
