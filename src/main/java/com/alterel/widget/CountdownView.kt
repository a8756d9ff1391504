/*
 * Shows a countdown as four boxed two-digit fields, hours:minutes:seconds.hundredths, in a
 * horizontal row. start sets a deadline on the elapsedRealtime clock and posts one reused Runnable
 * on the view's queue. Each run measures the time left from that deadline, redraws the digits
 * through onTick, and posts itself again after the interval. Because the time left is measured
 * against a fixed deadline, late runs add no drift. When the deadline passes, the digits go to
 * zero and the loop stops; stop cancels the pending run and leaves the digits as they are.
 */
package com.alterel.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.hy.frame.util.ResUtil

/**
 * 倒计时的view
 */
class CountdownView : LinearLayout {

    companion object {
        /**
         * 间隔 50毫秒
         */
        private const val TIME_INTERVAL = 50L
    }

    /**
     * The delay between redraws in milliseconds; it sets only how often the digits change, not how
     * accurate the count is.
     */
    private var mCountdownInterval = TIME_INTERVAL

    private var mItemWidth = 0
    private var mItemHeight = 0
    /**
     * These pixel sizes are set in init from dp values; newTextView and newCutView read them, so
     * they must be set before those calls.
     */
    private var mCutWidth = 0

    /**
     * 倒计时总时间
     */
    private var mMillisInFuture: Long = 0
    /**
     * The deadline in elapsedRealtime milliseconds, which keep counting during deep sleep and are
     * not affected by wall-clock changes.
     */
    private var mStopTimeInFuture: Long = 0
    private var mCancelled = false

    private var mHourView: TextView? = null
    private var mMinuteView: TextView? = null
    private var mSecView: TextView? = null
    private var mMillisView: TextView? = null

    /**
     * Created on the first start and reused afterwards, so removeCallbacks can cancel it by
     * identity.
     */
    private var mDelayCallback: Runnable? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        setOrientation(LinearLayout.HORIZONTAL)
        setGravity(Gravity.CENTER)

        mItemWidth = ResUtil.dip2px(context, 20f)
        mItemHeight = ResUtil.dip2px(context, 20f)
        mCutWidth = ResUtil.dip2px(context, 10f)

        // Children are added in display order: hours, colon, minutes, colon, seconds, dot,
        // hundredths.
        mHourView = newTextView()
        mHourView?.let {
            addView(it)
        }
        addView(newCutView(":"))

        mMinuteView = newTextView()
        mMinuteView?.let {
            addView(it)
        }
        addView(newCutView(":"))

        mSecView = newTextView()
        mSecView?.let {
            addView(it)
        }
        addView(newCutView("."))

        mMillisView = newTextView()
        mMillisView?.let {
            addView(it)
        }
    }

    private fun newTextView() : TextView {
        val txtView = AppCompatTextView(context)
        txtView.text = "00"
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        txtView.setTextColor(Color.WHITE)
        txtView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        txtView.gravity = Gravity.CENTER
        // getTextDrawable builds a new drawable on each call, so the boxes share no drawable
        // state.
        txtView.background = getTextDrawable()
        txtView.layoutParams = LayoutParams(mItemWidth, mItemHeight)
        return txtView
    }

    private fun newCutView(text: String) : TextView {
        val txtView = AppCompatTextView(context)
        txtView.text = text
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        txtView.setTextColor(Color.BLACK)
        txtView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        txtView.gravity = Gravity.CENTER
        txtView.layoutParams = LayoutParams(mCutWidth, mItemHeight)
        return txtView
    }

    private fun getTextDrawable() : Drawable {
        val radius = ResUtil.dip2px(context, 3f)

        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(Color.BLACK)
        drawable.cornerRadius = radius.toFloat()
        return drawable
    }

    fun start(millis: Long, interval : Long = TIME_INTERVAL) {
        // Drops any pending run first so that a restart never leaves two loops running.
        removeCallbacks(mDelayCallback)

        mMillisInFuture = millis
        mCountdownInterval = interval

        if (mDelayCallback == null) {
            mDelayCallback = Runnable {
                // The time left is recomputed from the deadline on each run rather than reduced by
                // the interval.
                val remaining = mStopTimeInFuture - SystemClock.elapsedRealtime()
                if (remaining <= 0) {
                    onFinish()
                } else {
                    onTick(remaining)
                    // Reposts only while time remains; after onFinish nothing is posted, which
                    // ends the loop.
                    postDelayed(mDelayCallback, mCountdownInterval)
                }
            }
        }

        mCancelled = false
        // A zero or negative duration posts nothing, so the digits keep whatever they showed.
        if(millis <= 0) {
            return
        }

        mStopTimeInFuture = SystemClock.elapsedRealtime() + millis
        // The first redraw happens one interval later, not immediately.
        postDelayed(mDelayCallback, mCountdownInterval)
    }

    fun stop() {
        removeCallbacks(mDelayCallback)
    }

    /**
     * 完成计时
     */
    private fun onFinish() {
        // Shows 00:00:00.00.
        onTick(0)
    }

    /**
     * 每个计时单位调用
     *
     * @param millisUntilFinished 距离完成的总毫秒数
     */
    private fun onTick(millisUntilFinished: Long) {
        // calculate time
        val hour = millisUntilFinished / (60 * 60 * 1000)
        // For example, 3,723,456 ms gives hour 1 with 123,456 left, then min 2 with 3,456 left,
        // then sec 3 with 456 left, then millis 45, shown as 01:02:03.45.
        val afterHours = millisUntilFinished - hour * (60 * 60 * 1000)

        val min = afterHours / (60 * 1000)
        val afterMinutes = afterHours - min * (60 * 1000)

        val sec = afterMinutes / 1000
        val afterSeconds = afterMinutes - sec * 1000

        // This is hundredths of a second: dividing by 10 drops the last millisecond digit, so 456
        // shows as 45.
        val millis = afterSeconds / 10

        showTimeUI(mHourView, hour)
        showTimeUI(mMinuteView, min)
        showTimeUI(mSecView, sec)
        showTimeUI(mMillisView, millis)
    }

    /**
     * 将时间数值刷新到UI
     *
     * @param v 刷新的View
     * @param time 显示的数值
     */
    private fun showTimeUI(v: TextView?, time: Long) {
        if(v == null)
            return

       // Each field is two characters. Values of 100 or more show 99, so counts of 100 hours or
       // more show 99 hours. Values from 10 to 99 show as they are, values from 0 to 9 get a
       // leading zero (7 becomes 07), and negatives show 00.
       v.text = when {
                    time >= 100 -> {
                        "99"
                     }

                     time >= 10 -> {
                        "" + time
                     }

                    time >= 0 -> {
                        "0" + time
                     }

                    else -> {
                        "00"
                     }
                  }
    }
}
