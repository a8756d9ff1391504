/*
 * Holds LiveData for the action screen so bound views can update when it changes: a task state,
 * the total and selected data counts, smash and recovery states, and a click listener.
 */
package com.alterel.ex.wxrec.vm

import android.view.View
import androidx.lifecycle.MutableLiveData

/**
 * 文件用途：功能操作页面的关键状态，用于不同控件的显示状态管理
 */
class ActionViewModel : BaseViewModel() {
    /** 任务处理状态 */
    var taskState: MutableLiveData<Int> = MutableLiveData(TASK_STATE_IDLE)
    /** 点击事件 */
    var click: MutableLiveData<View.OnClickListener> = MutableLiveData()
    /** 数据总数 */
    var dataCount: MutableLiveData<Int> = MutableLiveData(0)
    /** 选中数据总数 */
    var dataSelectCount: MutableLiveData<Int> = MutableLiveData(0)
    /** 粉碎状态 */
    var smashState: MutableLiveData<Int> = MutableLiveData(0)
    /** 恢复状态 */
    var recoveryState: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * These are the codes stored in taskState, which starts at TASK_STATE_IDLE (0); smashState and
     * recoveryState also start at 0 but have no named codes here.
     */
    companion object {
        /** 任务空闲 */
        const val TASK_STATE_IDLE = 0
        /** 任务进行中 */
        const val TASK_STATE_DOING = 1
        /** 任务暂停 */
        const val TASK_STATE_PAUSE = 2
        /** 任务完成 */
        const val TASK_STATE_DONE = 3
    }
}
