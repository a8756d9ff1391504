/*
 * Feedback entry with the user's request and the reply. It derives the replied state, a shortened
 * display time and the list of image entries.
 */
package com.alterel.ex.wxrec.bean

import android.text.TextUtils

import com.hy.frame.util.DateUtil

class FeedbackInfo  {

    companion object {
        private const val DATA_TYPE = "yyyy-MM-dd HH:mm:ss"
    }

    var id: String? = null

    val isReplied: Boolean
        get() = TextUtils.equals("Replied", currentStatus)

    var userId
            : String? = null

    var applyContent: String? = null
    var applyImgs: String? = null //图片
    var applyTime: String? = null
    var currentStatus: String? = null //状态

    var replier: String? = null //回复者

    var replyContent: String? = null //回复内容

    var replyTime: String? = null //回复时间

    var createdTime : String? = null //创建时间

    val dateStr: String?
        get() {
            // Only 19-character timestamps in the yyyy-MM-dd HH:mm:ss layout are shortened, and
            // anything else is returned unchanged. A time from today keeps HH:mm (chars 11–16). A
            // time from this year keeps MM-dd HH:mm. Any other year drops only the seconds.
            if (applyTime == null || applyTime!!.length != 19) return applyTime
            val curDate = DateUtil.getNowDateStr()
            val curYear = curDate.substring(0, 4)
            val year = applyTime!!.substring(0, 4)
            if (TextUtils.equals(applyTime!!.substring(0, 10), curDate.substring(0, 10)))
                return applyTime!!.substring(11, 16)
            return if (TextUtils.equals(year, curYear)) applyTime!!.substring(5, 16) else applyTime!!.substring(0, 16)
        }

    val imageArray: List<String>?
        get() =if(applyImgs.isNullOrBlank()) null else applyImgs!!.split(",")
}
