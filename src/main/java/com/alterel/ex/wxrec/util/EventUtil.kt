/*
 * Names two LiveEventBus channels by string key: one carries TaskMsg scan messages, and the other
 * carries StartEvent start and stop notices keyed by id.
 */
package com.alterel.ex.wxrec.util

import com.alterel.ex.wxrec.bean.TaskMsg
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

object EventUtil {
    val scanMsgEvent: Observable<TaskMsg>
        get() = LiveEventBus.get("event_scan_msg", TaskMsg::class.java)

    fun getMeetingStart(): Observable<StartEvent> {
        return LiveEventBus.get("meeting_start", StartEvent::class.java)
    }

    data class StartEvent(val id: String, val started: Boolean, val source: String? = null)
}
