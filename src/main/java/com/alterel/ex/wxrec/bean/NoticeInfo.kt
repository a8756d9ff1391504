package com.alterel.ex.wxrec.bean

/**
 * 公告
 */
class NoticeInfo {
    var title: String? = null
    var time: String? = null
}
