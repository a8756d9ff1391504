package com.alterel.ex.wxrec.bean

/**
 * 扫描任务消息：what 消息类型，taskId 任务id，msg 内容，key 所属对象（如联系人id）
 */
class TaskMsg(var what: Int, var taskId: Int, var msg: Any?) {
    var key: String? = null

    constructor(what: Int) : this(what, 0, null)

    constructor(what: Int, msg: Any?) : this(what, 0, msg)
}
