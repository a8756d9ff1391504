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
     * Joins the base URL with a relative path such as the AGREEMENT constants. The base URL is the
     * backend's, set by the system property wxrec.backend as for NetClient, with the fixed one as
     * its default.
     */
    fun getAbsoluteAPI(api: String): String {
        return PathUtil.concatURL(System.getProperty("wxrec.backend", "https://api.app.example/"), api)
    }
}
