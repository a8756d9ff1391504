package com.alterel.ex.wxrec.net

import com.alterel.ex.wxrec.util.PathUtil

object API {
    /**
     * 协议地址
     */
    const val AGREEMENT_MEMBER = "protocolPage/memberNotice"//会员服务说明
    const val AGREEMENT_SERVICE = "protocolPage/user"//用户协议
    const val AGREEMENT_PRIVACY = "protocolPage/privacy"//隐私协议

    /**
     * Joins the fixed base URL with a relative path such as the AGREEMENT constants.
     */
    fun getAbsoluteAPI(api: String): String {
        return PathUtil.contactURL("https://api.app.example/", api)
    }
}
