/*
 * A singleton that forwards only TaskMsg events to EventUtil's scan-message event; any other
 * object passed to post is ignored.
 */
package com.alterel.ex.wxrec.util;

import com.alterel.ex.wxrec.bean.TaskMsg;

public class EventBus {

    private static EventBus instance = null;

    public static EventBus getDefault() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }


    public void post(Object event) {
        if (event instanceof TaskMsg) {
            EventUtil.INSTANCE.getScanMsgEvent().post((TaskMsg) event);
        }
    }

}
