/*
 * A text view that shows the time since start() as mm:ss and refreshes it once a second. A single
 * Runnable reads SystemClock.elapsedRealtime against the stored start time, formats the result and
 * reposts itself. stop removes that Runnable and keeps the last text shown.
 */
package com.alterel.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * 功能：计时控件
 */
class TimerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var mStartTime : Long = 0
    private var mCancelled = false//是否取消计时
    private var mDelayCallback : Runnable? = null//延时任务,用于循环调用onTick()

    init{
        init(context)
    }

    private fun init(context: Context){
        // Shown until the first tick, one second after start.
        text = "00:00"
    }

    /**
     * 开始
     */
    fun start(){
        // Removing a pending tick first means calling start twice still runs one loop, now
        // counting from the new start time.
        removeCallbacks(mDelayCallback)
        mStartTime = SystemClock.elapsedRealtime()
        if(mDelayCallback == null){
            mDelayCallback = Runnable {
                if(mCancelled){
                    return@Runnable
                }
                // Elapsed time comes from the stored start, not from counting ticks, so late ticks
                // do not add drift.
                val millis = SystemClock.elapsedRealtime() - mStartTime
                onTick(millis)
                //循环计时
                postDelayed(mDelayCallback,TIME_INTERVAL)
            }
        }
        mCancelled = false
        postDelayed(mDelayCallback, TIME_INTERVAL)
    }

    /**
     * 停止
     */
    fun stop() {
        removeCallbacks(mDelayCallback)
    }

    private fun onTick(millis: Long){
        // Example: 125000 ms gives min 2 and second (125000 - 120000) / 1000 = 5, shown as
        // "02:05".
        val min = millis / (60 * 1000)
        val second = (millis - (60 * 1000) * min) / 1000
        text = String.format("%s:%s",getTimeStr(min),getTimeStr(second))
    }

    private fun getTimeStr(time: Long): String {
        return when {
            // Minutes of 100 or more are shown as "99", and a negative value as "00".
            time >= 100 -> "99"
            time >= 10 -> "$time"
            time >= 0 -> "0$time"
            else -> "00"
        }
    }

    companion object {
        //时间间隔
        private const val TIME_INTERVAL = 1000L
    }
}
